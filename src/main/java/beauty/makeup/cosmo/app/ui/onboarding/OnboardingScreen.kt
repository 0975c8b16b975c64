/*
 * Shows onboarding as a full-screen pager of before-and-after feature pages, passing the caller's
 * uiState and both callbacks unchanged to FeatureOnboardingPager. The screen holds no state of its
 * own and only fixes the page content and layout.
 */
package beauty.makeup.cosmo.app.ui.onboarding

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.R

@Composable
internal fun OnboardingScreen(
    uiState: OnboardingUiState,
    onContinueClick: () -> Unit,
    onCompleted: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Four pages in display order, each pairing a title and subtitle string with a before and an
    // after drawable. The list is not remembered, so it is rebuilt on every recomposition.
    val pages = listOf(
        OnboardingPage(
            title = R.string.onboarding_body_edit_title,
            subtitle = R.string.onboarding_body_edit_subtitle,
            beforeImageRes = R.drawable.onboarding_body_before,
            afterImageRes = R.drawable.onboarding_body_after,
        ),
        OnboardingPage(
            title = R.string.onboarding_reshape_title,
            subtitle = R.string.onboarding_reshape_subtitle,
            beforeImageRes = R.drawable.onboarding_reshape_before,
            afterImageRes = R.drawable.onboarding_reshape_after,
        ),
        OnboardingPage(
            title = R.string.onboarding_makeup_title,
            subtitle = R.string.onboarding_makeup_subtitle,
            beforeImageRes = R.drawable.onboarding_makeup_before,
            afterImageRes = R.drawable.onboarding_makeup_after,
        ),
        OnboardingPage(
            title = R.string.onboarding_ai_filter_edit_title,
            subtitle = R.string.onboarding_ai_filter_edit_subtitle,
            beforeImageRes = R.drawable.onboarding_ai_filters_before,
            afterImageRes = R.drawable.onboarding_ai_filters_after,
        ),
    )

    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // The caller's modifier sizes the outer Box. The pager gets its own modifier with
        // safe-drawing insets, so its content stays clear of system bars and cutouts while the Box
        // fills the whole screen.
        FeatureOnboardingPager(
            uiState = uiState,
            pages = pages,
            onContinueClick = onContinueClick,
            onCompleted = onCompleted,
            modifier = Modifier
                .safeDrawingPadding()
                .fillMaxSize(),
        )
    }
}
