package beauty.makeup.cosmo.app;

public final class ProviderHelper {
    /**
     * Each call builds a newly wrapped provider for the given id.
     */
    public static dagger.internal.c_2 provider(DaggerAppComponent singletonComponent, int id) {
      return dagger.internal.a_2.a(new DaggerAppComponent.SwitchingProvider<>(singletonComponent, id));
    }
  }
