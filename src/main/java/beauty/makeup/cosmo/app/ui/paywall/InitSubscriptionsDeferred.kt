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

    uiState.update {
        it.copy(
            subscriptionsState = Loading(null)
        )
    }

    val countryCode = userRepository.countryFlow.first()

    val subscriptionResult = runCatching {
        paywallRepository.getProducts(countryCode, uiState.value.type)
    }

    if (subscriptionResult.isSuccess) {

        val paywallSubscriptions = subscriptionResult.getOrThrow()
        paywallItems = paywallSubscriptions

        // Every subscription must carry productDetail. A null one throws here, outside
        // runCatching, so it never becomes Failure.
        val subscriptionUiStates = paywallSubscriptions.map { subscription ->
            val productDetail = subscription.productDetail!!

            // Throws IllegalArgumentException if the code is not an ISO 4217 currency.
            val currency = Currency.getInstance(productDetail.h)
            // a trial length of 0 means no trial
            val trialDays = productDetail.j
                .takeIf { days -> days != 0 }

            // priceValue is f divided by 1,000,000, so 4990000 gives 4.99.
            SubscriptionUiState(
                subscriptionId = subscription.productId,
                isPromoted = subscription.isPromoted,
                type = subscription.type,
                priceText = productDetail.i,
                priceValue = productDetail.f.toDouble().div(1000000),
                currency = currency,
                trialDays = trialDays
            )
        }

        // Picks the first promoted plan, or null if none is promoted.
        val promotedProductId = subscriptionUiStates.find { it.isPromoted }?.subscriptionId
        val isFreeWeekly = subscriptionUiStates.any { PaywallPlans.isFreeOrWeekly(it) }

        uiState.update {
            it.copy(
                subscriptionsState = Success(subscriptionUiStates),
                promotedProductId = promotedProductId,
                isFreeWeekly = isFreeWeekly
            )
        }
    }

    // A failed fetch is logged and shown as Failure. The result is returned to the caller either
    // way.
    subscriptionResult.exceptionOrNull()?.let { error ->
        ErrorLogger.logThrowable(error)

        uiState.update {
            it.copy(
                subscriptionsState = Failure(error)
            )
        }
    }

    return subscriptionResult
}
