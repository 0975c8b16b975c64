/*
 * Runs ShareImageBitmapTask on the IO dispatcher so its blocking image load stays off the caller's
 * thread, then logs and absorbs any failure.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareImageTask constructor(
    private val fragment: ResultDetailFragmentAll,
    private val imageUrl: String,
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                ShareImageBitmapTask(
                    fragment = fragment,
                    imageUrl = imageUrl,
                ).run()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the enclosing coroutine still cancels rather than being
            // logged as a share failure.
            throw e
        } catch (e: Exception) {
            Log.e("ShareImageTask", "Failed to share image", e)
        }
    }
}
