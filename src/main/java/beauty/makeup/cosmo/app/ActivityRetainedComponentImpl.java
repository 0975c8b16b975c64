/*
 * Implements the activity-retained component on top of the app's singleton component. It builds
 * activity components paired with itself and serves a single retained lifecycle through a cached
 * provider.
 */
package beauty.makeup.cosmo.app;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl extends BindingCallbacks {
    public final DaggerAppComponent singletonComponent;

    public final ActivityRetainedComponentImpl self = this;

    /**
     * DoubleCheck creates the lifecycle on its first get and returns that same object afterwards.
     */
    public final Provider<ActivityRetainedLifecycle> analyticsProvider;

    public ActivityRetainedComponentImpl(DaggerAppComponent singletonComponent) {
      this.singletonComponent = singletonComponent;
      // SwitchingProvider.get() builds a new RetainedLifecycleImpl on every call; any reuse
      // depends on the DoubleCheck wrapper.
      this.analyticsProvider = DoubleCheck.provider(new SwitchingProvider<>());
    }

    @Override
    public final ProviderPair activityComponentBuilder() {
      // Each call returns a new pair that holds the singleton component and this component.
      return new ProviderPair(singletonComponent, self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return analyticsProvider.get();
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
          // The unchecked cast succeeds only where T is a supertype of RetainedLifecycleImpl, as
          // in this component's own provider.
          return (T) new RetainedLifecycleImpl();
        }
      }
  }
