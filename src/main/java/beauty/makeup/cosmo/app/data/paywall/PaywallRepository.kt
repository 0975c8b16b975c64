/*
 * Chooses a list of subscription ids based on paywall type or country, fetches their subscription
 * details from PayBox, and returns the local entries with those details attached. The three
 * product lists live in the companion object. getProducts picks one list, turns it into
 * ProductRequests, and matches each returned product back to its entry by id.
 */
package beauty.makeup.cosmo.app.data.paywall

import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.product.ProductType

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaywallRepository @Inject constructor() {

    companion object {
        val defaultProducts = listOf(
            Subscription("beauty.makeup.cosmo.subs.weekly499", SubscriptionType.WEEKLY),
            Subscription(
                "beauty.makeup.cosmo.subs.yearlyfree3999",
                SubscriptionType.YEARLY,
                isPromoted = true
            ),
        )

        val goldProducts = listOf(
            Subscription("yearlygold", SubscriptionType.YEARLY),
            Subscription("weeklygold", SubscriptionType.WEEKLY, isPromoted = true),
        )

        val silverProducts = listOf(
            Subscription("beauty.makeup.cosmo.subs.yearly3999", SubscriptionType.YEARLY),
            Subscription("weeklysilver", SubscriptionType.WEEKLY, isPromoted = true),
        )

        val allProducts = defaultProducts + goldProducts + silverProducts
    }

    /**
     * Throws an Exception when the fetch result is not Success or has no productDetailData, so
     * callers must handle that failure.
     */
    suspend fun getProducts(
        countryCode: String?,
        paywallType: String?
    ): List<Subscription> {
        val products = when (paywallType) {
            PaywallConstants.PaywallType.SO1PCL_YF.id -> defaultProducts
            else -> {
                val countryCodes = setOf(
                    "US", "CH", "DK", "IE", "LU", "JP", "DE", "GB", "FR", "CA",
                    "KR", "AU", "NL", "BE", "FI", "NZ"
                )
                // A null countryCode gives null, which is not in the set, so it falls through to
                // silverProducts; for example, "us" uppercases to "US" and selects goldProducts.
                if (countryCode?.uppercase(java.util.Locale.getDefault()) in countryCodes) {
                    goldProducts
                } else {
                    silverProducts
                }
            }
        }

        // fetch product from PayBox with given products
        (PayBoxInstance.getProducts(products.map { ProductRequest(it.id, ProductType.SUBSCRIPTION) })
            as? ProductFetchResult.Success)?.productDetailData?.let { productDetailData ->
                return products.mapNotNull { subscription ->
                    productDetailData.products.firstOrNull {
                        // Entries with no matching productId in the response are dropped, and the
                        // result keeps the order of the chosen local list rather than the response
                        // order.
                        it.productId == subscription.id
                    }?.let {
                        subscription.copy(productDetail = it)
                    }
                }
            } ?: throw Exception("products fetch error")
    }
}
