package beauty.makeup.cosmo.app;

/**
 * Links the singleton component with an ActivityComponentImpl for code that needs both.
 */
public final class ActivityComponentHolder {
    public ActivityComponentHolder(DaggerAppComponent singletonComponent,
        ActivityComponentImpl2 viewModelComponent, ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityComponent = activityComponent;
    }

    public final DaggerAppComponent singletonComponent;

    public final ActivityComponentImpl activityComponent;
  }
