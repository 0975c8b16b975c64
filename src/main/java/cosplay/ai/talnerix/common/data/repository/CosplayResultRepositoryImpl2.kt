package cosplay.ai.talnerix.common.data.repository

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import repository.CosplayResultRepository

/**
 * Forwards every call to the DAOs of the injected database, with no caching or thread switching.
 * The non-Flow calls run on the calling thread.
 */
class CosplayResultRepositoryImpl2 @Inject constructor(
    val database: CosplayResultsDatabase
) : CosplayResultRepository {

    override fun getAllCosplayResults(): List<CosplayResultEntity> {
        return database.cosplayResultDao().getAll()
    }

    /**
     * A null id is passed to the DAO unchanged.
     */
    override fun getCosplayResultById(id: String?): CosplayResultEntity? {
        return database.cosplayResultDao().getById(id)
    }

    /**
     * Returns the DAO's Flow as is.
     */
    override fun observeCosplayResults(): Flow<List<CosplayResultEntity>> {
        return database.cosplayResultDao().observeAll()
    }

    override fun observeAiVideoResults(): Flow<List<AiVideoResultEntity>> {
        return database.aiVideoResultDao().observeAll()
    }

    override fun getAllAiVideoResults(): List<AiVideoResultEntity> {
        return database.aiVideoResultDao().getAll()
    }

    override fun insertCosplayResult(overlay: CosplayResultEntity) {
        database.cosplayResultDao().insert(overlay)
    }

    override fun insertAiVideoResult(overlay: AiVideoResultEntity) {
        database.aiVideoResultDao().insert(overlay)
    }

    override fun getAiVideoResultById(id: String?): AiVideoResultEntity? {
        return database.aiVideoResultDao().getById(id)
    }

    override fun updateAiVideoResult(overlay: AiVideoResultEntity) {
        database.aiVideoResultDao().update(overlay)
    }

    override fun updateCosplayResult(overlay: CosplayResultEntity) {
        database.cosplayResultDao().update(overlay)
    }

    override fun deleteCosplayResult(overlay: CosplayResultEntity) {
        database.cosplayResultDao().delete(overlay)
    }

    override fun deleteAiVideoResult(overlay: AiVideoResultEntity) {
        database.aiVideoResultDao().delete(overlay)
    }

    /**
     * Animate-diff results expose only lookup and insert here. Their paging goes through
     * AnimateDiffResultPagingSourceFactory.
     */
    override fun getAnimateDiffResultById(id: String?): AnimateDiffResultEntity? {
        return database.animateDiffResultDao().getById(id)
    }

    override fun insertAnimateDiffResult(overlay: AnimateDiffResultEntity) {
        database.animateDiffResultDao().insert(overlay)
    }

}
