/*
 * Shows onboarding as a horizontal pager of before/after image pages, with a continue button and a
 * page indicator, and reports views and swipes to analytics. Button clicks either scroll forward
 * or, on the last page, call onCompleted. One effect watches drag start and stop to log swipe
 * direction. Another records each newly shown page in uiState.pageOnActionLog and stores the
 * current index in ScreenLogger, which the swipe log reads. BeforeAfterImage keeps its slider
 * sweeping between the two drawables for as long as it stays composed.
 */
package beauty.makeup.cosmo.app.ui.onboarding

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.analytics.logEvent
import beauty.makeup.cosmo.app.ui.components.BeautyProButton
import beauty.makeup.cosmo.app.ui.components.PagerIndicator
import beauty.makeup.cosmo.app.ui.components.beforeafter.BeforeAfterLayout
import beauty.makeup.cosmo.app.ui.components.beforeafter.BeforeAfterLayoutConfig
import beauty.makeup.cosmo.app.ui.share.SlideStatus
import beauty.makeup.cosmo.app.utils.ScreenLogger

import beauty.makeup.cosmo.app.core.ErrorLogger

import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingPager(
    uiState: OnboardingUiState,
    pages: List<OnboardingPage>,
    onContinueClick: () -> Unit,
    onCompleted: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val state = rememberPagerState()
    val scope = rememberCoroutineScope()
    val analytics = LocalAnalytics.current

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {

        HorizontalPager(
            pageCount = pages.size,
            state = state,
            modifier = Modifier
                .weight(1f)
        ) { pageIndex ->
            val page = pages[pageIndex]
            Box(modifier = Modifier.fillMaxWidth()) {
                BeforeAfterImage(
                    page.background, page.foreground, Modifier.fillMaxWidth()
                )


                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp, horizontal = 16.dp)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Text(
                        text = stringResource(page.title),
                        style = MaterialTheme.typography.h2.copy(fontSize = 30.sp)
                    )
                    Text(
                        text = stringResource(page.subtitle), fontSize = 18.sp
                    )
                }

            }
        }


        BeautyProButton(
            onClick = {
                scope.launch {
                    // With three pages, pressing on page 2 gives nextPage 3, which equals
                    // pages.size, so onCompleted runs. Pressing on page 0 logs "onbNext" with the
                    // zero-based page 1 and then scrolls.
                    val nextPage = state.currentPage + 1
                    if (nextPage == pages.size) {
                        onCompleted()
                    } else {
                        // The event is logged and onContinueClick runs before the scroll, because
                        // animateScrollToPage suspends until the animation ends.
                        analytics.logEvent("onbNext", "page" to nextPage)
                        onContinueClick()
                        state.animateScrollToPage(nextPage)
                    }

                }
            },
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(56.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            Text(stringResource(R.string.continue_flow))
        }

        // getClickableIndex wraps any index into the page range, so index 4 with three pages maps
        // to page 1.
        PagerIndicator(
            state,
            pages.size,
            size = 8.dp,
            spacing = 8.dp,
            modifier = Modifier.padding(bottom = 32.dp),
            getClickableIndex = {
                it % pages.size
            }
        )
        Spacer(Modifier.size(32.dp))
    }

    // Keyed on the pager state, so this collector runs once for that state and is not restarted on
    // page changes.
    LaunchedEffect(state) {
        try {
            // Declared outside the collector so the page seen at DragInteraction.Start is still
            // there when the matching Stop arrives.
            var indexBeforeTouch = 0
            // collectLatest cancels the block still in progress when a new interaction arrives. A
            // drag that starts within a second of a Stop therefore drops that Stop's swipe log.
            state.interactionSource.interactions.collectLatest {
                if (it is DragInteraction.Start) {
                    indexBeforeTouch = state.currentPage
                }

                if (it is DragInteraction.Stop) {
                    // Wait for the pager to settle before comparing pages
                    delay(1.seconds)
                    // A drag that starts on page 1 and settles on page 2 gives "next". Settling
                    // back on page 1 gives null, and nothing is logged.
                    val dir = if (state.currentPage > indexBeforeTouch) "next" else if (state.currentPage < indexBeforeTouch) "prev" else null
                    dir?.let {
                        // The logged page comes from ScreenLogger, which the page effect below
                        // sets, so it is the zero-based settled page.
                        analytics.logEvent(
                            "onbSwipe",
                            "page" to ScreenLogger.onboardingPageIndex,
                            "direction" to dir
                        )
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.log(e)
        } catch (e: CancellationException) {
            // Rethrowing lets normal effect cancellation, such as leaving composition, end the
            // coroutine instead of being logged as an error.
            throw e
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    // Restarts each time the current page changes, so it runs once per settled page.
    LaunchedEffect(state.currentPage) {
        try {
            val pageIndex = state.currentPage
            ScreenLogger.onboardingPageIndex = pageIndex
            // pageOnActionLog works as a set of pages already seen. It lives in uiState rather
            // than in this composable, so revisiting a page does not log "onbView" again.
            if (pageIndex !in uiState.pageOnActionLog) {
                uiState.pageOnActionLog.add(pageIndex)
                // The view event is one-based: page index 0 is reported as page 1.
                analytics.logEvent("onbView", "page" to ScreenLogger.onboardingPageIndex + 1)
            }
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.log(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}

/**
 * The gradient runs from opaque white, through 63% alpha, to fully transparent, and
 * BeforeAfterLayoutConfig uses it for the slider.
 */
private val sliderColors = with(Color.White) {
    listOf(
        copy(), copy(alpha = 0.63f), copy(alpha = 0.0f)
    )
}

@Composable
fun BeforeAfterImage(
    @DrawableRes beforeImageId: Int,
    @DrawableRes afterImageId: Int,
    modifier: Modifier = Modifier,
) {
    var slideStatus by remember {
        mutableStateOf(SlideStatus.Before)
    }

    // Before targets 100, After targets 0, and Center targets 50. Before and After sweep linearly
    // over 2500 ms, while Center snaps with a zero-length tween.
    val sliderValue by
        animateFloatAsState(
            targetValue = when (slideStatus) {
                SlideStatus.Before -> 100f
                SlideStatus.After -> 0f
                SlideStatus.Center -> 50f
            },
            animationSpec = tween(
                durationMillis = when (slideStatus) {
                    SlideStatus.Before, SlideStatus.After -> 2500
                    SlideStatus.Center -> 0
                }, easing = LinearEasing
            )
        ) {
            // The finished listener flips the state after each sweep. The slider goes to 0, flips
            // to Before, goes back to 100, flips to After, and repeats.
            slideStatus = if (slideStatus == SlideStatus.After) SlideStatus.Before else SlideStatus.After
        }

    with(BeforeAfterLayoutConfig(gradientColors = sliderColors)) {
        BeforeAfterLayout(
            progress = sliderValue,
            modifier = modifier,
            config = this,
            beforeContent = {
                Image(
                    painter = painterResource(beforeImageId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            },
            afterContent = {
                Image(
                    painter = painterResource(afterImageId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            },
        )
    }

    // The initial state is Before, so the slider first appears at 100 without animating. Setting
    // After once here starts the first sweep, and the listener above keeps the loop going.
    LaunchedEffect(Unit) {
        slideStatus = SlideStatus.After
    }
}
