package app.cosplay2

import kotlinx.coroutines.flow.Flow

/**
 * The cosplay generations table: one row per correlation id, with the fetched content once the
 * generation is done.
 */
interface CosplayGenerationDao {
    suspend fun insert(item: CosplayGenerationEntity)

    suspend fun update(item: CosplayGenerationEntity)

    suspend fun deleteByCorrelationId(correlationId: String?)

    suspend fun getAllCosplayGenerations(): List<CosplayGenerationEntity>

    suspend fun getByCorrelationId(correlationId: String?): CosplayGenerationEntity?

    fun observeAll(): Flow<List<CosplayGenerationEntity>>
}
