package beauty.makeup.cosmo.app;

/**
 * Satisfies zl.a_2 by holding both components and declares no methods here.
 */
public final class ComponentBundle implements zl.a_2 {
    public final DaggerAppComponent singletonComponent;

    public final ActivityComponentImpl2 activityComponent;

    public ComponentBundle(DaggerAppComponent singletonComponent,
        ActivityComponentImpl2 activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityComponent = activityComponent;
    }
  }
