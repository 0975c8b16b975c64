/*
 * Shows a short confirmation message in a Balloon tooltip over a half-transparent black overlay,
 * chosen by a SaveState value. When the state is anything but SaveNoneState, a LaunchedEffect
 * shows the balloon below its anchor and AnimatedVisibility fades in a toast surface;
 * SaveNoneState dismisses both. Any dismissal of the balloon calls dismissActiveToast, so the
 * caller is expected to reset the state to SaveNoneState there.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.SaveState.DeletedState
import beauty.makeup.cosmo.app.ui.components.SaveState.DiscardedState
import beauty.makeup.cosmo.app.ui.components.SaveState.SaveNoneState
import beauty.makeup.cosmo.app.ui.components.SaveState.SavedState
import beauty.makeup.cosmo.app.utils.WidthSpacer
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.setBackgroundColor
import com.skydoves.balloon.compose.setOverlayColor
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect

@Composable
fun ActionToast(
    activeToastState: SaveState,
    dismissActiveToast: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The builder is remembered, so the listener and overlay settings are set up once for this
    // composition, not on every recomposition.
    val actionToastBalloon =
        rememberBalloonBuilder {
            setBackgroundColor(Color.White)
            // This also fires when the LaunchedEffect below calls dismiss, so dismissActiveToast
            // can run while the state is already SaveNoneState.
            setOnBalloonDismissListener { dismissActiveToast() }
            isVisibleOverlay = true
            // The overlay cut-out around the balloon uses rounded corners with 16 by 16 radii.
            overlayShape = BalloonOverlayRoundRect(16f, 16f)
            setOverlayColor(Color.Black.copy(alpha = 0.5f))
        }

    // The 64dp top padding moves the anchor down, so the balloon shown below it sits lower on the
    // screen.
    Balloon(
        modifier = modifier.padding(top = 64.dp),
        builder = actionToastBalloon,
        content = { toolTip ->
            // Show or dismiss balloon based on active state
            LaunchedEffect(activeToastState) {
                // The effect is keyed on the state, so it reruns only when the value changes;
                // going from SavedState to DeletedState calls showAlignBottom again.
                if (activeToastState != SaveNoneState) {
                    toolTip.showAlignBottom()
                } else {
                    toolTip.dismiss()
                }
            }

            AnimatedVisibility(
                visible = activeToastState != SaveNoneState,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Only DeletedState, DiscardedState and SavedState have a message; any other
                // SaveState gives null.
                val stateMessage = when (activeToastState) {
                    DeletedState -> stringResource(R.string.aicreation_content_delete)
                    DiscardedState -> stringResource(R.string.aicreation_generation_discarded)
                    SavedState -> stringResource(R.string.aicreation_saved_to_gallery)
                    else -> null
                }

                // With a null message nothing is drawn inside the animated area, so only the three
                // mapped states produce a surface.
                if (stateMessage != null) {
                    val colors = LocalCosmoColorScheme.current
                    Surface(
                        shape = RoundedCornerShape(8.dp),
                        color = colors.toastBackground,
                        contentColor = colors.onToastBackground
                    ) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // This spacer and the one at the end of the row give the text 16dp of
                            // horizontal inset on each side.
                            WidthSpacer(16.dp)
                            // Only SavedState adds the 18dp icon, followed by a 4dp gap before the
                            // text.
                            if (activeToastState == SavedState) {
                                Icon(
                                    painterResource(id = R.drawable.ic_notify_enabled),
                                    contentDescription = null,
                                    modifier = Modifier.size(18.dp)
                                )
                                WidthSpacer(4.dp)
                            }
                            Text(
                                text = stateMessage,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center
                            )
                            WidthSpacer(16.dp)
                        }
                    }
                }
            }
        },
    )
}
