package beauty.makeup.cosmo.app;

/**
 * Returned by ActivityComponentImpl2.a(), pairing that component with its singleton component.
 */
public final class ProviderPair {
    public ProviderPair(DaggerAppComponent singletonComponent, ActivityComponentImpl2 activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityComponent = activityComponent;
    }

    public final DaggerAppComponent singletonComponent;
    public final ActivityComponentImpl2 activityComponent;
  }
