/*
 * Collects a SavedStateHandle through savedStateHandle() and then, in build(), creates a
 * ViewModelFactory from the stored singleton and retained components plus that handle, so the two
 * calls must come in that order.
 */
package beauty.makeup.cosmo.app;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Holds both components and builds the view model component for one SavedStateHandle.
 */
public final class ComponentBundle implements ViewModelComponentBuilder {
    public final DaggerAppComponent singletonComponent;

    public final ActivityRetainedComponentImpl activityComponent;

    /**
     * Null until savedStateHandle() runs; build() passes whatever value is set at that moment.
     */
    public SavedStateHandle savedStateHandle;

    public ComponentBundle(DaggerAppComponent singletonComponent,
        ActivityRetainedComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // Returning this lets the calls chain, as in savedStateHandle(handle).build().
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // The lifecycle argument is not stored, so build() gets only the two components and the
      // handle.
      return this;
    }

    @Override
    public ViewModelComponent build() {
      return new ViewModelFactory(singletonComponent, activityComponent, savedStateHandle);
    }
  }
