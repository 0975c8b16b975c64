/*
 * Shows a modal dialog assembled from optional resource ids: an icon, a title, a message and a row
 * of up to two buttons, each shown only when its id is non-null. The button clicks only run the
 * caller's callbacks and do not close the dialog; closing is left to the caller, who gets
 * onDismissRequest from Dialog. The positive button is either an error-coloured fill or a flat
 * primary fill drawn with the gradient button, depending on positiveButtonShouldRed.
 */
package beauty.makeup.cosmo.app.ui.components.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.LocalCosmoTypography
import beauty.makeup.cosmo.app.theme.LocalDisabledAlpha
import beauty.makeup.cosmo.app.theme.contentColorFor
import beauty.makeup.cosmo.app.theme.components.ComponentDefaults
import beauty.makeup.cosmo.app.theme.components.CosmoButtonColors
import beauty.makeup.cosmo.app.theme.components.PrimaryGradientMediumButton
import beauty.makeup.cosmo.app.theme.components.PrimaryMediumButton
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Every content parameter is a resource id, and null leaves that element out. A null click
 * callback still leaves its button visible, but tapping it does nothing. The modifier goes to the
 * card Surface, not to the dialog window.
 */
@Composable
fun CosmoDialog(
    modifier: Modifier = Modifier,
    @DrawableRes image: Int? = null,
    @StringRes title: Int? = null,
    @StringRes message: Int? = null,
    @StringRes positiveButtonText: Int? = null,
    @StringRes negativeButtonText: Int? = null,
    onPositiveClick: (() -> Unit)? = null,
    onNegativeClick: (() -> Unit)? = null,
    positiveButtonShouldRed: Boolean = false,
    properties: DialogProperties = DialogProperties(),
    onDismissRequest: () -> Unit
) {
    // Dialog calls onDismissRequest on back press or an outside tap, as properties allow. The
    // content reads its own window by casting LocalView's parent to DialogWindowProvider, and that
    // cast throws if the parent is of any other type.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // Lighten the scrim behind the dialog window
        (LocalView.current.parent as DialogWindowProvider).window
            .setDimAmount(0.3f)
        // Rounded 16dp card in the theme surface colour; the caller's modifier sizes it.
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(16.dp),
            color = LocalCosmoColorScheme.current.surface,
        ) {
            // The 24dp padding surrounds all content, so the spacers below add to it rather than
            // replace it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // contentDescription is null, so accessibility services skip the icon, and the
                // tint overrides the drawable's own colours.
                image?.let {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }

                // The spacer sits inside let, so the 16dp gap appears only with a title, even when
                // there is no image above it. With only a title and a message, the title starts 24
                // + 16 = 40dp below the card's top edge.
                title?.let {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(it),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }

                // Same pattern as the title: the 16dp gap exists only when a message id is given.
                message?.let {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(it),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }

                // This gap is always added, even when both button texts are null and the row is
                // empty.
                Spacer(modifier = Modifier.height(20.dp))

                // When both buttons are present, each gets weight 1f, so they split the row's
                // width equally.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A tonal style with the container at 8% primary alpha and primary-coloured
                    // content. Spacer.padding(8.dp) adds 8dp on each side, which gives a 16dp gap
                    // before the positive button.
                    negativeButtonText?.let {
                        PrimaryMediumButton(
                            modifier = Modifier.weight(1f),
                            colors = ComponentDefaults.buttonColors(
                                LocalCosmoColorScheme.current.primary.copy(alpha = 0.08f),
                                LocalCosmoColorScheme.current.primary,
                            ),
                            onClick = { onNegativeClick?.invoke() },
                        ) {
                            ResponsiveText(stringResource(it), LocalCosmoTypography.current.buttonM)
                        }
                        Spacer(modifier = Modifier.padding(8.dp))
                    }

                    // Weight is applied only when a negative button exists. On its own, the
                    // positive button wraps its text and the row centres it.
                    positiveButtonText?.let { positiveText ->
                        val positiveButtonModifier = Modifier
                            .let { mod ->
                                if (negativeButtonText != null) mod.weight(1f) else mod
                            }

                        // Passes the error colour, its content colour from contentColorFor, error
                        // at 12% alpha, and onSurface at the theme's disabled alpha to
                        // CosmoButtonColors, in that order.
                        if (positiveButtonShouldRed) {
                            val containerColor = LocalCosmoColorScheme.current.error
                            PrimaryMediumButton(
                                modifier = positiveButtonModifier,
                                colors = CosmoButtonColors(
                                    containerColor,
                                    contentColorFor(containerColor),
                                    LocalCosmoColorScheme.current.error.copy(alpha = 0.12f),
                                    LocalCosmoColorScheme.current.onSurface.copy(alpha = LocalDisabledAlpha.current),
                                ),
                                onClick = { onPositiveClick?.invoke() },
                            ) {
                                // Same label as the gradient branch; only the colours and button
                                // type differ.
                                ResponsiveText(stringResource(positiveText), LocalCosmoTypography.current.buttonM)
                            }
                        } else {
                            // Both gradient stops are the same primary colour, so the button draws
                            // as a flat fill in the gradient style.
                            PrimaryGradientMediumButton(
                                modifier = positiveButtonModifier,
                                colors = ComponentDefaults.gradientButtonColors(
                                    listOf(LocalCosmoColorScheme.current.primary, LocalCosmoColorScheme.current.primary),
                                    LocalCosmoColorScheme.current.onPrimary,
                                ),
                                onClick = { onPositiveClick?.invoke() },
                            ) {
                                ResponsiveText(stringResource(positiveText), LocalCosmoTypography.current.buttonM)
                            }
                        }
                    }
                }
            }
        }
    }
}
