package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import galberio.GalbeRioResult
import kotlinx.coroutines.flow.firstOrNull
import java.util.concurrent.TimeUnit

/**
 * Returns the newest stored result whose face swap check yields an image URL. Returns null when
 * the list is absent, empty or has no match.
 */
internal suspend fun ResultListFragment.findAiProfileEntity(): CosplayResultEntity? {
    var aiProfileEntity: CosplayResultEntity? = null
    // Walks the stored results from the newest one
    viewModel.cosplayRepository.getAllResultsFlow().firstOrNull()?.reversed()?.let { list ->
        for (entity: CosplayResultEntity in list) {
            val isResula = entity.isSuccessful &&
                    entity.startTime.let { startTime ->
                        startTime != null && TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - startTime) < 14
                    } &&
                    entity.uploadArgument.path == "aiAvatar"
            if (!isResula) continue

            // One check per eligible entity, newest first, stopping at the first hit. A null correlation id
            // is sent as an empty string.
            val resultUrl = (viewModel.galbeRioCheckProcess.getGenerationResult(entity.uploadArgument, entity.correlation_id.orEmpty()) as? GalbeRioResult)?.imageUrl
            if (resultUrl != null) {
                aiProfileEntity = entity
                break
            }
        }

        return aiProfileEntity
    }
    return null
}
