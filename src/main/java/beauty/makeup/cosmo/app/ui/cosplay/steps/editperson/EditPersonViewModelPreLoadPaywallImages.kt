/*
 * Asks the view model's image loader to preload each paywall image URL, in list order.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

internal suspend fun EditPersonViewModel.preLoadPaywallImages(
    paywallImages: List<String>,
) {
    paywallImages.forEach { imageUrl ->
        imageLoader.preloadImage(imageUrl)
    }
}
