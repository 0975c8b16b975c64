package beauty.makeup.cosmo.app;

public final class ActivityComponentImpl2 extends BindingCallbacks {
    public final DaggerAppComponent singletonComponent;

    public final ActivityComponentImpl2 self = this;

    public final dagger.internal.c_2<vl.a_2> analyticsProvider;

    public ActivityComponentImpl2(DaggerAppComponent singletonComponent) {
      this.singletonComponent = singletonComponent;
      // SwitchingProvider.get() builds a new am.e_2 on every call; any reuse depends on the
      // dagger.internal.a_2.a wrapper.
      this.analyticsProvider = dagger.internal.a_2.a(new SwitchingProvider<>());
    }

    @Override
    public final ProviderPair a() {
      return new ProviderPair(singletonComponent, self);
    }

    @Override
    public final vl.a_2 b() {
      return analyticsProvider.get();
    }

    public static final class SwitchingProvider<T> implements dagger.internal.c_2<T> {
        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
          return (T) new am.e_2();
        }
      }
  }
