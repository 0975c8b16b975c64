package beauty.makeup.cosmo.app.ui.onboarding.survey

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.pager.PagerState
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

/**
 * Only DragInteraction.Start and DragInteraction.Stop matter here. The index saved on b_2 is the baseline the later c_2
 * compares against, so the two calls must share one IntRef.
 */
internal suspend fun trackPageSwipe(
    interaction: Interaction,
    indexBeforeTouch: Ref.IntRef,
    pagerState: PagerState,
    analytics: Analytics,
) {
    if (interaction is DragInteraction.Start) {
        indexBeforeTouch.element = pagerState.currentPage
    }
    if (interaction !is DragInteraction.Stop) return

    // Give the pager time to settle on its new page before comparing.
    delay(1.toDuration(DurationUnit.SECONDS))

    // Equal indices log nothing, so a touch that ends back on the starting page sends no event.
    val direction = when {
        pagerState.currentPage > indexBeforeTouch.element -> "next"
        pagerState.currentPage < indexBeforeTouch.element -> "prev"
        else -> null
    }
    direction?.let {
        analytics.d(
            "onbSwipe",
            "page" to AnalyticsHelper.currentPage,
            "direction" to it
        )
    }
}
