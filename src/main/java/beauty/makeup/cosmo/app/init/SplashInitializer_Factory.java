/*
 * Supplies SplashInitializer objects: get and newInstance build a new one on every call, while
 * create returns one shared factory.
 */
package beauty.makeup.cosmo.app.init;

import dagger.internal.Factory;

public final class SplashInitializer_Factory implements Factory {
  @Override
  public SplashInitializer get() {
    return newInstance();
  }

  public static SplashInitializer_Factory create() {
    return InstanceHolder.instance();
  }

  public static SplashInitializer newInstance() {
    return new SplashInitializer();
  }

  /**
   * INSTANCE is built when this holder class is first initialised, which happens on the first
   * create call.
   */
  public static final class InstanceHolder {
    private static final SplashInitializer_Factory INSTANCE = new SplashInitializer_Factory();

    public static SplashInitializer_Factory instance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
