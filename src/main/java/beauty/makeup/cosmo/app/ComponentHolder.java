package beauty.makeup.cosmo.app;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Same shape as SingletonHolder: it wraps only the singleton component. It builds the retained
 * component an activity's view models share.
 */
public final class ComponentHolder implements ActivityRetainedComponentBuilder {
    public ComponentHolder(DaggerAppComponent singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    public final DaggerAppComponent singletonComponent;

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(singletonComponent);
    }
  }
