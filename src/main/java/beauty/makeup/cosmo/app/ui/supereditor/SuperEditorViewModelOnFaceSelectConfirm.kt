/*
 * Confirms the face picked in state and passes it to photoMakeupManager. If that face is already
 * the manager's face, the UI only returns to the edit state. A first pick selects the face, and a
 * different pick resets processing with a bitmap decoded from the current image. Other failures
 * are logged and also return the UI to the edit state.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import android.graphics.BitmapFactory
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update

suspend fun SuperEditorViewModel.onFaceSelectConfirm() {
    try {
        analytics.logEvent("faceSelected")

        val newSelectedFace = state.value.selectedFace ?: error("Face not found!!")
        // Faces are compared by indexText only.
        if (newSelectedFace.indexText == photoMakeupManager.selectedFace?.indexText) {
                state.update {
                    it.copy(
                        editState = AiPhotoEditUiState.ProcessState.EditState
                    )
                }
        } else {
            if(photoMakeupManager.selectedFace == null) {
               photoMakeupManager.selectFace(newSelectedFace)
            } else {
                // Needs a non-null imagePath that decodes to a bitmap; otherwise the non-null
                // assertions throw and the generic handler below runs.
                photoMakeupManager.resetWithNewFace(
                    module = AppModule.SUPER_EDITOR,
                    bitmap = BitmapFactory.decodeFile(state.value.imagePath!!)!!,
                    newFace = newSelectedFace
                )
            }
        }
    } catch (timeoutCancellationException: TimeoutCancellationException) {
        ErrorLogger.logException(timeoutCancellationException)
        ErrorLogger.logFailure(timeoutCancellationException)
    } catch (cancellationException: CancellationException) {
        // Timeouts are caught first and only logged, leaving state unchanged; any other
        // cancellation is rethrown so the coroutine still cancels.
        throw cancellationException
    } catch (exception: Exception) {
        ErrorLogger.logException(exception)
        ErrorLogger.logFailure(exception)
        state.update {
            it.copy(
                editState = AiPhotoEditUiState.ProcessState.EditState
            )
        }
    }
}
