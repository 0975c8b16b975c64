/*
 * Renders a progress panel whose indicator animates toward a target held in a shared
 * MutableFloatState, so callers drive it by writing that state rather than passing a value. Each
 * write recomposes the panel, which picks an animation length and retargets the animation. An
 * optional cancel label wraps the nullable callback in CancelClickAction.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.CoroutineScopeHolder
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.CosmoLinearProgressIndicator
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

/**
 * Column with the message text, linear progress indicator and optional cancel button.
 */
@Composable
internal fun ProgressLayoutContent(
    dimensions: CoroutineScopeHolder,
    text: String,
    cancelable: Boolean,
    onCancel: (() -> Unit)?,
    progress: MutableFloatState,
) {
    // Bottom padding is twice dimensions.spacing (a spacing of 8 gives 16 dp), and navigation bar
    // insets are added on top of it.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(bottom = (dimensions.spacing * 2).dp)
                .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )

        Spacer(Modifier.height((dimensions.spacing / 2).dp))

        // A target of exactly 1f animates in 1 second and any other target in 5 seconds. For
        // example, 0.99 creeps up over 5 s, and a later 1f covers the last stretch in 1 s.
        val duration = if (progress.floatValue == 1f) 1000 else 5_000
        // A changed target restarts the animation from the current value, using the spec chosen in
        // that composition.
        val animatedProgress by animateFloatAsState(
            targetValue = progress.floatValue,
            animationSpec = tween(durationMillis = duration, easing = LinearEasing),
            label = "animatedProgress",
        )
        CosmoLinearProgressIndicator(progress = animatedProgress)

        if (cancelable) {
            Spacer(Modifier.height(16.dp))
            // Keying remember on onCancel keeps one action across recompositions. A null onCancel
            // still shows the label, but clicking it does nothing.
            val cancelClick = remember(onCancel) { CancelClickAction(onCancel) }
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier.clickableBorderLess(cancelClick),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
