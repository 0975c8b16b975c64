/*
 * The get and getAll reads are plain blocking functions, not suspend ones, so the caller picks the
 * thread they run on. Only cosplay and AI video results have observe methods, which return a Flow
 * of lists, and only those two kinds can be deleted. Animated results can only be read by id,
 * inserted or updated.
 */
package repository

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.Flow

/**
 * The AI creations kept in CosplayResultsDatabase: cosplay and face-swap results, AI videos and
 * animated results, each keyed by its correlation id.
 */
interface CosplayResultRepository {

    fun getAllCosplayResults(): List<CosplayResultEntity>

    /**
     * Takes a nullable id and returns a nullable entity, so a caller must handle a null result.
     */
    fun getCosplayResult(id: String?): CosplayResultEntity?

    fun observeCosplayResults(): Flow<List<CosplayResultEntity>>

    fun observeAiVideoResults(): Flow<List<AiVideoResultEntity>>

    fun getAllAiVideoResults(): List<AiVideoResultEntity>

    fun insertCosplayResult(overlay: CosplayResultEntity)

    fun insertAiVideoResult(overlay: AiVideoResultEntity)

    fun getAiVideoResult(id: String?): AiVideoResultEntity?

    fun updateAiVideoResult(overlay: AiVideoResultEntity)

    fun updateCosplayResult(overlay: CosplayResultEntity)

    fun deleteCosplayResult(overlay: CosplayResultEntity)

    fun deleteAiVideoResult(overlay: AiVideoResultEntity)

    fun getAnimateDiffResult(id: String?): AnimateDiffResultEntity?

    fun insertAnimateDiffResult(overlay: AnimateDiffResultEntity)

    fun updateAnimateDiffResult(overlay: AnimateDiffResultEntity)
}
