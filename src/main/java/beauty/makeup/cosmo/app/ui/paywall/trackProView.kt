/*
 * Sends the paywall-view event to the event box and the analytics tracker, turning any failure
 * except plain cancellation into a logged and reported error instead of throwing.
 */
package beauty.makeup.cosmo.app.ui.paywall

import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.core.listToNonNullMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.ProEvent

suspend fun PaywallViewModel.trackProView() {
    val result: Result<Unit> = try {
        // Common parameters with nulls dropped, plus productId only when a plan is selected.
        val testId = getCommonParametersForProEvents().listToNonNullMap().toMutableMap().apply {
            uiState.value.selectedSubscriptionId?.let {
                put(
                    "productId",
                    it
                )
            }
        }
        EventBoxFacade.sendProEvent(
            ProEvent.ProView(
                source = uiState.value.source,
                paywallId = uiState.value.type,
                eventData = testId
            )
        )

        analytics.trackEvent("proView")
        Result.success(Unit)
    } catch (e: TimeoutCancellationException) {
        ErrorLogger.logException(e)
        Result.failure(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorLogger.logException(e)
        Result.failure(e)
    }
    // Reporting happens once, after the try, so both failure branches share it.
    result.exceptionOrNull()?.let { ErrorLogger.reportException(it) }
}
