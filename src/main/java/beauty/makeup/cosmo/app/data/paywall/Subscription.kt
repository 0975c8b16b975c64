package beauty.makeup.cosmo.app.data.paywall

import com.elvalia.payboxlib.client.product.ProductDetailItem

/**
 * _productDetailItem stays null until getProducts attaches store details through copy.
 */
data class Subscription(
    val id: String,
    val type: SubscriptionType,
    val isPromoted: Boolean = false,
    private val _productDetailItem: ProductDetailItem? = null
)
