/*
 * Adds scope-specific Spacer overloads that take a single size. Inside a Column the size sets
 * height, and inside a Row it sets width, so the gap runs along the layout's main axis.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun ColumnScope.Spacer(
    size: Dp,
    modifier: Modifier = Modifier
) {
    // Calls the foundation Spacer, which takes only a modifier, so this does not recurse.
    Spacer(modifier = modifier.height(size))
}

@Composable
fun RowScope.Spacer(
    size: Dp,
    modifier: Modifier = Modifier
) {
    Spacer(modifier = modifier.width(size))
}
