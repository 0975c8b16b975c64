/*
 * Names the three banner sources: a before image with an optional after image, one drawable id, or
 * an image URL.
 */
package beauty.makeup.cosmo.app.ui.components.paywall

sealed class PaywallImageState {
    data class Local(
        val beforeImage: Int,
        val afterImage: Int?
    ) : PaywallImageState()

    data class SingleLocal(
        val imageResourceId: Int
    ) : PaywallImageState()

    data class Remote(
        val imageUrl: String
    ) : PaywallImageState()
}
