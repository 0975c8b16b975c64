package wellaria.generation

import kotlinx.coroutines.flow.Flow

/**
 * The ai-mix generations table: one row per correlation id, with the fetched context once the
 * generation is done.
 */
interface WellaRiaGenerationDao {
    suspend fun getAll(): List<WellaRiaGenerationEntity>

    fun observeAll(): Flow<List<WellaRiaGenerationEntity>>

    suspend fun insert(entity: WellaRiaGenerationEntity)

    suspend fun delete(entity: WellaRiaGenerationEntity)

    suspend fun findByCorrelationId(correlationID: String?): WellaRiaGenerationEntity?

    suspend fun deleteByCorrelationId(correlationID: String?)
}
