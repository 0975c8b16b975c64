/*
 * Sends user feedback tagged with the home source and the user's pro status, then emits a success
 * event; send failures are logged, not surfaced.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.core.ErrorLogger
import app.feedback.buildFeedbackMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun HomeViewModel.onFeedbackClick(feedback: String) {
    viewModelScope.launch {
        try {
            val isUserPro = _uiState.value.isUserPro

            val formattedFeedback =
                buildFeedbackMessage(
                    feedbackMessage = feedback,
                    source = "home",
                    null,
                    isFromPro = isUserPro ?: false,
                )
            feedbackRepository.sendFeedback(formattedFeedback)
            // Reached only if sendFeedback returned without throwing.
            _event.emit(HomeEvent.FeedbackSentSuccess)
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logException(e)
            Timber.d(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Timber.d(e)
        }
    }
}
