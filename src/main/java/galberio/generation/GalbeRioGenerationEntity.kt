package galberio.generation

import androidx.room.Entity
import androidx.room.PrimaryKey
import faceswapcontext.GalbeRioGenerationContext

/**
 * Represents a generation entity stored in the database.
 */
@Entity(tableName = "face_swap_generation")
data class GalbeRioGenerationEntity(
    @PrimaryKey
    val correlationID: String,
    val createdAt: Long,
    val galbeRioGenerationContext: GalbeRioGenerationContext?
)
