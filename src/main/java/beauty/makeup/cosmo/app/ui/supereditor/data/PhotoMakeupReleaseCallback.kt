/*
 * On release, clears the manager's PhotoMakeup and the shared VtoManager applier, then runs the
 * optional caller callback.
 */
package beauty.makeup.cosmo.app.ui.supereditor.data

import beauty.makeup.cosmo.app.manager.VtoManager
import com.renvivel.perfectlib.PhotoMakeup

class PhotoMakeupReleaseCallback(
    private val manager: PhotoMakeupManager,
    private val onReleaseCallback: (() -> Unit)?
) : PhotoMakeup.ReleaseCallback {
    override fun onReleased() {
        manager.photoMakeup = null
        VtoManager.applier = null
        onReleaseCallback?.invoke()
    }
}
