/*
 * Runs saveSharedImage on the IO dispatcher, so its blocking bitmap download stays off the calling
 * thread.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareImageInBackground(fragment: ResultListFragment, imageUrl: String) {
    try {
        withContext(Dispatchers.IO) {
            saveSharedImage(fragment, imageUrl)
        }
    } catch (e: Exception) {
        // Failures while sharing are ignored.
    }
}
