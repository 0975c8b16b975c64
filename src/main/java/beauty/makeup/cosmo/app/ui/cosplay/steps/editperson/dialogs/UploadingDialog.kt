/*
 * Shows a blocking dialog while an upload runs, with a bold heading, a dimmer second line and a
 * linear progress bar that draws the progress value the caller passes in.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CosmoLinearProgressIndicator
import beauty.makeup.cosmo.app.utils.HeightSpacer

@Composable
fun UploadingDialog(
    progress: Float,
    modifier: Modifier = Modifier
) {
    // Back press and outside taps are both turned off, and onDismissRequest does nothing. The
    // dialog therefore closes only when the caller stops composing UploadingDialog.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // The caller's modifier applies to this rounded surface inside the dialog, not to the
        // dialog window.
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(16.dp),
            color = LocalCosmoColorScheme.current.surface20
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.aicreation_uploadingmsg),
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
                )
                HeightSpacer(8.dp)
                Text(
                    text = stringResource(R.string.aicreation_keepappmsg),
                    color = LocalCosmoColorScheme.current.onSurface70,
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp
                )
                HeightSpacer(16.dp)
                // progress is passed on unchanged, so the bar moves only when the caller
                // recomposes with a new value.
                CosmoLinearProgressIndicator(
                    progress = progress,
                    trackColor = LocalCosmoColorScheme.current.onSurface15
                )
            }
        }
    }
}
