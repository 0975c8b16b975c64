/*
 * Injects an Analytics value into a UxCamInitializer's analytics field, reading it from the stored
 * provider only when injectMembers is called.
 */
package beauty.makeup.cosmo.app.init.uxcam;

import beauty.makeup.cosmo.app.analytics.Analytics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UxCamInitializer_MembersInjector implements MembersInjector<UxCamInitializer> {
  private final Provider<Analytics> analyticsProvider;

  public UxCamInitializer_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UxCamInitializer> create(Provider<Analytics> analyticsProvider) {
    return new UxCamInitializer_MembersInjector(analyticsProvider);
  }

  public static void injectAnalytics(UxCamInitializer instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  @Override
  public void injectMembers(UxCamInitializer instance) {
    // One get call per injection; the static injectAnalytics can set a value the caller already
    // holds instead.
    injectAnalytics(instance, analyticsProvider.get());
  }
}
