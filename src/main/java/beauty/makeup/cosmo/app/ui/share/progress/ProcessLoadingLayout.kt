/*
 * Shows a full-width loading overlay on a scrim, with a status message, an animated progress bar
 * and a cancel label. ProcessLoadingLayout holds saveable progress and message state and runs a
 * timed sequence. ProgressLayout keeps no state of its own: it animates toward whatever progress
 * value it receives and forwards cancel taps. The bar creeps toward 95% over six seconds, then
 * completes to 100% in one second while the message switches.
 */
package beauty.makeup.cosmo.app.ui.share.progress

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CosmoLinearProgressIndicator
import beauty.makeup.cosmo.app.ui.components.ScrimSurface
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import app.ui.theme.rememberWindowDimensions

import kotlinx.coroutines.delay

@Composable
fun ProcessLoadingLayout(onLoadingCancel: () -> Unit, modifier: Modifier = Modifier) {
    val almostDoneText = stringResource(R.string.ai_filters_almost_ready_message)
    // Both flags use rememberSaveable, so their values survive configuration changes such as
    // rotation.
    var almostDone by rememberSaveable { mutableStateOf(false) }
    val loadingText = if (almostDone) almostDoneText else stringResource(R.string.applying_super_res_filter_msg)
    var progress by rememberSaveable { mutableFloatStateOf(0f) }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The scrim's click handler is empty, so taps on the overlay do nothing and only the
        // cancel label reacts.
        ScrimSurface({}) {
            ProgressLayout(text = loadingText, progress = progress, onCancel = onLoadingCancel)
        }
    }

    // Keyed on Unit, so it starts when this composable enters composition. Setting 0.95 straight
    // away starts a 6000 ms animation in ProgressLayout. The 6000 ms delay matches that duration,
    // so the bar is close to 95% when progress becomes 1. That change selects the shorter tween
    // and switches the text.
    LaunchedEffect(Unit) {
        progress = 0.95f
        delay(6000)
        progress = 1f
        almostDone = true
    }
}

@Composable
fun ProgressLayout(
    text: String,
    progress: Float,
    modifier: Modifier = Modifier,
    onCancel: (() -> Unit)? = null
) = rememberWindowDimensions().run {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 2 * spacing)
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = text, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(spacing / 2))

        // For example, a target of 0.95 gives 6000 ms and a target of 1f gives 1000 ms, so the
        // last stretch from 0.95 to 1 finishes quickly.
        val progressAnimationDuration = if (progress == 1f) 1000 else 6000
        val animatedProgress by animateFloatAsState(
            targetValue = progress,
            label = "animatedProgress",
            animationSpec = tween(
                durationMillis = progressAnimationDuration,
                easing = FastOutSlowInEasing
            )
        )
        CosmoLinearProgressIndicator(
            progress = animatedProgress
        )
        Spacer(modifier = Modifier.height(spacing))

        Text(
            stringResource(R.string.cancel),
            color = LocalCosmoColorScheme.current.onSecondary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 4.dp)
                .clickableBorderLess {
                    // onCancel defaults to null; the label is still shown then, but tapping it
                    // does nothing.
                    onCancel?.invoke()
                })
    }
}
