/*
 * Moves the AI-profile check onto the IO dispatcher by running a CheckAiProfileWork built from the
 * same five values, and suspends the caller until it finishes.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CheckAiProfileLauncher(
    private val viewModel: ResultDetailFragmentAll,
    private val path: String,
    private val collection: String,
    private val usageState: String,
    private val version: String
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            CheckAiProfileWork(viewModel, path, collection, usageState, version).invoke()
        }
    }
}
