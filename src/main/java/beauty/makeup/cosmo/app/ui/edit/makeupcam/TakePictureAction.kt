/*
 * Takes a still photo from the makeup camera and turns the result into a paywall, a filtered-photo
 * effect or an error effect. It records the save click, clears the view model's temp file and asks
 * the camera for a picture using the handler's default facing. Once the picture arrives, a
 * coroutine in the view model scope caches the filtered bitmap, puts its path into state and then
 * decides the next step.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.core.logException
import beauty.makeup.cosmo.app.core.logThrowable
import beauty.makeup.cosmo.app.ui.edit.makeupcam.util.CameraFacing
// The shared view model's own trackSaveClick(confirmed) would hide the camera's save tracking.
import beauty.makeup.cosmo.app.ui.edit.trackSaveClick as trackCameraSaveClick
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import makeup.camera.CameraHandler
import com.renvivel.perfectlib.MakeupCam
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class TakePictureAction(
    private val model: MakeupCamViewModel
) {
    operator fun invoke() {
        // Tracked before capture, so the click is counted even when the picture fails.
        model.trackCameraSaveClick(isVideo = false)
        model.tempFile = null

        // The first boolean is true only when the handler's default facing is FRONT.
        val isFront = CameraHandler.defaultFacing == CameraFacing.FRONT
        // If makeupCam is null, nothing is captured and neither callback runs.
        model.makeupCam?.takePicture(
            isFront,
            true,
            true,
            true,
            object : MakeupCam.PictureCallback {
                // Capture failures are only logged. No error effect is emitted here, unlike
                // failures after the picture is taken.
                override fun onFailure(throwable: Throwable) {
                    throwable.logThrowable()
                }

                override fun onPictureTaken(
                    originalPicture: Bitmap?,
                    filteredPicture: Bitmap,
                ) {
                    // viewModelScope allows the suspending save and emit calls and ties them to
                    // the view model's lifetime.
                    model.viewModelScope.launch {
                        try {
                            val tempFile = model.bitmapCache.save(filteredPicture)
                            val filePath = tempFile.path
                            // The path is stored before the paywall decision, so state holds it in
                            // both branches.
                            model.mutableState.update { it.copy(filteredImagePath = filePath) }

                            // The paywall opens only when shouldShowPaywall() returns false and
                            // the user is not pro. For example, false and not pro gives true. A
                            // pro user always gets PhotoFilteredEffect.
                            val showPaywall = !model.shouldShowPaywall() && !model.state.value.isUserPro
                            if (showPaywall) {
                                model.showPaywall(PaywallConstants.PaywallSource.CamProSave.id)
                            } else {
                                model.events.emit(MakeupCamEffect.PhotoFilteredEffect(filePath))
                            }
                        } catch (e: TimeoutCancellationException) {
                            // TimeoutCancellationException is a subclass of CancellationException,
                            // so it must be caught first. A timeout is reported as an error
                            // instead of cancelling.
                            e.logException()
                            model.events.emit(
                                MakeupCamEffect.ErrorEffect(
                                    error = e
                                )
                            )
                            e.logThrowable()
                        } catch (e: CancellationException) {
                            // Other cancellations are rethrown, so the coroutine stops without
                            // emitting an error effect.
                            throw e
                        } catch (e: Exception) {
                            // Any other failure, from the cache save or from emitting, becomes an
                            // ErrorEffect with the default message.
                            e.logException()
                            model.events.emit(
                                MakeupCamEffect.ErrorEffect(
                                    error = e
                                )
                            )
                            e.logThrowable()
                        }
                    }
                }
            }
        )
    }
}
