/*
 * Stores the activity passed to activity(), then in build() creates an ActivityComponentImpl from
 * that activity and the two stored components. Call activity() before build(): build reads the
 * field as it stands, so without that call it passes null.
 */
package beauty.makeup.cosmo.app;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Returned by ActivityRetainedComponentImpl.activityComponentBuilder(), pairing that component with its
 * singleton component; it builds the component of the activity it is given.
 */
public final class ProviderPair implements ActivityComponentBuilder {
    public ProviderPair(DaggerAppComponent singletonComponent, ActivityRetainedComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityComponent = activityComponent;
    }

    public final DaggerAppComponent singletonComponent;
    public final ActivityRetainedComponentImpl activityComponent;
    /**
     * Mutable and null until activity() sets it; each later call replaces the previous activity.
     */
    public Activity activity;

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public ActivityComponent build() {
      return new ActivityComponentImpl(singletonComponent, activityComponent, activity);
    }
  }
