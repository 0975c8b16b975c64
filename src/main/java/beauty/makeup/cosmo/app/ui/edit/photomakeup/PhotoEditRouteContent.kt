/*
 * Composable that renders PhotoEditRoute for the given view model and back-navigation callback,
 * passing both unchanged.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.Composable

@Composable
private fun PhotoEditRouteContent(
    viewModel: PhotoEditViewModel,
    navigateBack: () -> Unit,
) {
    PhotoEditRoute(viewModel, navigateBack)
}
