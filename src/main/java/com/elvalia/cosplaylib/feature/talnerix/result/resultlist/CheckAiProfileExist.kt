/*
 * Decides what opening an AI profile does on the result list. A stored result is looked up on the
 * IO dispatcher, and then, back on the main thread, its profile sheet is shown if one was found.
 * If none was found, the AI avatar screen is launched instead.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ResultListFragment.checkAiProfileifExist(
    path: String?,
    collection: String?,
    usage_state: String?,
    version: String?
) {
    withContext(Dispatchers.IO) {
        val result = findAiProfileEntity()
        withContext(Dispatchers.Main) {
            if (result != null) {
                showAiProfileSheet(path, collection, result, usage_state, version)
            } else {
                openAiAvatarScreen(path, collection, usage_state, version)
            }
        }
    }
}

private fun ResultListFragment.openAiAvatarScreen(
    path: String?,
    collection: String?,
    usage_state: String?,
    version: String?
) {
    activity?.let {
        // A null path falls back to "aiAvatar", which is the same path the lookup filters stored
        // results on. Nothing starts when the fragment has no activity.
        startActivity(
            AiAvatarActivity.Launcher.createIntent(
                it,
                collection,
                path ?: "aiAvatar",
                usage_state,
                version,
                false
            )
        )
    }
}
