/*
 * Adapts a Runnable to MakeupCam's release callback, running it whenever onReleased fires.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import com.renvivel.perfectlib.MakeupCam

class RunnableReleaseCallback(private val runnable: Runnable) : MakeupCam.ReleaseCallback {
    override fun onReleased() {
        runnable.run()
    }
}
