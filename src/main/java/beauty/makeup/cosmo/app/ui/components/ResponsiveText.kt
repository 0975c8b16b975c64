/*
 * Shows single-style text that shrinks until it fits. Each layout whose last line is ellipsized
 * cuts the font size by 5%, which triggers another layout. The text stays invisible until a layout
 * fits, so the shrinking steps are never drawn.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
fun ResponsiveText(
        text: String,
        style: TextStyle,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        targetTextSizeHeight: TextUnit = style.fontSize,
        textAlign: TextAlign = TextAlign.Center,
        maxLines: Int = 1
) {
    // Both states are keyed on the text and the target size, so changing either restarts fitting
    // from the full target size with drawing hidden again.
    var textSize by remember(text, targetTextSizeHeight) { mutableStateOf(targetTextSizeHeight) }
    var shouldDraw by remember(text, targetTextSizeHeight) { mutableStateOf(false) }

    Text(
        text,
        modifier = modifier.drawWithContent {
            if (shouldDraw) {
                drawContent()
            }
        },
        color = color,
        fontSize = textSize,
        fontStyle = style.fontStyle,
        fontWeight = style.fontWeight,
        fontFamily = style.fontFamily,
        textAlign = textAlign,
        lineHeight = style.lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult ->
            // Shrink the text until the last line is no longer ellipsized
            if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
                // For example, 20sp becomes 19sp, then 18.05sp; each state write recomposes and
                // lays the text out again for a fresh check.
                textSize *= 0.95F
            } else {
                shouldDraw = true
            }
        }
    )
}
