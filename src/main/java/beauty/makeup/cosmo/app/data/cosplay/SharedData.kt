/*
 * Bundles a deeplink with an optional model id and an optional gender string.
 */
package beauty.makeup.cosmo.app.data.cosplay

data class SharedData(
    val deeplink: Deeplink,
    val modelId: String?,
    val gender: String?,
)
