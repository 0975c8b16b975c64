/*
 * Wraps a SwitchingProvider in DoubleCheck, so its first get() creates the value and later calls
 * reuse it.
 */
package beauty.makeup.cosmo.app;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ProviderHelper {
    public static <T> Provider<T> provider(DaggerAppComponent singletonComponent, int id) {
      return DoubleCheck.provider(new DaggerAppComponent.SwitchingProvider<T>(singletonComponent, id));
    }
  }
