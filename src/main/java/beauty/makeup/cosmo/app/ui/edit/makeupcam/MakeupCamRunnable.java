/*
 * A Runnable whose run only touches MakeupCamFragment's companion object and does nothing else.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam;

public final class MakeupCamRunnable implements Runnable {
    @Override
    public final void run() {
        MakeupCamFragment.Companion companion = MakeupCamFragment.Companion;
    }
}
