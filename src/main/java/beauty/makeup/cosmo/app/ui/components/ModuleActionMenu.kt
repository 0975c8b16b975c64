/*
 * Lays out a bottom action bar with cancel and apply buttons at the edges and the module title
 * centred between them.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.button.BottomActionMenuButton
import beauty.makeup.cosmo.app.ui.components.button.ButtonType

/**
 * Cancel button, the module's title and apply button in one row. Callers without a title pass -1.
 */
@Composable
fun ModuleActionMenu(
    titleResId: Int,
    onApplyClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Cancel comes first in the row, so it sits on the start side, and apply, added last, sits
        // on the end side.
        BottomActionMenuButton(onClick = onCancelClick, buttonType = ButtonType.Cancel)
        // Weight 1f gives the title all the width the two buttons leave, so it stays centred. A
        // titleResId of -1 shows an empty string without calling stringResource, so the buttons
        // keep their places; any other value must be a real string id.
        Text(
            text = if (titleResId == -1) "" else stringResource(titleResId),
            modifier = Modifier.weight(1f),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        BottomActionMenuButton(onClick = onApplyClick, buttonType = ButtonType.Apply)
    }
}
