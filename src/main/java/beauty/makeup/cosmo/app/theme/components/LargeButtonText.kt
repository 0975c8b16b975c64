/*
 * Draws a button label whose text is painted with a linear gradient instead of a solid color. It
 * first provides contentColor as the local content color, then the theme's large button style with
 * a gradient brush built from textGradients, and finally centers the Text inside a padded Row.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import beauty.makeup.cosmo.app.theme.LocalCosmoTypography

@Composable
internal fun LargeButtonText(
    contentColor: Color,
    textGradients: List<Color>,
    contentPadding: PaddingValues,
    text: String
) {
    // The content color applies only to descendants of this block, so it stays scoped to the
    // label.
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
    ) {
        // Text is painted with a linear gradient brush
        ProvideTextStyle(
            LocalCosmoTypography.current.buttonLarge.copy(
                brush = Brush.linearGradient(
                    colors = textGradients
                )
            )
        ) {
            // The Brush.linearGradient default offsets run from the top-left toward the
            // bottom-right of the drawn text. The Row adds contentPadding around the label and
            // centers it both ways.
            Row(
                modifier = Modifier.padding(contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                )
            }
        }
    }
}
