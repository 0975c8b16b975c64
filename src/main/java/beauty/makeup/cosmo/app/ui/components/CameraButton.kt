/*
 * Draws an 80dp circular capture button that plays a hold gesture: a long press starts the
 * listener's press, enlarges the outer ring and fills a red arc over 60 seconds, and release ends
 * it and resets everything. A local pressed/released state drives both the animated radii and
 * which ring the canvas draws, while a separate Animatable holds the arc progress. A short tap,
 * which never reaches the pressed state, is reported to the listener as a cancel.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.theme.LocalDarkTheme

import palette.CameraListener

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun CameraButton(
    enabled: Boolean,
    listener: CameraListener,
    onPressButton: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val isDarkTheme = LocalDarkTheme.current
    // Light theme gets a translucent black button and dark theme plain white, so the button
    // contrasts with either background.
    val buttonBackgroundColor = if (!isDarkTheme) Color.Black.copy(alpha = 0.55f) else Color.White

    // Gesture lambdas read the newest listener through this state, so a new listener takes effect
    // without restarting pointer input.
    val currentListener by rememberUpdatedState(newValue = listener)
    var state by remember { mutableStateOf(ButtonState.Released) }

    val transition = updateTransition(targetState = state, label = "animation")
    // Runs from 0 to 1 while held and is multiplied by 360 to get the arc's sweep.
    val progress = remember { Animatable(0f) }

    val coroutineScope = rememberCoroutineScope()

    // Both radii animate together from the same transition, so the inner dot shrinks from 24dp to
    // 18dp as the ring grows from 27dp to 36dp.
    val innerCircleRadius by transition.animateDp {
        when (it) {
            ButtonState.Pressed -> 18.dp
            ButtonState.Released -> 24.dp
        }
    }

    val outerCircleRadius by transition.animateDp {
        when (it) {
            ButtonState.Pressed -> 36.dp
            ButtonState.Released -> 27.dp
        }
    }

    Canvas(
        modifier = modifier
            .size(80.dp)
            .clip(CircleShape)
            .pointerInput(enabled) {
                // Keying pointerInput on enabled restarts this block when it changes, and
                // returning early leaves a disabled button with no gesture handling.
                if (!enabled) return@pointerInput
                detectTapGestures(
                    onLongPress = {
                        currentListener.onPressStart()
                        state = ButtonState.Pressed
                        onPressButton(true)
                        coroutineScope.launch {
                            // Linear over 60000 ms, so after 15 seconds of holding progress is
                            // 0.25 and the arc sweeps 90 degrees.
                            progress.animateTo(1f, tween(60000, easing = LinearEasing))
                        }
                    },
                    onPress = {
                        awaitRelease()
                        currentListener.onPressEnd()
                        state = ButtonState.Released
                        onPressButton(false)
                        progress.snapTo(0f)
                        coroutineScope.coroutineContext[Job]?.children?.forEach {
                            // Cancels coroutines launched in this scope, which stops the running
                            // progress animation so it cannot keep moving after the reset to 0.
                            it.cancel()
                        }
                    },
                    onTap = { currentListener.onPressCancel() }
                )
            }
    ) {
        // The inner dot is drawn in both states, with the ring style below chosen by state.
        drawCircle(
            color = buttonBackgroundColor,
            radius = innerCircleRadius.toPx(),
        )
        // button not held: outline ring
        if (state == ButtonState.Released) {
            drawCircle(
                color = buttonBackgroundColor,
                radius = outerCircleRadius.toPx(),
                style = Stroke(
                    width = 2.dp.toPx()
                )
            )
        } else {
            // button held: filled ring with a progress arc
            drawCircle(
                color = buttonBackgroundColor.copy(alpha = 0.5f),
                radius = outerCircleRadius.toPx(),
            )
            // The arc's box starts 6dp in and, with a 36dp ring, is 69dp wide, so it spans 6dp to
            // 75dp of the 80dp canvas.
            val offset = Offset(6.dp.toPx(), 6.dp.toPx())
            drawArc(
                brush = SolidColor(Color.Red),
                startAngle = -90f,
                sweepAngle = 360f * progress.value,
                useCenter = false,
                topLeft = offset,
                size = Size(
                    width = outerCircleRadius.toPx() * 2 - 3.dp.toPx(),
                    height = outerCircleRadius.toPx() * 2 - 3.dp.toPx()
                ),
                style = Stroke(
                    width = 4.dp.toPx(),
                )

            )
        }
    }
}
