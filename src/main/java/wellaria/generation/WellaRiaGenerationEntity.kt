/*
 * Declares the Room row for wellaria_generation. correlationID is the non-null primary key,
 * createdAt is a Long, and the optional generation context is stored in the
 * wellaRiaGenerationContext column through the JsonCodec type converters.
 */
package wellaria.generation

import wellaria.context.WellaRiaGenerationContext
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@Entity(tableName = WellaRiaGenerationEntity.TABLE_NAME)
data class WellaRiaGenerationEntity(
    @PrimaryKey
    @ColumnInfo(name = "correlationID")
    val correlationID: String,
    val createdAt: Long,
    @ColumnInfo(name = COLUMN_STATE_AND_RESULT)
    @field:TypeConverters(JsonCodec::class)
    val wellaRiaGenerationContext: WellaRiaGenerationContext?,
) {
    companion object {
        const val TABLE_NAME = "wellaria_generation"
        private const val COLUMN_STATE_AND_RESULT = "wellaRiaGenerationContext"
    }
}
