/*
 * Shows a modal dialog with an optional icon, title and message, followed by up to two stacked,
 * full-width buttons, all centered inside a rounded surface. Each optional element is drawn only
 * when its parameter is non-null, and its leading spacer goes with it, so leaving one out leaves
 * no gap. Clicking a button only invokes the matching callback. Closing the dialog is left to the
 * caller, through onDismissRequest or the caller's own state. The positive button shows either a
 * two-color gradient or a flat primary color, depending on isPositiveButtonForPro.
 */
package beauty.makeup.cosmo.app.ui.components.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.LocalCosmoTypography
import beauty.makeup.cosmo.app.theme.components.ComponentDefaults
import beauty.makeup.cosmo.app.theme.components.PrimaryGradientLargeButton
import beauty.makeup.cosmo.app.theme.components.PrimaryLargeButton
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun CosmoDialogVertical(
    modifier: Modifier = Modifier,
    @DrawableRes image: Int? = null,
    @StringRes title: Int? = null,
    @StringRes message: Int? = null,
    messageText: String? = null,
    @StringRes positiveButtonText: Int? = null,
    @StringRes negativeButtonText: Int? = null,
    onPositiveClick: (() -> Unit)? = null,
    onNegativeClick: (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties(),
    isPositiveButtonForPro: Boolean = false,
    onDismissRequest: () -> Unit
) {
    // Dismiss gestures, such as back or an outside tap when the supplied properties allow them,
    // are routed to onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is tinted onSurface and has a null content description, so
                // accessibility services skip it.
                image?.let {
                    Icon(
                        painter = painterResource(id = image),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
                title?.let {
                    // The spacer sits inside the let, so a null title removes the gap as well as
                    // the text.
                    Spacer(Modifier.height(16.dp))
                    // maxLines = 1 keeps a long title to a single line.
                    Text(
                        text = stringResource(id = it),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
                (message?.let { stringResource(id = it) } ?: messageText)?.let {
                    // The message resource takes precedence over messageText. If both are given,
                    // the resource string is shown. If both are null, this block and its spacer
                    // are skipped.
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
                // This 24dp gap is drawn unconditionally, even when neither button label is
                // supplied.
                Spacer(Modifier.height(24.dp))
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The button appears whenever a label is given. If onPositiveClick is null, it
                    // still renders and is clickable but does nothing.
                    positiveButtonText?.let {
                        val colors = ComponentDefaults.chipGroup(
                            containerColor = if (isPositiveButtonForPro) {
                                // The pro style fills the container with a secondary-to-tertiary
                                // gradient.
                                listOf(
                                    LocalCosmoColorScheme.current.secondary,
                                    LocalCosmoColorScheme.current.tertiary
                                )
                            } else {
                                // Repeating primary twice lets the same gradient button render as
                                // a flat color.
                                listOf(
                                    LocalCosmoColorScheme.current.primary,
                                    LocalCosmoColorScheme.current.primary
                                )
                            },
                            contentColor = if (isPositiveButtonForPro) {
                                // The content color is onSurface over the pro gradient and
                                // onPrimary over the flat primary fill.
                                LocalCosmoColorScheme.current.onSurface
                            } else {
                                LocalCosmoColorScheme.current.onPrimary
                            }
                        )
                        PrimaryGradientLargeButton(
                            onClick = { onPositiveClick?.invoke() },
                            modifier = Modifier.fillMaxWidth(),
                            colors = colors
                        ) {
                            ResponsiveText(
                                text = stringResource(id = it),
                                style = LocalCosmoTypography.current.buttonL
                            )
                        }
                    }
                    negativeButtonText?.let {
                        // An empty spacer padded by 8dp on every side takes up 16dp vertically. It
                        // is created only alongside the negative button, so it also appears when
                        // the positive button is absent.
                        Spacer(Modifier.padding(8.dp))
                        // The negative button uses onSurface at 8% alpha as a faint neutral fill,
                        // with full-strength onSurface for its content.
                        val colors = ComponentDefaults.chipColors(
                            containerColor = LocalCosmoColorScheme.current.onSurface.copy(
                                alpha = 0.08f
                            ),
                            contentColor = LocalCosmoColorScheme.current.onSurface
                        )
                        PrimaryLargeButton(
                            onClick = { onNegativeClick?.invoke() },
                            modifier = Modifier.fillMaxWidth(),
                            colors = colors
                        ) {
                            // The negative label uses plain Text, unlike the positive label's
                            // ResponsiveText with the buttonL style.
                            Text(text = stringResource(id = it))
                        }
                    }
                }
            }
        }
    }
}
