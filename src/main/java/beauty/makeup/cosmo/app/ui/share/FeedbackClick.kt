/*
 * Sends the user's feedback and emits a success event; any failure is only logged, so the screen
 * gets no event.
 */
package beauty.makeup.cosmo.app.ui.share

import app.remote.FeedbackRepository
import beauty.makeup.cosmo.app.core.ErrorLogger
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

suspend fun ShareViewModel.onFeedbackClick(text: String) {
    try {
        val message = buildFeedbackMessage(text)
        feedbackRepository.sendFeedback(message)
        eventFlow.emit(ShareAction.FeedbackSentSuccess)
    } catch (e: TimeoutCancellationException) {
        ErrorLogger.logException(e)
        Timber.d(e)
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        ErrorLogger.logException(e)
        Timber.d(e)
    }
}
