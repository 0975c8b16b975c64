/*
 * Ignores both the result and the failure of a skin-smooth change, for callers that need a
 * callback but not its outcome.
 */
package beauty.makeup.cosmo.app.manager;

import android.graphics.Bitmap;

import com.renvivel.perfectlib.PhotoMakeup;

public final class NoOpSkinSmoothCallback implements PhotoMakeup.SkinSmoothChangedCallback {
    @Override
    public final void onFailure(Throwable throwable) {
    }

    @Override
    public final void onSkinSmoothChanged(Bitmap bitmap) {
    }
}
