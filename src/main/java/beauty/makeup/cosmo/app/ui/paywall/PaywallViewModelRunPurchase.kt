/*
 * Runs a subscription purchase from the paywall. It looks up the selected product and collects
 * survey answers from the user properties, along with attribution and session data, into request
 * metadata. It then calls the billing library. The result drives events on _events and the
 * isUserPro flag in _uiState, and setPaused brackets the purchase call.
 */
package beauty.makeup.cosmo.app.ui.paywall

import android.app.Activity
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import com.appsflyer.AppsFlyerLib
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal suspend fun PaywallViewModel.runPurchase(activity: Activity) {
    trackProContinue()
    setPaused(true)

    val productId = uiState.value.selectedSubscriptionId
    // Returns silently when no paywall items are loaded or when none matches the selected
    // subscription id.
    val paywallItemList = paywallItems ?: return
    val subscription = paywallItemList.find { it.id == productId } ?: return
    // Throws when the event box is absent or returns no user properties flow.
    val userPropertiesFlow = EventBoxFacade.eventBox?.getUserProperties()
        ?: throw NullPointerException()
    // Suspends until the flow emits its first value and uses only that snapshot.
    val properties = userPropertiesFlow.first().properties
    // Missing answers are sent as the string "null"
    val surveyData = ClientPurchaseRequestMetadata.SurveyData(
        gender = properties?.get("userGender").toString(),
        age = properties?.get("userAge").toString(),
        interest = properties?.get("userInterest").toString(),
        frequency = properties?.get("userFrequency").toString()
    )

    // The name of the most recent analytics event is sent as the request's filter.
    val lastEvent = AnalyticsHelper.lastEventName
    val clientPurchaseRequestMetadata = ClientPurchaseRequestMetadata(
        mmpID = AppsFlyerLib.getInstance().getAppsFlyerUID(activity),
        purchaseSource = source,
        sessionCount = sessionTracker.getSessionCount(),
        paywallID = uiState.value.type,
        testID = null,
        testGroupID = null,
        filter = lastEvent,
        surveyData = surveyData
    )

    setPaused(true)
    // The product detail is force-unwrapped, so a matching item without one throws here.
    val purchaseResult: PurchaseResult =
        PayBoxInstance.purchase(
            activity,
            PurchaseRequest(subscription.productDetail!!, clientPurchaseRequestMetadata)
        )
    setPaused(false)

    // Failed, Pending and Idle return early, so only Success and Canceled reach the isUserPro update
    // below.
    when (purchaseResult) {
        is PurchaseResult.Success -> {
            trackProSuccess()
            _events.emit(PaywallEvent.Success.INSTANCE)
        }

        is PurchaseResult.Canceled -> {
            _events.emit(PaywallEvent.Success.INSTANCE)
        }

        is PurchaseResult.Failed -> {
            ErrorLogger.logThrowable(purchaseResult.throwable)
            setPaused(false)
            _events.emit(PaywallEvent.Error())
            return
        }

        is PurchaseResult.Pending, PurchaseResult.Idle -> return
    }
    // The compare-and-set loop recopies the state if another update lands in between, so no
    // concurrent change is lost. A Canceled result writes isUserPro = false.
    do {
        val value = _uiState.value
        val new = value.copy(isUserPro = purchaseResult is PurchaseResult.Success)
    } while (!_uiState.compareAndSet(value, new))
}
