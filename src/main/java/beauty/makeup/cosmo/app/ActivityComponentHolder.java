package beauty.makeup.cosmo.app;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Links the singleton component with an ActivityComponentImpl for code that needs both; it builds
 * the component of a fragment of that activity.
 */
public final class ActivityComponentHolder implements FragmentComponentBuilder {
    public ActivityComponentHolder(DaggerAppComponent singletonComponent,
        ActivityRetainedComponentImpl viewModelComponent, ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityComponent = activityComponent;
    }

    public final DaggerAppComponent singletonComponent;

    public final ActivityComponentImpl activityComponent;

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      return this;
    }

    @Override
    public FragmentComponent build() {
      return new FragmentComponentImpl(singletonComponent, activityComponent);
    }
  }
