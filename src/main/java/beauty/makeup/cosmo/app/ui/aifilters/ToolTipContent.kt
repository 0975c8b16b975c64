/*
 * Builds the composable body of a balloon tooltip from the current UI state. A LaunchedEffect
 * keyed on activeTooltipState opens or dismisses the balloon window each time that value changes.
 * AnimatedVisibility fades the rounded, shadowed message text in and out, showing it only for
 * FreeAccess.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.skydoves.balloon.compose.BalloonWindow

/**
 * The lambda captures this uiState, so a new state needs a new call to take effect.
 */
private fun toolTipContent(uiState: AiPhotoEditUiState): @Composable (BalloonWindow) -> Unit =
    { toolTip ->
        LaunchedEffect(uiState.activeTooltipState) {
            // Any value except NoAccess opens the window, but only FreeAccess makes the text
            // visible.
            if (uiState.activeTooltipState != FilterAccess.NoAccess) {
                // Show call with both offset arguments left at their defaults
                BalloonWindow.DefaultImpls.a(toolTip, 0, 3)
            } else {
                // A key change cancels the running effect and starts it again with the new value.
                toolTip.dismiss()
            }
        }
        AnimatedVisibility(
            visible = uiState.activeTooltipState == FilterAccess.FreeAccess,
            enter = fadeIn(),
            exit = fadeOut(),
            content = {
                Text(
                    modifier = Modifier.shadow(12.dp, shape = RoundedCornerShape(12.dp))
                        .background(Theme.surface900, shape = RoundedCornerShape(12.dp))
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    text = stringResource(AppRes.string.msg_user_already_unlocked_filter),
                    style = MineAfterShockTypography.label2Medium(color = Theme.labels.secondary),
                )
            },
        )
    }
