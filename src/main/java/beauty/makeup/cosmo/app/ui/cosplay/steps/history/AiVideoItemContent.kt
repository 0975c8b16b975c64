/*
 * Builds the lazy-list item renderer for the AI video history: for each index it looks up a result
 * and draws a bordered 140×185 dp card. Whether the result is ready controls three things: the
 * label switches to a generating text, the card shimmers, and taps are ignored. The thumbnail
 * appears only when the first content entry has a video URL, while the menu, play button and name
 * are always drawn on top.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.cosplay.history.AiVideoResult
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.shimmerEffect

import cosplay.ai.talnerix.common.data.model.result.isReady

/**
 * Returns a lambda instead of emitting UI, so the caller can hand it to a lazy list as item
 * content; itemIndex must be a valid index into results, or the lookup throws.
 */
internal fun aiVideoItemContent(
    results: List<AiVideoResult>,
    onVideoItemClick: (cid: String) -> Unit,
    onMenuItemClick: (AiVideoResult) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { itemIndex ->
        val itemScope = this
        val video = results[itemIndex]
        val videoUrl = video.aiVideoResult.zalreRioGenerationResultData?.content?.first()?.video_url
        val videoName = if (!video.aiVideoResult.isReady)
            stringResource(id = R.string.aicreation_generationg_text)
        else video.name
        with(itemScope) {
            // The border is applied before the clip, so the outline is drawn around the card;
            // clickable comes after the clip, so its ripple keeps the same rounded corners.
            Box(modifier = Modifier
                .border(
                    width = 1.dp,
                    color = LocalCosmoColorScheme.current.surface60,
                    shape = RoundedCornerShape(16.dp)
                )
                .size(width = 140.dp, height = 185.dp)
                .clip(RoundedCornerShape(16.dp))
                .clickable(onClick = AiVideoItemClick(video.aiVideoResult, onVideoItemClick))
                .then(if (!video.aiVideoResult.isReady) Modifier.shimmerEffect() else Modifier)

            ) {
                // Without a URL no thumbnail is drawn, and only the border, shimmer and overlays
                // show.
                videoUrl?.let {
                    VideoThumbnail(
                        videoUrl = it,
                        modifier = Modifier.clip(RoundedCornerShape(16.dp))
                    )
                }
                // Menu taps go through AiVideoMenuItemClick with the whole AiVideoResult rather
                // than just its id.
                VideoItemMenu(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp),
                    onMoreClick = AiVideoMenuItemClick(onMenuItemClick, video),
                )
                // Box draws later children above earlier ones, so the play button and name overlay
                // the thumbnail.
                PlayButton(
                    modifier = Modifier
                        .align(Alignment.Center),
                )
                VideoName(
                    name = videoName,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                )
            }
        }
    }
