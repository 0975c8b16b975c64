/*
 * Entry point the activity component is cast to; inject() performs the injection.
 */
package beauty.makeup.cosmo.app.ui.paywall;

public interface PaywallEntryPoint {
    void inject();
}
