/*
 * Declares the operations on CosplayResultsAiAvatar: one-shot reads, a lookup by correlation id, a
 * Flow, a paging source and single-entity insert, delete and update.
 */
package app.results.dao

import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes of the CosplayResultsAiAvatar table (cosplay and face-swap creations).
 */
interface CosplayResultQueries {

    fun getAllResultsAsc(): List<CosplayResultEntity>

    fun getByCorrelationId(correlationId: String?): CosplayResultEntity?

    fun observeAllResultsAsc(): Flow<List<CosplayResultEntity>>

    /**
     * The result is a LimitOffsetPagingSource, which is invalidated when the observed tables are
     * written.
     */
    fun observeAllResultsDesc(): ResultsDataSourceFactory

    fun insertResult(cosplayResultEntity: CosplayResultEntity)

    fun deleteResult(cosplayResultEntity: CosplayResultEntity)

    fun updateResult(cosplayResultEntity: CosplayResultEntity)
}
