/*
 * Fills the splashInitializer field of a FirebaseConfigInitializer from a provider stored at
 * construction; create is a static shortcut for the constructor.
 */
package beauty.makeup.cosmo.app.init.firebase;

import beauty.makeup.cosmo.app.init.SplashInitializer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FirebaseConfigInitializer_MembersInjector implements MembersInjector<FirebaseConfigInitializer> {
  private final Provider<SplashInitializer> splashInitializerProvider;

  public FirebaseConfigInitializer_MembersInjector(
      Provider<SplashInitializer> splashInitializerProvider) {
    this.splashInitializerProvider = splashInitializerProvider;
  }

  public static MembersInjector<FirebaseConfigInitializer> create(
      Provider<SplashInitializer> splashInitializerProvider) {
    return new FirebaseConfigInitializer_MembersInjector(splashInitializerProvider);
  }

  /**
   * Assigns the field directly and never reads the provider, so it works with any value the caller
   * passes, including null.
   */
  public static void injectSplashInitializer(FirebaseConfigInitializer instance,
      SplashInitializer splashInitializer) {
    instance.splashInitializer = splashInitializer;
  }

  @Override
  public void injectMembers(FirebaseConfigInitializer instance) {
    // The provider is read only here, once per injectMembers call, so every injected instance
    // receives the value the provider returns at that moment.
    injectSplashInitializer(instance, splashInitializerProvider.get());
  }
}
