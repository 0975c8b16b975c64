/*
 * Defines one row of zalrerio_generation, keyed by correlationID, holding a creation time and an
 * optional generation context.
 */
package app.data.wellaria

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.AiMixVideoGenerationContext

@Entity(
    tableName = "zalrerio_generation",
)
data class ZalreRioGenerationEntity(
    @PrimaryKey val correlationID: String,
    val createdAt: Long,
    val zalreRioGenerationContext: AiMixVideoGenerationContext?,
)
