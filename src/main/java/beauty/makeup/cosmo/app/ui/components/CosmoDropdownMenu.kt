/*
 * Themes the Material 3 dropdown menu and its items with the app's colour scheme. The menu takes
 * the scheme's surface, and each item takes its onSurface for text.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

val menuWidth = 200.dp
val menuItemMinHeight = 48.dp

@Composable
fun CosmoDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Showing and hiding stay with the caller, since expanded and onDismissRequest pass straight
    // through.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        containerColor = LocalCosmoColorScheme.current.surface,
        content = content,
    )
}

@Composable
fun CosmoDropdownMenuItem(
    text: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Disabled items fade their text to 38% of onSurface, the same alpha BeautyOutlinedButton
    // uses.
    DropdownMenuItem(
        text = text,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = MenuDefaults.itemColors(
            textColor = LocalCosmoColorScheme.current.onSurface,
            disabledTextColor = LocalCosmoColorScheme.current.onSurface.copy(alpha = 0.38f),
        ),
    )
}
