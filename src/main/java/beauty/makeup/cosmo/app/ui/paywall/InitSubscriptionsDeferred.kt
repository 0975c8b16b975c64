/*
 * Loads products for the user's country and current paywall type, keeps them in paywallItems and
 * maps each to a SubscriptionUiState. Success puts the list, the promoted selection and the
 * trial-switch state into the UI state; an error thrown by getProducts is logged and stored as
 * Failure. The Result also goes back to the caller.
 */
package beauty.makeup.cosmo.app.ui.paywall

import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.paywall.Subscription
import java.util.Currency
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.result.Failure
import app.result.Loading
import app.result.Success

internal suspend fun PaywallViewModel.initSubscriptionsDeferred(): Result<List<Subscription>> {

    _uiState.update {
        it.copy(
            subscriptions = Loading(null)
        )
    }

    val countryCode = userRepository.countryFlow.first()

    // Errors from getProducts become a failed Result rather than escaping.
    val subscriptionResult = runCatching {
        paywallRepository.getProducts(countryCode, _uiState.value.type)
    }

    if (subscriptionResult.isSuccess) {

        val paywallSubscriptions = subscriptionResult.getOrThrow()
        paywallItems = paywallSubscriptions

        val subscriptionUiStates = paywallSubscriptions.map { subscription ->
            val productDetail = subscription.productDetail!!

            // An unknown currency code makes Currency.getInstance throw; this mapping sits outside
            // runCatching, so that error leaves this function.
            val currency = Currency.getInstance(productDetail.priceCurrency)
            // a trial length of 0 means no trial
            val trialDays = productDetail.freeTrialDays
                .takeIf { days -> days != 0 }

            // priceAmount is priceAmountMicros divided by 1,000,000, so 4990000 gives 4.99.
            SubscriptionUiState(
                id = subscription.id,
                isPromoted = subscription.isPromoted,
                type = subscription.type,
                price = productDetail.productFormattedPrice,
                priceAmount = productDetail.priceAmountMicros.toDouble().div(1000000),
                priceCurrency = currency,
                freeTrialPeriod = trialDays
            )
        }

        // find takes the first promoted item; with none, the selection becomes null.
        val promotedProductId = subscriptionUiStates.find { it.isPromoted }?.id
        // The trial switch starts on if any plan passes PaywallPlans.isFreeOrWeekly.
        val isFreeWeekly = subscriptionUiStates.any { PaywallPlans.isFreeOrWeekly(it) }

        _uiState.update {
            it.copy(
                subscriptions = Success(subscriptionUiStates),
                selectedSubscriptionId = promotedProductId,
                freeTrialSwitchChecked = isFreeWeekly
            )
        }
    }

    subscriptionResult.exceptionOrNull()?.let { error ->
        ErrorLogger.logThrowable(error)

        _uiState.update {
            it.copy(
                subscriptions = Failure(error)
            )
        }
    }

    return subscriptionResult
}
