/*
 * Click handler for one folder entry in a dropdown. It closes the menu and logs the album name,
 * then reports the folder to the caller after a short delay on the given coroutine scope.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.media.MediaFolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FolderDropdownMenuItemClickLambda(
    private val analytics: Analytics,
    private val folder: MediaFolder,
    private val coroutineScope: CoroutineScope,
    private val dropdownExpanded: MutableState<Boolean>,
    private val onMediaFolderSelect: (MediaFolder) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The menu is collapsed before the selection callback fires.
        dropdownExpanded.value = false
        analytics.logEvent("photosAlbumListClick", "album" to folder.name)
        coroutineScope.launch {
            // Waits 150 ms (75 × 2) before selecting. The callback is skipped if the scope is
            // cancelled first.
            delay(75L * 2)
            onMediaFolderSelect(folder)
        }
    }
}
