/*
 * Lets the fragment's component inject a MakeupCamFragment; Hilt_MakeupCamFragment calls it on
 * attach.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam;

public interface MakeupCamFragmentInjector {
  void inject(MakeupCamFragment fragment);
}
