/*
 * Holds the values parsed from a deep link; every field may be null.
 */
package beauty.makeup.cosmo.app.utils.deeplink

data class DeepLinkInfo(
    val route: String?,
    val mainCat: String?,
    val paywallType: String?,
    val pushId: String?,
    val pushVariant: String?,
    val source: String?,
)
