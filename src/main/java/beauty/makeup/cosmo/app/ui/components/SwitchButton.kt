/*
 * Draws a pill-shaped toggle whose white round thumb slides along the track when checked changes.
 * A transparent spacer in front of the thumb sets its position, and that spacer's width animates
 * over 300 ms. The track uses the theme gradient when checked and a flat fill otherwise. The
 * caller owns checked and must flip it from onCheckedChange, or the switch will not move.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.ui.theme.gradientColors

@Composable
fun SwitchButton(
    checked: Boolean,
    onCheckedChange: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val trackWidth = 50.dp
    val trackHeight = 30.dp
    val borderWidth = 2.dp
    // The thumb fills the track height minus the border at top and bottom: 30 - 2*2 = 26 dp.
    val thumbSize = remember { mutableStateOf(trackHeight - borderWidth * 2) }
    val interactionSource = remember { MutableInteractionSource() }
    val offset = remember { mutableStateOf(0.dp) }
    // Distance the thumb has to travel to reach the end of the track
    offset.value = if (checked) {
        // With these sizes this is 50 - 26 - 4 = 20 dp, so the spacer and thumb together (20 + 26)
        // exactly fill the 46 dp inner width left after 2 dp padding on each side.
        trackWidth - thumbSize.value - borderWidth * 2
    } else {
        0.dp
    }
    // Tweens the spacer width toward 20 dp or 0 dp, so each change of checked slides the thumb
    // instead of jumping it.
    val animatedOffset = animateDpAsState(
        targetValue = if (checked) {
            offset.value
        } else {
            0.dp
        },
        animationSpec = tween(300)
    )
    val trackBrush = when {
        checked -> {
            Color.gradientColors
        }

        else -> when (MaterialTheme.colors.isLight) {
            // Both entries are equal, so horizontalGradient renders a uniform fill.
            true -> listOf(
                Color(0x66565656),
                Color(0x66565656)
            )

            false -> listOf(
                Color(0x66FFFFFF),
                Color(0x66FFFFFF)
            )
        }
    }
    // The clip comes before the background, so the fill stays inside the rounded pill. Setting
    // indication = null removes the press ripple for taps anywhere on the track.
    Box(
        modifier = modifier
            .width(trackWidth)
            .height(trackHeight)
            .clip(CircleShape)
            .background(brush = Brush.horizontalGradient(trackBrush))
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                onCheckedChange()
            }
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(borderWidth)
        ) {
            // The spacer's animated width pushes the thumb to the right; at 0 dp the thumb sits at
            // the left edge.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(animatedOffset.value)
                    .background(Color.Transparent)
            )
            Box(
                modifier = Modifier
                    .size(thumbSize.value)
                    .clip(CircleShape)
                    .background(Color.White)
            )
        }
    }

}
