package beauty.makeup.cosmo.app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Values are fixed at construction, so every invoke passes the same four arguments to
 * ProcessingContainer.
 */
private class LoadingWithProBannerRecompose(
    private val isUserPro: Boolean,
    private val onBoostClick: () -> Unit,
    private val modifier: Modifier,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        ProcessingContainer(
            isUserPro = isUserPro,
            onBoostClick = onBoostClick,
            modifier = modifier,
            content = content
        )
    }
}
