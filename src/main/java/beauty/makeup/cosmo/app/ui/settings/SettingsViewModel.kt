/*
 * Backs the settings screen by holding a SettingsUiState and a stream of one-off FeedbackResult
 * events, both exposed read-only. On creation it copies the user's pro status into the state. It
 * also reacts to each subscription update by choosing a banner: Free when there is no subscription
 * status, Subscribed with an end date for a yearly plan, or Offer with prices and savings for
 * other plans, falling back to Free on any error. Feedback text goes through the feedback
 * repository and its outcome is emitted as an event. A banner click buys the yearly product
 * through the purchase library, then sends pro analytics and marks the user pro.
 */
package beauty.makeup.cosmo.app.ui.settings

import android.app.Activity
import android.icu.text.SimpleDateFormat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.logException
import beauty.makeup.cosmo.app.core.logThrowable
import beauty.makeup.cosmo.app.data.paywall.PaywallRepository
import beauty.makeup.cosmo.app.data.paywall.SubscriptionType
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PurchaseParams
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import com.appsflyer.AppsFlyerLib
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.SubscriptionPeriod
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import app.feedback.buildDeviceInfo
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.ProEvent
import app.remote.FeedbackRepository

/**
 * All dependencies come from Hilt. Both collectors are started in init and run in viewModelScope
 * until the view model is cleared.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val purchaseRevenueProperties: PurchaseParams,
    private val feedbackRepository: FeedbackRepository,
    private val paywallRepository: PaywallRepository,
    private val userRepository: UserRepository,
    private val sessionTracker: SessionTracker,
    private val analytics: Analytics
) : ViewModel() {

    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiStateFlow: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    /**
     * No replay and no buffer, so emit suspends until every current collector has received the
     * event, and an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<FeedbackResult>()
    val events: SharedFlow<FeedbackResult> = _events.asSharedFlow()


    init {
        userRepository.isPro
            .onEach { isPro ->
                if (uiStateFlow.value.isRestoring) {
                    // While a restore is in progress, pro changes are ignored and the state keeps
                    // its current userId and isUserPro.
                    return@onEach
                }

                // A missing event box or session id throws here, inside the collector, and ends
                // this collection.
                val userId = EventBoxFacade.eventBox?.getSessionId() ?: throw NullPointerException()
                _uiState.update {
                    it.copy(userId = userId, isUserPro = isPro)
                }
            }
            .launchIn(viewModelScope)
        viewModelScope.launch {
            // collectLatest cancels any pricing work still running for the previous subscription
            // value when a new one arrives, so the banner reflects only the latest emission.
            PayBoxInstance.subscriptionFlow.collectLatest { subscriptionData ->
                if (subscriptionData !is SubscriptionData.SubscriptionStatusData) {
                    _uiState.update {
                        it.copy(bannerState = BannerState.Free)
                    }
                } else {
                    val isYearly = isYearlySubscription(subscriptionData.productId)
                    try {
                        if (isYearly) {
                            // endDate is read as epoch milliseconds; a null value throws here and
                            // is caught below, which leaves the banner on Free.
                            val expirationDateFormatted = formatDate(subscriptionData.endDate!!)
                            _uiState.update {
                                it.copy(bannerState = BannerState.Subscribed(expirationDateFormatted))
                            }
                        } else {
                            // Only the first emitted country is used, and the products are fetched
                            // once per subscription emission.
                            val country = userRepository.countryFlow.first()

                            val products = paywallRepository.getProducts(
                                countryCode = country,
                                paywallType = null
                            )

                            // The first product that is not YEARLY is treated as the weekly one.
                            // If either product is missing, the !! throws and the generic catch
                            // switches the banner to Free.
                            val product = products.firstOrNull { it.type != SubscriptionType.YEARLY }?.productDetail!!
                            val yearlyProduct = products.firstOrNull { it.type == SubscriptionType.YEARLY }?.productDetail!!

                            // The currency code of the weekly product also formats the yearly
                            // prices, so both are shown in the same currency.
                            val numberFormatter = createCurrencyFormat(product.priceCurrency)

                            // Micros become units, e.g. 4_990_000 / 1_000_000.0 = 4.99.
                            val weeklyPrice = product.priceAmountMicros / 1_000_000.0
                            val yearlyPrice = yearlyProduct.priceAmountMicros / 1_000_000.0

                            // This is the per-week share of the yearly price, e.g. 39.99 / 52 ≈
                            // 0.77. It is passed as discountedWeeklyPrice below.
                            val yearlyWeeklyPrice = yearlyPrice / 52

                            // Savings of the yearly plan compared to paying the weekly price for 52 weeks
                            val yearlyEquivalentWeeklyCost = weeklyPrice * 52
                            // Example: a weekly price of 4.99 gives 259.48 a year, and a yearly
                            // price of 39.99 gives (259.48 - 39.99) / 259.48 * 100 ≈ 84.59. toInt
                            // truncates this to 84.
                            val discountPercentage =
                                ((yearlyEquivalentWeeklyCost - yearlyPrice) / yearlyEquivalentWeeklyCost * 100).toInt()

                            _uiState.update {
                                it.copy(
                                    bannerState = BannerState.Offer(
                                        originalWeeklyPrice = numberFormatter.format(weeklyPrice),
                                        discountedWeeklyPrice = numberFormatter.format(yearlyWeeklyPrice),
                                        yearlyPrice = numberFormatter.format(yearlyPrice),
                                        savingsPercent = discountPercentage
                                    )
                                )
                            }
                        }
                    } catch (e: TimeoutCancellationException) {
                        // TimeoutCancellationException is a subclass of CancellationException, so
                        // it must be caught first. Otherwise the next clause would rethrow it and
                        // the banner would not fall back to Free.
                        logException(e)
                        logThrowable(e)
                        _uiState.update { it.copy(bannerState = BannerState.Free) }
                    } catch (e: CancellationException) {
                        // Genuine cancellation, for example from collectLatest or the scope
                        // ending, is rethrown so that it stops the coroutine instead of being
                        // treated as a pricing failure.
                        throw e
                    } catch (e: Exception) {
                        logException(e)
                        logThrowable(e)
                        _uiState.update { it.copy(bannerState = BannerState.Free) }
                    }
                }
            }
        }
    }

    /**
     * The Calendar round trip leaves the millisecond value unchanged. The output uses the default
     * locale and time zone with a two-digit day, month and year separated by dots.
     */
    private fun formatDate(timestamp: Long): String {
        val calendar = Calendar.getInstance(Locale.getDefault()).apply {
            timeInMillis = timestamp
        }
        val date = Date(calendar.timeInMillis)
        val formatter = SimpleDateFormat("dd.MM.yy", Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * trimIndent strips the common leading indentation of the template. isUserPro is read from the
     * state at call time, not when the screen opened.
     */
    private fun buildFeedbackText(feedback: String): String {
        val info = buildDeviceInfo()
        return """
                feedback = $feedback
                $info
                isUserPro = ${_uiState.value.isUserPro}
                source = settings
                """.trimIndent()
    }

    /**
     * Grouping and the symbol follow the default locale, while the symbol's currency comes from
     * the product. A null or unknown code makes Currency.getInstance throw, which the banner
     * collector catches.
     */
    private fun createCurrencyFormat(currencyCode: String?): NumberFormat {
        val format = NumberFormat.getCurrencyInstance()
        format.maximumFractionDigits = 2
        format.currency = Currency.getInstance(currencyCode)
        return format
    }

    /**
     * The result is false for a null id, a fetch error or an empty product list. Only the first
     * returned product's period is checked.
     */
    private suspend fun isYearlySubscription(productId: String?): Boolean {
        if (productId == null) return false
        val request = ProductRequest(productId, ProductType.SUBSCRIPTION)
        val result = PayBoxInstance.getProducts(arrayListOf(request))
        return when (result) {
            is ProductFetchResult.Error -> false
            is ProductFetchResult.Success -> {
                val productDetail = result.productDetailData.products.firstOrNull()
                productDetail?.subscriptionPeriod == SubscriptionPeriod.YEARLY
            }
        }
    }

    /**
     * Each click launches its own coroutine, so overlapping sends are not serialised. Each send
     * emits exactly one SentSuccess or SentError.
     */
    fun onFeedbackClick(feedback: String) {
        viewModelScope.launch {
            try {
                val text = buildFeedbackText(feedback)
                feedbackRepository.sendFeedback(text)
                _events.emit(FeedbackResult.SentSuccess)
            } catch (e: TimeoutCancellationException) {
                logException(e)
                Timber.e(e)
                _events.emit(FeedbackResult.SentError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logException(e)
                Timber.e(e)
                _events.emit(FeedbackResult.SentError)
            }
        }
    }

    fun onBannerClick(activity: Activity) {
        viewModelScope.launch {
            // Reads the first value of the subscription flow. A non-status value leads to the
            // SentFailure event below instead of a purchase.
            when (val data = PayBoxInstance.subscriptionFlow.firstOrNull()) {
                is SubscriptionData.SubscriptionStatusData -> {
                    // A user already on a yearly plan gets no purchase flow and no event.
                    if (isYearlySubscription(data.productId)) {
                        return@launch
                    }
                    // The purchase runs in a separate child coroutine, so the outer launch
                    // finishes once it has been started.
                    viewModelScope.launch {
                        val userProperties =
                            EventBoxFacade.eventBox?.getUserProperties() ?: throw NullPointerException()
                        // A missing key or a null properties map still produces a string, because
                        // toString on a null value yields "null".
                        val list = userProperties.first().properties

                        val surveyData = ClientPurchaseRequestMetadata.SurveyData(
                            gender = list?.get("userGender").toString(),
                            age = list?.get("userAge").toString(),
                            interest = list?.get("userInterest").toString(),
                            frequency = list?.get("userFrequency").toString()
                        )
                        val filter = AnalyticsHelper.lastEventName
                        val appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(activity)
                        val sessionCount = sessionTracker.getSessionCount()
                        val paywallId = PaywallConstants.PaywallSource.SettingsUpgrade.id
                        val metadata = ClientPurchaseRequestMetadata(
                            appsFlyerUid,
                            paywallId,
                            sessionCount,
                            filter = filter,
                            surveyData = surveyData
                        )
                        // The subscription flow is read again here. The purchase only goes ahead
                        // if the value is still a status value; otherwise this coroutine ends.
                        when (val subscriptionData = PayBoxInstance.subscriptionFlow.firstOrNull()) {
                            is SubscriptionData.SubscriptionStatusData -> {
                                Unit
                            }
                            else -> {
                                return@launch
                            }
                        }

                        val country = userRepository.countryFlow.first()

                        val productDetails = paywallRepository.getProducts(
                            countryCode = country,
                            paywallType = null
                        )
                        // Only the yearly product is ever offered here. If the repository returns
                        // none, the click does nothing.
                        val targetProduct = productDetails.firstOrNull { it.type == SubscriptionType.YEARLY } ?: return@launch

                        val productDetail = targetProduct.productDetail!!
                        val purchaseRequest = PurchaseRequest(productDetail, metadata)
                        when (val purchaseResult = PayBoxInstance.purchase(activity, purchaseRequest)) {
                            is PurchaseResult.Success -> {
                                // Analytics run in their own coroutine, so the isUserPro update
                                // below does not wait for the token lookup or the event sends.
                                viewModelScope.launch {
                                    val subscriptionData = PayBoxInstance.subscriptionFlow.firstOrNull()
                                    // An empty token is sent when there is no subscription data
                                    // after the purchase.
                                    val token = subscriptionData?.token() ?: ""
                                    EventBoxFacade.sendProEvent(
                                        ProEvent.ProSuccess(
                                            PaywallConstants.PaywallSource.SettingsUpgrade.id,
                                            "",
                                            productId = targetProduct.id,
                                            token = token
                                        )
                                    )
                                    val sessionId = sessionTracker.sessionId()
                                    AnalyticsHelper.logEvent("proSuccess", sessionId, _uiState.value.isUserPro)
                                    analytics.logEvent(
                                        "proSuccess",
                                        *purchaseRevenueProperties.buildPurchaseParams()
                                    )
                                }
                                // Within this branch the type check is true, so isUserPro becomes
                                // true right after a successful purchase.
                                _uiState.update {
                                    it.copy(
                                        isUserPro = purchaseResult is PurchaseResult.Success
                                    )
                                }
                            }
                            is PurchaseResult.Pending -> {

                            }
                            PurchaseResult.Idle -> {
                            }
                            is PurchaseResult.Failed -> {
                                // A failed purchase is only logged; the state and the events are
                                // left unchanged.
                                logThrowable(purchaseResult.throwable)
                            }
                            is PurchaseResult.Canceled -> {
                                // Within this branch the type check is false, so isUserPro is set
                                // to false after a cancel.
                                _uiState.update {
                                    it.copy(isUserPro = purchaseResult is PurchaseResult.Success)
                                }
                            }
                        }
                    }
                }
                else -> {
                    // The Settings paywall id is used as the reason key so that collectors can
                    // tell this case apart from feedback results.
                    _events.emit(
                        FeedbackResult.SentFailure(
                            reasonKey = PaywallConstants.PaywallSource.Settings.id
                        )
                    )
                }
            }
        }
    }
}
