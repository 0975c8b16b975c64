/*
 * Defines one cosplay_generation row. correlationID is the primary key, and both modelId and the
 * context may be null.
 */
package app.cosplay2

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.cosplay.model.ContentResponse

@Entity(tableName = "cosplay_generation")
data class CosplayGenerationEntity(
    @PrimaryKey val correlationID: String,
    val createdAt: Long,
    val modelId: String?,
    val cosplayGenerationContext: ContentResponse?
)
