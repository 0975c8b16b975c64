package beauty.makeup.cosmo.app;

import beauty.makeup.cosmo.app.ui.MainActivityInjector;
import beauty.makeup.cosmo.app.ui.paywall.PaywallEntryPoint;
import beauty.makeup.cosmo.app.ui.splash.SplashActivityInjector;

/**
 * Groups the main, splash and paywall injector interfaces into one abstract type.
 */
public abstract class CosmoUiCallbacks implements MainActivityInjector, PaywallEntryPoint, SplashActivityInjector, am.a_2.a_3, am.d_2, bm.f_2.a_2, dm.a_2 {
}
