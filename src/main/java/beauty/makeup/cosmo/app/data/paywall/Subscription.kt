package beauty.makeup.cosmo.app.data.paywall

import com.elvalia.payboxlib.client.product.ProductDetailItem

/**
 * productDetail stays null until getProducts attaches store details through copy.
 */
data class Subscription(
    val id: String,
    val type: SubscriptionType,
    val isPromoted: Boolean = false,
    val productDetail: ProductDetailItem? = null
)
