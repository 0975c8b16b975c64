/*
 * Renders the alert shown after a declined payment: a centred bold title, a centred body message
 * and a row of two equal-width gradient buttons. The composable keeps no state of its own. It only
 * forwards the user's choice through the two callbacks: onDismiss for "later" and for a dismiss
 * request, and onConfirm for "try again".
 */
package beauty.makeup.cosmo.app.ui.paywall.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.gradientButton
import beauty.makeup.cosmo.app.ui.edit.dialog.BeautyAlertDialog
import beauty.makeup.cosmo.app.ui.theme.buttonGradients

/**
 * Nothing here tracks whether the dialog is open, so the caller must stop composing it after
 * either callback fires, or it stays on screen.
 */
@Composable
fun PaymentDeclinedDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Faded colours for the secondary ("later") button
    val disableButtonGradients = listOf(
        MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
        MaterialTheme.colors.onSurface.copy(alpha = 0.3f)
    )

    // Both a dismiss request and a tap on "later" call the same onDismiss, so the caller cannot
    // tell these two cases apart.
    BeautyAlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons use weight 1f, so they split the width left after the spacer
                // equally.
                gradientButton(
                    modifier = Modifier.weight(1f),
                    gradientColors = disableButtonGradients,
                    text = stringResource(R.string.later),
                    cornerRadius = 8.dp,
                    onClick = onDismiss,
                    textStyle = MaterialTheme.typography.button
                )
                // An empty Spacer padded by 8.dp on every side measures 16.dp wide, so that is the
                // gap between the buttons.
                Spacer(modifier = Modifier.padding(8.dp))
                // The retry button uses the theme's button gradient, not the faded pair defined
                // above.
                gradientButton(
                    modifier = Modifier.weight(1f),
                    gradientColors = Color.buttonGradients(),
                    text = stringResource(R.string.try_again),
                    cornerRadius = 8.dp,
                    onClick = onConfirm,
                    textStyle = MaterialTheme.typography.button
                )
            }
        },
        title = {
            val text = stringResource(R.string.payment_fail_dialog_title)

            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        },
        text = {
            val message = stringResource(R.string.payment_fail_dialog_message)

            val textStyle = MaterialTheme.typography.body1

            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                style = textStyle,
                textAlign = TextAlign.Center,
            )
        }
    )
}
