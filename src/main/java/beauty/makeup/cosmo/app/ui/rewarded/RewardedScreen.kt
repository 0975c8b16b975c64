/*
 * Shows a screen that asks the user to watch an ad, comparing an edited photo with its original in
 * a draggable view and offering decline and watch buttons. RewardedScreen reads everything from
 * RewardedUiState and reports both choices through its two callbacks. Inside, the Before and After
 * labels pick a slide status that drives an animated progress, while a manual progress value holds
 * drag positions. The value -1 decides which of the two the comparison shows.
 */
package beauty.makeup.cosmo.app.ui.rewarded

import android.content.res.Resources

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.BgImage
import beauty.makeup.cosmo.app.ui.components.gradientButton
import beauty.makeup.cosmo.app.ui.components.beforeafter.BeforeAfterLayout
import beauty.makeup.cosmo.app.ui.components.beforeafter.BeforeLabel
import beauty.makeup.cosmo.app.ui.components.beforeafter.AfterLabel
import beauty.makeup.cosmo.app.ui.components.beforeafter.BeforeAfterLayoutConfig
import beauty.makeup.cosmo.app.ui.share.SlideStatus

import app.result.Success

/**
 * Apart from the slider state remembered below, the caller owns what onDeclineClick and
 * onWatchClick do. The caller must recompose with a new state for the bitmaps or the
 * remaining-saves count to change.
 */
