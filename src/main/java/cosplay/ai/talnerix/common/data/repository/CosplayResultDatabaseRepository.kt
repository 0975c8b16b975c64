/*
 * Implements CosplayResultRepository for three kinds of stored result, each served by its own DAO
 * of the injected CosplayResultsDatabase: aiAvatarDao for cosplay results, aiVideoResultDao for AI
 * videos and animateDiffDao for animate-diff results. Each method makes exactly one DAO call and
 * returns that call's value, so ordering and conflict handling are decided by the DAOs.
 */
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
class CosplayResultDatabaseRepository @Inject constructor(
    val database: CosplayResultsDatabase
) : CosplayResultRepository {

    /**
     * A snapshot taken at call time; rows inserted later appear through observeCosplayResults, not
     * in a list already returned.
     */
    override fun getAllCosplayResults(): List<CosplayResultEntity> {
        return database.aiAvatarDao().getAllResultsAsc()
    }

    /**
     * A null id is passed to the DAO unchanged.
     */
    override fun getCosplayResult(id: String?): CosplayResultEntity? {
        return database.aiAvatarDao().getByCorrelationId(id)
    }

    /**
     * Returns the DAO's Flow as is.
     */
    override fun observeCosplayResults(): Flow<List<CosplayResultEntity>> {
        return database.aiAvatarDao().observeAllResultsAsc()
    }

    /**
     * AI video lists come from observeAll and getAll, so their order is whatever those DAO queries
     * define; this method does not choose it.
     */
    override fun observeAiVideoResults(): Flow<List<AiVideoResultEntity>> {
        return database.aiVideoResultDao().observeAll()
    }

    override fun getAllAiVideoResults(): List<AiVideoResultEntity> {
        return database.aiVideoResultDao().getAll()
    }

    /**
     * Written through aiAvatarDao, the same DAO the cosplay reads use, so a row inserted here is
     * what getCosplayResult and the cosplay lists return.
     */
    override fun insertCosplayResult(overlay: CosplayResultEntity) {
        database.aiAvatarDao().insertResult(overlay)
    }

    override fun insertAiVideoResult(overlay: AiVideoResultEntity) {
        database.aiVideoResultDao().insert(overlay)
    }

    /**
     * Looked up by correlation id like the other two kinds; a null id reaches findByCorrelationId
     * unchanged.
     */
    override fun getAiVideoResult(id: String?): AiVideoResultEntity? {
        return database.aiVideoResultDao().findByCorrelationId(id)
    }

    override fun updateAiVideoResult(overlay: AiVideoResultEntity) {
        database.aiVideoResultDao().update(overlay)
    }

    override fun updateCosplayResult(overlay: CosplayResultEntity) {
        database.aiAvatarDao().updateResult(overlay)
    }

    override fun deleteCosplayResult(overlay: CosplayResultEntity) {
        database.aiAvatarDao().deleteResult(overlay)
    }

    /**
     * Removes through aiVideoResultDao, so the AI video reads above stop returning that row.
     */
    override fun deleteAiVideoResult(overlay: AiVideoResultEntity) {
        database.aiVideoResultDao().delete(overlay)
    }

    /**
     * Animate-diff results expose lookup, insert and update here. Their paging goes through
     * AnimateDiffResultPagingSourceFactory.
     */
    override fun getAnimateDiffResult(id: String?): AnimateDiffResultEntity? {
        return database.animateDiffDao().findByCorrelationId(id)
    }

    /**
     * Animate-diff writes and the lookup above all go through animateDiffDao.
     */
    override fun insertAnimateDiffResult(overlay: AnimateDiffResultEntity) {
        database.animateDiffDao().insert(overlay)
    }

    override fun updateAnimateDiffResult(overlay: AnimateDiffResultEntity) {
        database.animateDiffDao().update(overlay)
    }

}
