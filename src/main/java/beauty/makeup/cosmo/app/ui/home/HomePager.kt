/*
 * Renders an endlessly scrolling banner carousel, followed by a page indicator. Each page shows a
 * before/after image comparison, a title block and an optional try-now button. The pager reports a
 * huge page count and starts at an offset, and every raw page number is mapped back into the
 * banner list with a non-negative modulo. One effect turns the pager's current page into the
 * shared currentPage banner index and reports it upward, and each page watches that index to start
 * its reveal animation. A second effect turns auto-sliding off on any interaction, and a third
 * advances one page every three seconds while auto-sliding is on.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.gradientButton
import beauty.makeup.cosmo.app.ui.components.pagerIndicator
import beauty.makeup.cosmo.app.ui.components.beforeafter.BeforeAfterLayoutConfig
import beauty.makeup.cosmo.app.ui.components.beforeafter.BeforeAfterLayout
import beauty.makeup.cosmo.app.ui.share.SlideStatus

import logging.recordError

import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Passed unchanged to the BeforeAfterLayoutConfig of every page, running from opaque white to
 * fully transparent white.
 */
val gradientColors = listOf(
    Color.White,
    Color.White.copy(alpha = 0.63f),
    Color.White.copy(alpha = 0f)
)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomePager(
    isPro: Boolean,
    banners: List<Banner>,
    onBannerClick: (Banner) -> Unit,
    onPageChanged: (Banner) -> Unit,
    onTryNowClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Int.MAX_VALUE pages makes swiping forward effectively unbounded, while the start offset
    // below leaves room for swiping backward.
    val pagerMaxCount = Int.MAX_VALUE
    // Page 120 maps to banner 0, since (120 - 120).mod(size) is 0. With 3 banners, page 119 gives
    // (-1).mod(3) = 2, the last banner. mod keeps the result non-negative where % would not, and
    // banners must be non-empty because mod(0) throws.
    val pagerStartPosition = 120

    val pagerState = rememberPagerState(
        initialPage = pagerStartPosition
    )

    // Stays true until the first pager interaction. It is also a key of the auto-slide effect, so
    // changing it restarts that effect.
    var autoSlide by remember {
        mutableStateOf(true)
    }

    // Holds a banner index in 0 until banners.size, not a raw pager page. The value -1 matches no
    // page, so no reveal animation starts before the page collector first runs.
    var currentPage by remember {
        mutableStateOf(-1)
    }
    // Tracks the pager's measured size in pixels and is used only to size the bottom gradient.
    var imageSize by remember {
        mutableStateOf(IntSize.Zero)
    }
    // Runs from black to transparent over half the pager's width. Because the overlay box is
    // rotated 180 degrees, the black ends up at the bottom. Before the first layout the width is
    // zero, so endY is 0.
    val bottomGradient = Brush.verticalGradient(
        listOf(
            Color(0xFF000000),
            Color(0x1F000000),
            Color(0x00000000),
        ),
        endY = imageSize.width / 2f
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            pageCount = pagerMaxCount,
            modifier = Modifier
                .weight(1f)
                .onSizeChanged {
                    imageSize = it
                },
            state = pagerState,
            key = {
                it
            }
        ) { page ->
            val banner = banners[(page - pagerStartPosition).mod(banners.size)]


            // Remembered per composed page and starting at Before. In this code it is only ever
            // moved to After.
            val slideStatus = remember {
                mutableStateOf(SlideStatus.Before)
            }


            // Before targets 100 and After targets 0. The duration is 0 for Before and Center, so
            // those values jump instantly, while After eases to 0 over 2000 ms. A before/after
            // banner therefore snaps to 100 and then sweeps to 0 once it becomes current.
            val slideValue by animateFloatAsState(
                targetValue = when (slideStatus.value) {
                    SlideStatus.Before -> 100f
                    SlideStatus.Center, SlideStatus.After -> 0f
                },
                animationSpec = tween(
                    durationMillis =  when (slideStatus.value) {
                        SlideStatus.Before, SlideStatus.Center -> 0
                        SlideStatus.After -> 2000
                    },
                    easing = FastOutSlowInEasing
                )
            )

            // Reruns on every change of currentPage. Only the page whose mapped index equals
            // currentPage, and whose banner is marked isBeforeAfter, moves to After. The % in the
            // next check leaves an index that is already in range unchanged.
            LaunchedEffect(currentPage) {
                if (currentPage == (page - pagerStartPosition).mod(banners.size)) {
                    if (banners[currentPage % banners.size].isBeforeAfter) {
                        slideStatus.value = SlideStatus.After
                    }
                }
            }

            Box(modifier = Modifier
                .fillMaxWidth()
            ) {
                // Tapping anywhere on the comparison area reports this page's banner.
                BeforeAfterLayout(
                    modifier = Modifier.clickable {
                        onBannerClick(banner)
                    },
                    progress = slideValue,
                    config = BeforeAfterLayoutConfig(
                        isOriginal = banner.isBeforeAfter,
                        gradientColors = gradientColors,
                    ),
                    beforeContent = {
                        Image(
                            painter = painterResource(banner.beforeImage),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    },
                    afterContent = {
                        Image(
                            painter = painterResource(banner.afterImage),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    }
                )

                //Bottom gradient
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .rotate(degrees = 180f)
                        .background(brush = bottomGradient),
                )


                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(banner.title),
                            color = Color.White,
                            style = MaterialTheme.typography.h6
                        )
                        Text(
                            text = stringResource(banner.subtitle),
                            color = Color.White
                        )
                    }
                    // Banners with the UnlockAll action get no button. Otherwise non-pro users see
                    // the crown icon and are sent to onTryNowClick, while pro users get no icon
                    // and the tap behaves like a banner click.
                    if(banner.action != BannerActionType.UnlockAll) {
                        (if(!isPro) {
                            R.drawable.ic_crown
                        } else null).let { icon ->
                            gradientButton(
                                icon = icon,
                                text = stringResource(R.string.banner_try_now_action),
                                onClick = {
                                    if (!isPro) {
                                        onTryNowClick()
                                    } else {
                                        onBannerClick(banner)
                                    }
                                },
                                cornerRadiusStartEnd = 12.dp,
                                cornerRadiusBottomStart = 8.dp,
                            )
                        }

                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))

        // Uses the same mapping as the pages, so the indicator shows the position among the
        // banners rather than the raw pager page.
        pagerIndicator(
            pagerState = pagerState,
            modelCount = banners.size,
            pageIndexMapping = {
                (it - pagerStartPosition).mod(banners.size)
            },
            interval = 6.dp,
            spacing = 8.dp
        )

        // Any user interaction with the pager stops the auto slide
        LaunchedEffect(pagerState) {
            // Every emitted interaction sets the flag to false, and nothing in this code sets it
            // back to true.
            pagerState.interactionSource.interactions.collect {
                autoSlide = false
            }
        }

        LaunchedEffect(pagerState) {
            // Emits the starting page 120 at once, which maps to index 0, so onPageChanged
            // receives the first banner on start and again after every page change.
            snapshotFlow {
                pagerState.currentPage
            }.collect {
                currentPage = (it - pagerStartPosition).mod(banners.size)
                onPageChanged(banners[(it - pagerStartPosition).mod(banners.size)])
            }
        }


        // When autoSlide becomes false, the running loop is cancelled and relaunched, and the new
        // run exits at once because its while condition is false. Each pass waits three seconds
        // and then animates to the next page, finishing that scroll before the next wait begins.
        LaunchedEffect(pagerState, autoSlide) {
            while (autoSlide) {
                try {
                    delay(3.seconds)
                    pagerState.animateScrollToPage(
                        page = pagerState.currentPage + 1
                    )
                } catch (e: TimeoutCancellationException) {
                    e.recordError()
                } catch (e: CancellationException) {
                    // Rethrowing lets cancellation, from a key change or leaving composition, end
                    // the loop. Catching it with the generic branch below would keep the loop
                    // spinning.
                    throw e
                } catch (e: Exception) {
                    // Any other failure is logged, and the loop continues with the next delay.
                    e.recordError()
                }
            }
        }
    }

}
