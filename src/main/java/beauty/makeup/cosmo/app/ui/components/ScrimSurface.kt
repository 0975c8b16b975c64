/*
 * Draws its content on black at 40% opacity and calls onClick when any part of the surface is
 * tapped, without any press feedback.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ScrimSurface(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Remembered so the same interaction source is kept across recompositions rather than created
    // anew each pass.
    val interactionSource = remember { MutableInteractionSource() }
    Surface(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null, // Disable ripple effect
            onClick = onClick
        ),
        color = Color.Black.copy(alpha = 0.4f),
        content = content
    )
}