@Composable
fun RewardedScreen(
    state: RewardedUiState,
    onDeclineClick: () -> Unit,
    onWatchClick: () -> Unit,
) {
    // The black background shows through any area that BgImage does not paint.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        BgImage(R.drawable.share_bg)
        // The order of the modifiers matters here. The 20 dp padding comes before the clip, so the
        // translucent white panel is inset from the screen edges. systemBarsPadding comes after
        // the background, so the system-bar insets pad the content inside the tinted panel rather
        // than shrinking the panel.
        Column(
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        color = Color(0x33FFFFFF),
                    ).systemBarsPadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This uses remember, not rememberSaveable, so the chosen side resets to Center when
            // the activity is recreated. It has no visible effect until a label is clicked,
            // because manuelProgress starts at 50 and is shown instead.
            var slideStatus by remember { mutableStateOf(SlideStatus.Center) }
            // Maps each side to a slider position: Before gives 90, Center gives 50 and After
            // gives 10. Center matches the handShowCenter of 50 passed in the config below.
            val targetProgress = when (slideStatus) {
                SlideStatus.Before -> 90f
                SlideStatus.Center -> 50f
                SlideStatus.After -> 10f
            }
            // Animates toward the new target over 300 ms whenever slideStatus changes. It starts
            // from its own last value, not from the dragged position. For example, after clicking
            // Before and then dragging to 30, clicking After animates from 90 to 10.
            val animatedProgress by animateFloatAsState(
                targetValue = targetProgress,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing,
                ),
            )
            // -1 means the slider follows the animated progress instead of a manual drag
            var manuelProgress by remember { mutableStateOf(50f) }

            // These are copied into local vals so the `is Success` checks below can smart-cast
            // them and reach `.value`. A local val is always stable for smart casts, whereas a
            // property read through state may not be.
            val originalBitmap = state.originalBitmap
            val headImageBitmap = state.filteredBitmap
            val density = LocalDensity.current
            // This is the height of the whole display in pixels, taken from the system resources.
            // Below, it is converted to dp with the current density and halved to cap the
            // comparison height. For example, 2400 px at density 3 gives 800 dp, which is a 400 dp
            // cap.
            val screenHeightPx = Resources.getSystem().displayMetrics.heightPixels

            // Until both images are loaded, the comparison is left out and only the texts and
            // buttons are laid out.
            if (originalBitmap is Success && headImageBitmap is Success) {
                // The slider shows manuelProgress unless that value is -1, in which case it shows
                // animatedProgress. Any drag reported through onProgressChange stores the new
                // value, which puts the slider back under manual control. Each label click sets
                // its side and writes -1, which hands control back to the animation.
                BeforeAfterLayout(
                    modifier =
                        Modifier
                            .padding(horizontal = 32.dp, vertical = 20.dp)
                            .heightIn(max = with(density) { screenHeightPx.toDp() / 2 })
                            .border(
                                color = Color.White.copy(alpha = 0.1f),
                                width = 1.dp,
                                shape = RoundedCornerShape(12.dp),
                            ).clip(RoundedCornerShape(12.dp))
                    , progress = if (manuelProgress != -1f) {
                        manuelProgress
                    } else {
                        animatedProgress
                    }, onProgressChange = { manuelProgress = it }, config = BeforeAfterLayoutConfig(
                        handShowCenter = 50f,
                        swapResId = R.drawable.baseline_swap_horiz
                    ), beforeContent = {
                        Image(
                            bitmap = originalBitmap.value.asImageBitmap(),
                            contentDescription = null,
                        )
                    }, afterContent = {
                        Image(
                            modifier = Modifier.fillMaxSize(),
                            bitmap = headImageBitmap.value.asImageBitmap(),
                            contentDescription = null,
                        )
                    }, beforeLabelContent = {
                        BeforeLabel(
                            onClick = {
                                slideStatus = SlideStatus.Before
                                manuelProgress = -1f
                            }
                        )
                    }, afterLabelContent = {
                        AfterLabel(
                            onClick = {
                                slideStatus = SlideStatus.After
                                manuelProgress = -1f
                            }
                        )
                    }
                )
            }
            // Title and message fill the panel width, so TextAlign.Center centres them within the
            // panel rather than within the text's own width.
            Text(
                text = stringResource(R.string.rewarded_ad_title),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp),
                color = Color.White,
                style =
                    MaterialTheme.typography.h4.copy(
                        fontWeight = FontWeight.Bold,
                    ),
                textAlign = TextAlign.Center,
            )

            Text(
                text = stringResource(R.string.rewarded_ad_message),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                color = Color.White,
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            )

            // progress (the remaining rewarded saves) is passed as the format argument of the string resource and shown as
            // given.
            Text(
                text =
                    stringResource(
                        R.string.rewarded_ad_remaining_saves,
                        state.progress,
                    ),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                color = Color.White,
                style = MaterialTheme.typography.body2,
                textAlign = TextAlign.Center,
            )

            // Both buttons have weight 1f, so they split equally whatever width is left after the
            // 40 dp side padding and the spacer.
            Row(
                modifier =
                    Modifier
                        .padding(start = 40.dp, top = 8.dp, end = 40.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Two identical stops make the gradient a flat translucent fill. The watch-ad
                // button leaves gradientColors at its default.
                val listBrush = listOf(
                    MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
                    MaterialTheme.colors.onSurface.copy(alpha = 0.3f)
                )
                // The decline button only forwards to onDeclineClick and does not change any state
                // on this screen.
                gradientButton(
                    text = stringResource(R.string.rewarded_ad_not_now_button),
                    modifier = Modifier.weight(1f),
                    onClick = onDeclineClick,
                    height = 8.dp, cornerRadius = 10.dp,
                    textStyle = MaterialTheme.typography.button,
                    gradientColors = listBrush
                )

                // Padding of 8 dp on every side of an empty Spacer makes a 16 dp gap between the
                // two buttons.
                Spacer(modifier = Modifier.padding(8.dp))

                // This button only calls onWatchClick; showing the ad and updating the
                // remaining-saves count happen outside this composable.
                gradientButton(
                    text = stringResource(R.string.rewarded_ad_watch_ad_button),
                    modifier = Modifier.weight(1f),
                    onClick = onWatchClick,
                    icon = R.drawable.ic_play_circle,
                    height = 8.dp, cornerRadius = 10.dp,
                    textStyle = MaterialTheme.typography.button,
                )
            }

            // Adds 16 dp below the button row inside the panel, before the system-bar padding.
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}
