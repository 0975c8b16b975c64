/*
 * Wraps the Material Card with colours from the Cosmo scheme and chooses the clickable or the
 * plain overload by whether a click handler is given.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

/**
 * A card in the theme's surface colours; clickable when [onClick] is given.
 */
@Composable
fun CosmoCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    shape: Shape = CardDefaults.shape,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = LocalCosmoColorScheme.current.surface,
        contentColor = LocalCosmoColorScheme.current.onSurface,
    ),
    elevation: CardElevation = CardDefaults.cardElevation(),
    content: @Composable ColumnScope.() -> Unit,
) {
    // When onClick is null, the card has no click handling at all, rather than being a clickable
    // card that ignores taps.
    if (onClick != null) {
        // Both branches get the same shape, colours and elevation, so the only difference between
        // them is whether the card is clickable.
        Card(onClick = onClick, modifier = modifier, shape = shape, colors = colors, elevation = elevation, content = content)
    } else {
        Card(modifier = modifier, shape = shape, colors = colors, elevation = elevation, content = content)
    }
}
