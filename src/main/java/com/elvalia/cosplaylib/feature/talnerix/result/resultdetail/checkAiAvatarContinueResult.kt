/*
 * Decides what happens when the user continues to a new AI avatar. It reads the first emission of
 * all stored results, and if any is uploaded but not successful, it shows the daily-limit dialog
 * on the main dispatcher. Otherwise the "galbeRioRoop" selection opens the avatar screen directly,
 * and every other selection runs a CheckAiProfileLauncher in the view's lifecycle scope.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun ResultDetailFragmentAll.checkAiAvatarContinueResult(
    path: String,
    collection: String,
    usageState: String,
    version: String
) {
    var successful = true
    // A null first emission or an empty list leaves successful as true, so the code goes on to
    // start an avatar.
    val cosplayEntityList = viewModel.cosplayRepository.getAllResultsFlow().firstOrNull()
    if (!cosplayEntityList.isNullOrEmpty()) {
        cosplayEntityList.forEach {
            if (!it.isSuccessful && it.isUploaded) {
                successful = false
                return@forEach
            }
        }
    }
    // an uploaded result that is not successful yet means a pack is still being created
    if (!successful) {
        withContext(Dispatchers.Main) {
            showDailyLimitDialog()
        }
    } else {

        if (viewModel.selectionValue == "galbeRioRoop") {
            withContext(Dispatchers.Main) {
                startAiAvatarSafely(
                    path = path,
                    collection = collection,
                    usageState = usageState,
                    version = version
                )
            }
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                CheckAiProfileLauncher(
                    this@checkAiAvatarContinueResult,
                    path = path,
                    collection = collection,
                    usageState = usageState,
                    version = version
                )()
            }
        }
    }
}
