/*
 * Shows a progress dialog the user cannot dismiss, with a title, a secondary message, an animated
 * progress bar and a text Cancel action. The caller owns all the state: it passes the latest
 * progress on each recomposition and must stop composing the dialog itself. Nothing here hides the
 * dialog, either when progress completes or after onCancelClick fires.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CosmoLinearProgressIndicator
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

@Composable
fun SavingPhotosDialog(
    progress: Float,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Smooths progress updates by animating each new target from the value currently drawn, using
    // the standard Material progress spec. A jump from 0.2 to 0.6 therefore sweeps across the bar
    // instead of snapping.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = "animatedProgress"
    )

    // onDismissRequest is empty and both dismiss flags are false, so back press and outside taps
    // do nothing, and Cancel is the user's only action.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // The caller's modifier is applied to the surface, so any size or padding passed in shapes
        // the whole card rather than the inner column.
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(16.dp),
            color = LocalCosmoColorScheme.current.surface20
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.aicreation_saving),
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )

                HeightSpacer(height = 8f)

                Text(
                    text = stringResource(id = R.string.aicreation_keepappmsg),
                    color = LocalCosmoColorScheme.current.onSurface70,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )

                HeightSpacer(height = 16f)

                // Draws the animated value rather than the raw progress, so the bar briefly trails
                // the latest update.
                CosmoLinearProgressIndicator(
                    progress = animatedProgress,
                    trackColor = LocalCosmoColorScheme.current.onSurface15
                )

                HeightSpacer(height = 16f)

                // Cancel only reports the tap. The dialog stays on screen until the caller stops
                // composing it, for example by clearing its show state inside onCancelClick.
                Text(
                    text = stringResource(id = R.string.cancel),
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .clickableBorderLess { onCancelClick() },
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
