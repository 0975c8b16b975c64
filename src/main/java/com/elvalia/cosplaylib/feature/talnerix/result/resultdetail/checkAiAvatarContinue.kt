/*
 * Moves the continue check for an AI avatar onto the IO dispatcher and passes all four arguments
 * unchanged to checkAiAvatarContinueResult.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ResultDetailFragmentAll.checkAiAvatarContinue(
    path: String,
    collection: String,
    usageState: String,
    version: String
) {
    withContext(Dispatchers.IO) {
        checkAiAvatarContinueResult(
            path = path,
            collection = collection,
            usageState = usageState,
            version = version
        )
    }
}
