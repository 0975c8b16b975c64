/*
 * Starts the continue check from the fragment's lifecycle scope and runs its body on the IO
 * dispatcher, so the repository read stays off the main thread.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ResultListFragment.checkAiAvatarContinue(collection: String?, usageState: String?, version: String?) {
    this.lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            checkAiAvatarContinueBody(this@checkAiAvatarContinue, collection, usageState, version)
        }
    }
}
