package beauty.makeup.cosmo.app;

/**
 * Carries only the singleton component and adds no scope of its own.
 */
public final class SingletonHolder {
    public SingletonHolder(DaggerAppComponent singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    public final DaggerAppComponent singletonComponent;
  }
