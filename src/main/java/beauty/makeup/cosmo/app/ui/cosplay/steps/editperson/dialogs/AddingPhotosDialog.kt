/*
 * Shows a blocking modal card with a bold message, a dimmer secondary message and an indeterminate
 * progress bar. The user cannot close it, so it stays on screen until the caller stops composing
 * it.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.HeightSpacer

@Composable
fun AddingPhotosDialog(
    modifier: Modifier = Modifier,
){
    // The empty onDismissRequest and both dismiss flags set to false mean neither back press nor
    // taps outside close the dialog. Hiding it is left entirely to the caller.
    Dialog(
        onDismissRequest = {  },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    ) {
        // The caller's modifier applies to this Surface, not to the dialog window. Both elevations
        // are zero, so the card shows plain surface20 with no shadow or tonal tint.
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(16.dp),
            color = LocalCosmoColorScheme.current.surface20,
            shadowElevation = 0.dp,
            tonalElevation = 0.dp,
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.aicreation_addingmsg),
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 16.sp,
                )
                // The gap between the two messages is half the 16 used before the progress bar.
                // This groups the texts apart from the bar.
                HeightSpacer(8f)
                Text(
                    text = stringResource(R.string.aicreation_keepappmsg),
                    color = LocalCosmoColorScheme.current.onSurface70,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                )
                HeightSpacer(16f)
                // No progress value is passed, so the bar is indeterminate and animates until the
                // dialog leaves composition. It fills the padded column width, and the clip rounds
                // its ends.
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .clip(RoundedCornerShape(2.dp)),
                    color = LocalCosmoColorScheme.current.primary,
                    trackColor = LocalCosmoColorScheme.current.onSurface15,
                )
            }
        }
    }
}
