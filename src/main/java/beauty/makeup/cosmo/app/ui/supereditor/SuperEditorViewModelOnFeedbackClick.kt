/*
 * Sends feedback built from the user's text, the super editor source id, the pro flag and the
 * applied module ids, then signals success through pendingAction.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.AppModule
import app.feedback.buildFeedbackMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import timber.log.Timber

suspend fun SuperEditorViewModel.onFeedbackClick(feedbackText: String) {
        try {
            // toSet drops equal entries, and the remaining modIds are joined with joinToString's
            // default comma separator.
            val usedFeatures = state.value.appliedModules
                .toSet()
                .joinToString { it.modId }

            val fullFeedback = buildFeedbackMessage(
                feedbackMessage = feedbackText,
                source = AppModule.SUPER_EDITOR.id,
                lastVisitedFeatures = usedFeatures,
                isFromPro = state.value.isUserPro
            )

                feedbackRepository.sendFeedback(fullFeedback)
                // Set only when sendFeedback returns without throwing.
                pendingAction.value = SuperEditorEvent.FeedbackSentSuccess

        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logException(e)
            Timber.d(e)
        } catch (e: CancellationException) {
            // Cancellation is rethrown; timeouts and other errors are only logged, so no success
            // event is sent.
            throw e
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Timber.d(e)
        }
}
