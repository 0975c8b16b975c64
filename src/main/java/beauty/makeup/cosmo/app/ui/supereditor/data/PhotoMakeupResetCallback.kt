/*
 * On release, clears the manager's PhotoMakeup and resets its state flow to a default
 * PhotoMakeupUiState.
 */
package beauty.makeup.cosmo.app.ui.supereditor.data

import com.renvivel.perfectlib.PhotoMakeup

class PhotoMakeupResetCallback(
    private val manager: PhotoMakeupManager
) : PhotoMakeup.ReleaseCallback {
    override fun onReleased() {
        manager.photoMakeup = null
        manager.stateFlow.value = PhotoMakeupUiState()
    }

}
