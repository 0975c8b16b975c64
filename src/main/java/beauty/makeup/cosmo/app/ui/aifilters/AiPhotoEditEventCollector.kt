/*
 * Turns each collected AiPhotoEditEvent into a call on the given NavController, so a stream of
 * screen events drives navigation to share, paywall or home.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.navigation.NavController

import beauty.makeup.cosmo.app.ui.home.HomeRoute
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.share.ShareRoute
import beauty.makeup.cosmo.app.utils.FileUtils

import kotlinx.coroutines.flow.FlowCollector

public class AiPhotoEditEventCollector(
    private val navController: NavController,
) : FlowCollector<AiPhotoEditEvent> {

    override suspend fun emit(value: AiPhotoEditEvent) {
        when (value) {
            is AiPhotoEditEvent.NavigateShare -> {
                // Both URIs go through FileUtils.toFilePath before ShareRoute builds the route,
                // the first as the image and the second as the thumbnail.
                navController.navigate(
                    route = ShareRoute.route(
                        uri = FileUtils.toFilePath(imageUri = value.first),
                        thumbUri = FileUtils.toFilePath(imageUri = value.second)
                    )
                )
            }

            is AiPhotoEditEvent.NavigatePaywall -> {
                navController.navigate(
                    route = PaywallRoute.route(
                        categoryId = value.first,
                        paywallId = value.second
                    )
                ) {
                    // If the paywall is already on top of the back stack, it is reused rather than
                    // stacked again.
                    launchSingleTop = true
                }
            }

            // Passing false keeps home itself and pops only the destinations above it.
            AiPhotoEditEvent.NavigateHome -> {
                // Return to the home screen already on the back stack
                navController.popBackStack(HomeRoute(), false)
            }
        }
    }
}
