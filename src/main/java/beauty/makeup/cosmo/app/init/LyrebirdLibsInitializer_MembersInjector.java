/*
 * Sets the two injected fields of a LyrebirdLibsInitializer, its event interceptor and its country
 * data source, from providers held since construction. The constructor and create only store the
 * providers. Nothing is fetched until injectMembers runs, which calls get on each provider and
 * passes the results to the static inject methods in that order. The static setters write the
 * fields directly, so a caller that already holds the values can use them without any provider.
 */
package beauty.makeup.cosmo.app.init;

import beauty.makeup.cosmo.app.analytics.CosmoEventInterceptor;
import beauty.makeup.cosmo.app.data.user.CountryDataSource;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LyrebirdLibsInitializer_MembersInjector implements MembersInjector<LyrebirdLibsInitializer> {
  private final Provider<CosmoEventInterceptor> cosmoEventInterceptorProvider;

  private final Provider<CountryDataSource> countryDataSourceProvider;

  public LyrebirdLibsInitializer_MembersInjector(
      Provider<CosmoEventInterceptor> cosmoEventInterceptorProvider,
      Provider<CountryDataSource> countryDataSourceProvider) {
    this.cosmoEventInterceptorProvider = cosmoEventInterceptorProvider;
    this.countryDataSourceProvider = countryDataSourceProvider;
  }

  public static MembersInjector<LyrebirdLibsInitializer> create(
      Provider<CosmoEventInterceptor> cosmoEventInterceptorProvider,
      Provider<CountryDataSource> countryDataSourceProvider) {
    return new LyrebirdLibsInitializer_MembersInjector(cosmoEventInterceptorProvider, countryDataSourceProvider);
  }

  /**
   * Assigns the field with no null check, so a null argument leaves the field null.
   */
  public static void injectCosmoEventInterceptor(LyrebirdLibsInitializer instance,
      CosmoEventInterceptor cosmoEventInterceptor) {
    instance.cosmoEventInterceptor = cosmoEventInterceptor;
  }

  public static void injectCountryDataSource(LyrebirdLibsInitializer instance,
      CountryDataSource countryDataSource) {
    instance.countryDataSource = countryDataSource;
  }

  @Override
  public void injectMembers(LyrebirdLibsInitializer instance) {
    // Each injectMembers call asks both providers again, so each injected instance gets whatever
    // the providers return at that moment.
    injectCosmoEventInterceptor(instance, cosmoEventInterceptorProvider.get());
    injectCountryDataSource(instance, countryDataSourceProvider.get());
  }
}
