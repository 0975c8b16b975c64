package beauty.makeup.cosmo.app;

/**
 * Same shape as SingletonHolder: it wraps only the singleton component.
 */
public final class ComponentHolder {
    public ComponentHolder(DaggerAppComponent singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    public final DaggerAppComponent singletonComponent;
  }
