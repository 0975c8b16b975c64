package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import androidx.compose.runtime.Composable

/**
 * Passes both callbacks to SelectMediaRoute unchanged.
 */
@Composable
internal fun SelectMediaRouteContent(
    onBackClick: () -> Unit,
    navigateBackWithSelectedPhotos: () -> Unit,
) {
    SelectMediaRoute(
        onBackClick = onBackClick,
        navigateBackWithSelectedPhotos = navigateBackWithSelectedPhotos,
    )
}
