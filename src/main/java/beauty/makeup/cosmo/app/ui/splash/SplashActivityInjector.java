/*
 * Implemented by the activity component; SplashContextListener calls inject once per activity
 * instance.
 */
package beauty.makeup.cosmo.app.ui.splash;

public interface SplashActivityInjector {
    void inject(SplashActivity splashActivity);
}
