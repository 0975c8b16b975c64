/*
 * Renders the name of the folder passed in at construction as the label of a dropdown menu item.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.data.media.MediaFolder

internal class FolderDropdownMenuItemLambda(
    private val folder: MediaFolder,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        item(folder)
    }

    @Composable
    private fun item(folder: MediaFolder) {
        // The name stays on one line at 14sp semibold. Longer names are cut off with an ellipsis
        // instead of wrapping.
        Text(
            text = folder.name,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
