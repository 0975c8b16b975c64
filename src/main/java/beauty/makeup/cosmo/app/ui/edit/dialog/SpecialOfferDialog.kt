/*
 * Shows a yes-or-no alert for a special offer, built on BeautyAlertDialog with a title, a message
 * and a row of two GradientButtons. The decline button calls the caller's onDismiss and the
 * confirm button calls onConfirm. The dialog's own onDismiss receives an empty lambda, so in this
 * code the decline button is the only path to the caller's onDismiss.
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
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.GradientButton
import beauty.makeup.cosmo.app.ui.theme.brightYellowGradients

/**
 * Special offer dialog
 */
@Composable
fun SpecialOfferDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {

    // Both entries are the same onSurface color at 30% alpha, so the decline button's brush list
    // has no color change and looks muted beside the yellow confirm button.
    val disableButtonGradients = listOf(
        MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
        MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
    )

    BeautyAlertDialog(
        onDismiss = {},
        buttons = {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f on both buttons splits the row's width equally between them once the
                // spacer's width is taken out.
                GradientButton(
                    text = stringResource(R.string.paywall_special_offer_alert_no_msg),
                    modifier = Modifier.weight(1f),
                    onClick = onDismiss,
                    horizontalPadding = 12.dp,
                    verticalPadding = 8.dp,
                    buttonTextFontFamily = FontFamily.Default,
                    textStyle = MaterialTheme.typography.button,
                    brushList = disableButtonGradients
                )

                // An empty Spacer with 8dp padding on every side measures 16dp wide, which sets
                // the gap between the two buttons.
                Spacer(
                    modifier = Modifier.padding(8.dp)
                )

                GradientButton(
                    text = stringResource(R.string.paywall_special_offer_alert_yes_msg),
                    modifier = Modifier.weight(1f),
                    onClick = onConfirm,
                    horizontalPadding = 12.dp,
                    verticalPadding = 8.dp,
                    buttonTextFontFamily = FontFamily.Default,
                    textStyle = MaterialTheme.typography.button,
                    brushList = Color.brightYellowGradients
                )
            }
        },
        title = {
            Text(text = stringResource(R.string.paywall_special_offer_alert_title))
        },
        text = {
            Text(text = stringResource(R.string.paywall_special_offer_alert_msg))
        }
    )
}
