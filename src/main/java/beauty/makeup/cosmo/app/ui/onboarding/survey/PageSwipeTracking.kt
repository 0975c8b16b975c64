package beauty.makeup.cosmo.app.ui.onboarding.survey

import androidx.compose.foundation.interaction.a_2
import androidx.compose.foundation.interaction.h_2
import androidx.compose.foundation.pager.PagerState
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

/**
 * Only a_2.b_2 and a_2.c_2 matter here. The index saved on b_2 is the baseline the later c_2
 * compares against, so the two calls must share one IntRef.
 */
internal suspend fun trackPageSwipe(
    interaction: h_2,
    indexBeforeTouch: Ref.IntRef,
    pagerState: PagerState,
    analytics: Analytics,
) {
    if (interaction is a_2.b_2) {
        indexBeforeTouch.element = pagerState.j()
    }
    if (interaction !is a_2.c_2) return

    // Give the pager time to settle on its new page before comparing.
    delay(1.toDuration(DurationUnit.SECONDS))

    // Equal indices log nothing, so a touch that ends back on the starting page sends no event.
    val direction = when {
        pagerState.j() > indexBeforeTouch.element -> "next"
        pagerState.j() < indexBeforeTouch.element -> "prev"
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
