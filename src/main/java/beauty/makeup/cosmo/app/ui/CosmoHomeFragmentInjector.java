/*
 * Declares the single method that supplies CosmoHomeFragment with its dependencies.
 */
package beauty.makeup.cosmo.app.ui;

public interface CosmoHomeFragmentInjector {
    void injectCosmoHomeFragment(CosmoHomeFragment cosmoHomeFragment);
}
