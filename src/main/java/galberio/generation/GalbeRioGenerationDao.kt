package galberio.generation

import kotlinx.coroutines.flow.Flow

/**
 * The face-swap generations table: one row per correlation id, with the fetched context once the
 * generation is done.
 */
interface GalbeRioGenerationDao {
    suspend fun insertGeneration(galbeRioGenerationTableEntity: GalbeRioGenerationEntity)

    suspend fun updateGeneration(galbeRioGenerationTableEntity: GalbeRioGenerationEntity)

    suspend fun deleteById(correlationId: String?)

    suspend fun getGenerationById(correlationId: String?): GalbeRioGenerationEntity?

    suspend fun getAllGenerations(): List<GalbeRioGenerationEntity>

    fun observeAll(): Flow<List<GalbeRioGenerationEntity>>
}
