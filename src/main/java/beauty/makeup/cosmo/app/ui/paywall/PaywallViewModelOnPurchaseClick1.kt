package beauty.makeup.cosmo.app.ui.paywall

import android.app.Activity
import androidx.media3.common.o_2
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import com.appsflyer.AppsFlyerLib
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * Returns without purchasing when items aren't loaded or no item matches the selected id.
 */
internal suspend fun PaywallViewModel.runPurchase(activity: Activity) {
    trackProContinue()
    setPaused(true)

    val productId = uiState.value.selectedSubscriptionId
    val paywallItemList = paywallItems ?: return
    val subscription = paywallItemList.find { it.productId == productId } ?: return
    val userPropertiesFlow = EventBoxFacade.eventBox?.getUserProperties()
        ?: run {
            o_2.a()
            throw NullPointerException()
        }
    // Suspends until the user properties flow emits its first value.
    val properties = userPropertiesFlow.first().properties
    // Missing answers are sent as the string "null"
    val surveyData = ClientPurchaseRequestMetadata.SurveyData(
        userGender = properties?.get("userGender").toString(),
        userAge = properties?.get("userAge").toString(),
        userInterest = properties?.get("userInterest").toString(),
        userFrequency = properties?.get("userFrequency").toString()
    )

    val lastEvent = AnalyticsHelper.lastEventName
    val clientPurchaseRequestMetadata = ClientPurchaseRequestMetadata(
        appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(activity),
        campaign = source2,
        sessionCount = sessionTracker.getSessionCount(),
        paywallId = uiState.value.type,
        toonMe = null,
        ppc = null,
        previousEventName = lastEvent,
        surveyData = surveyData
    )

    setPaused(true)
    // Paused state is held for the whole billing call and cleared once it returns.
    val purchaseResult: PurchaseResult =
        PayBoxInstance.purchase(
            activity,
            PurchaseRequest(subscription.productDetail!!, clientPurchaseRequestMetadata)
        )
    setPaused(false)

    // Failed and Pending return early, so only Success and Canceled reach the isUserPro update
    // below.
    when (purchaseResult) {
        is PurchaseResult.Success -> {
            trackProSuccess()
            events.emit(PaywallEvent.Success)
        }

        is PurchaseResult.Canceled -> {
            events.emit(PaywallEvent.Success)
        }

        is PurchaseResult.Failed -> {
            ErrorLogger.logThrowable(purchaseResult.throwable)
            setPaused(false)
            events.emit(PaywallEvent.Error(null))
            return
        }

        is PurchaseResult.Pending -> return
    }
    // Copy-and-swap is retried until no other write to uiState landed in between, so concurrent
    // changes are kept; isUserPro becomes true only after Success.
    do {
        val value = uiState.value
        val new = value.copy(isUserPro = purchaseResult is PurchaseResult.Success)
    } while (!uiState.compareAndSet(value, new))
}
