/*
 * Method the generated component calls to inject a BlurFragment.
 */
package beauty.makeup.cosmo.app.ui.depthblur;

public interface BlurFragmentInjector {
    void injectBlurFragment(BlurFragment blurFragment);
}
