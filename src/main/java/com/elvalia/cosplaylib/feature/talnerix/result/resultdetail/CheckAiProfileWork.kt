/*
 * Picks a past generation result to build an AI profile from, or falls back when none fits. It
 * reads the first emission of the repository's results flow and walks it from the end. It keeps
 * only results that are successful, started under 14 days ago and have the upload path "aiAvatar".
 * For each such result it asks galbeRioCheckProcess for the generation and stops at the first
 * CosplayGenerationEntity with a modelId. Saving and the fallback both switch to Main, while
 * CheckAiProfileLauncher runs invoke on IO.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.cosplay2.CosplayGenerationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class CheckAiProfileWork(
    private val viewModel: ResultDetailFragmentAll,
    private val path: String,
    private val collection: String,
    private val usageState: String,
    private val version: String
) {
    suspend operator fun invoke() {
        val allResults =
            viewModel.viewModel.cosplayRepository.getAllResultsFlow().firstOrNull()

        // firstOrNull gives null when the flow completes without emitting, and that case takes the
        // fallback.
        if (allResults == null) {
            fallback()
            return
        }

        // Reversing makes the search start at the last element, so among several matches the last
        // one in repository order wins.
        val sortedResults = allResults.reversed()

        val eligibleCosplayResultEntity = sortedResults.firstOrNull { cosplayResultEntity ->

            // Only successful, recent aiAvatar results go on to the status check.
            val isEligible = if (cosplayResultEntity.isSuccessful) {
                val currentTimeMillis = System.currentTimeMillis()
                val startTime = cosplayResultEntity.startTime

                if (startTime != null) {
                    // toDays truncates: 13.9 days gives 13 and passes, while 14.0 days fails.
                    val diffInDays = TimeUnit.MILLISECONDS.toDays(currentTimeMillis - startTime)
                    diffInDays < 14 && cosplayResultEntity.uploadArgument.path == "aiAvatar"
                } else {
                    false
                }
            } else {
                false
            }
            if (!isEligible) return@firstOrNull false

            // checkStatus runs once per eligible result until one matches, so a long list means
            // many checks.
            val info = viewModel.viewModel.galbeRioCheckProcess
                .getGenerationResult(
                    cosplayResultEntity.uploadArgument,
                    cosplayResultEntity.correlation_id ?: ""
                )

            // Any other result, including a null modelId, moves the search on to the next
            // candidate.
            info is CosplayGenerationEntity && info.modelId != null
        }
        if (eligibleCosplayResultEntity == null) {
            fallback()
            return
        }
        withContext(Dispatchers.Main) {
            saveAiProfile(
                viewModel = viewModel,
                path = path,
                usageState = usageState,
                eligibleCosplay = eligibleCosplayResultEntity,
                collection = collection,
                version = version
            )
        }

    }

    private suspend fun fallback() {
        withContext(Dispatchers.Main) {
            saveAiProfileFallback(
                viewModel = viewModel,
                path = path,
                usageState = usageState,
                collection = collection,
                version = version
            )
        }
    }
}
