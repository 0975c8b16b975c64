/*
 * Decides whether the AI avatar flow may continue by taking one snapshot of the stored results. If
 * any result is uploaded but not successful, it shows the creating-pack dialog; otherwise it
 * starts the profile check.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

internal suspend fun checkAiAvatarContinueBody(
    resultListFragment: ResultListFragment,
    collection: String?,
    usageState: String?,
    version: String?
) {
    var canContinue = true
    // An uploaded result that has not finished successfully means a pack is still being created
    resultListFragment.viewModel.cosplayRepository.getAllResultsFlow().firstOrNull()?.let {
        if (it.isNotEmpty()) {
            it.forEach { resultItem ->
                if (!resultItem.isSuccessful && resultItem.isUploaded) {
                    canContinue = false
                }
            }
        }
    }

    if (canContinue) {
        val selection = resultListFragment.viewModel.selectionValue ?: "aiAvatar"
        resultListFragment.viewLifecycleOwner.lifecycleScope.launch {
            resultListFragment.checkAiProfileifExist(
                path = selection,
                collection = collection,
                usage_state = usageState,
                version = version
            )
        }
    } else {
        showCreatingPackDialog(resultListFragment)
    }
}
