/*
 * Decides whether to show the pro feature tooltip for the selected look when that look is not
 * Free. Each invoke cancels the job held in the shared toastJob ref and launches a new one in
 * coroutineScope. That job sets displayProFeatureTooltip and records the look's guid in
 * displayedLookProTooltipList, so selecting the same look again later sets the flag to false.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import beauty.makeup.cosmo.app.data.edit.ProType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProTooltipToastHandler(private val uiState: MakeupCamUiState, private val toastJob: Ref.ObjectRef<Job?>, private val coroutineScope: CoroutineScope, private val displayedLookProTooltipList: SnapshotStateList<String>,private val displayProFeatureTooltip: MutableState<Boolean>) {
    // Restarts the pro tooltip check for the selected look unless it is free
    operator fun invoke() {
    // A null selected look also passes, because null differs from ProType.Free. A Free look leaves
    // both the flag and any running job untouched.
    if (uiState.selectedLook.value?.proType != ProType.Free) {
        toastJob.element?.cancel()
        val showProTooltip: suspend CoroutineScope.() -> Unit = {
            val selectedLookItem = uiState.selectedLook.value
            val selectedLookGuid = selectedLookItem?.lookInfo?.guid
            val isProAsset = uiState.lookList.value
                ?.firstOrNull { it.lookInfo?.guid == selectedLookGuid }
                ?.lookInfo != null
            val isNewProAsset =
                isProAsset && !displayedLookProTooltipList.contains(
                    selectedLookGuid
                )
            displayProFeatureTooltip.value = isNewProAsset
            if (displayProFeatureTooltip.value) {
                // A null guid can still set the flag, but nothing is recorded for it.
                selectedLookGuid?.let { guid ->
                    displayedLookProTooltipList.add(guid)
                }
            }
        }
        // toastJob keeps only the newest job. The previous one was cancelled above.
        toastJob.element = coroutineScope.launch(block = showProTooltip)
    }
}
}
