package app.data.wellaria

import kotlinx.coroutines.flow.Flow

/**
 * The ai-mix-video generations table: one row per correlation id, with the fetched context once
 * the generation is done.
 */
interface ZalreRioGenerationDao {
    suspend fun getAll(): List<ZalreRioGenerationEntity>

    suspend fun getByCorrelationId(correlationId: String?): ZalreRioGenerationEntity?

    suspend fun deleteByCorrelationId(correlationId: String?)

    fun observeAll(): Flow<List<ZalreRioGenerationEntity>>

    suspend fun update(entity: ZalreRioGenerationEntity)

    suspend fun insert(entity: ZalreRioGenerationEntity)
}
