/*
 * Shows a pro-item alert with a title and two equal-width gradient buttons, where skip calls
 * onDismiss and start calls onConfirm; closing the dialog is left to the caller's callbacks.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.gradientButton
import beauty.makeup.cosmo.app.ui.theme.gradients

@Composable
fun ProItemDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {

    // Both stops are the same primary colour at 30% alpha, so the skip button draws as a flat,
    // faded fill through the gradient-only button API.
    val disableButtonGradients = listOf(
        MaterialTheme.colors.primary.copy(0.3F),
        MaterialTheme.colors.primary.copy(0.3F)
    )

    // The empty dismiss handler means tapping outside or pressing back does nothing, so only the
    // two buttons end the dialog.
    BeautyAlertDialog(
        onDismissRequest = { },
        buttons = {
            Row(
                modifier = Modifier.padding(8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Weight 1F on both buttons splits the row width left after the spacer equally
                // between them.
                gradientButton(
                    text = stringResource(R.string.pro_alert_skip),
                    modifier = Modifier.weight(1F),
                    onClick = onDismiss,
                    horizontalPadding = 8.dp,
                    verticalPadding = 8.dp,
                    textStyle = MaterialTheme.typography.button,
                    gradientColors = disableButtonGradients
                )

                // Padding of 12.dp on every side of an empty Spacer yields a 24dp gap between the
                // buttons.
                Spacer(modifier = Modifier.padding(12.dp))

                // Uses the theme's gradients list instead of the faded pair.
                gradientButton(
                    text = stringResource(R.string.pro_alert_start),
                    modifier = Modifier.weight(1F),
                    onClick = onConfirm,
                    horizontalPadding = 8.dp,
                    verticalPadding = 8.dp,
                    textStyle = MaterialTheme.typography.button,
                    gradientColors = Color.gradients()
                )

            }
        },
        title = {
            Text(text = stringResource(R.string.pro_alert_title))
        }
    )

}
