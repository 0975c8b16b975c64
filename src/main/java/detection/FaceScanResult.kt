package detection

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A photo's face scan, kept per path in the detected_photos table: how many faces its thumbnail
 * showed, and whether they were all small ([justKit]).
 */
@Entity(tableName = "detected_photos")
data class FaceScanResult(
    @PrimaryKey
    @ColumnInfo(name = "photo_path")
    val path: String,
    @ColumnInfo(name = "image_id")
    val id: Long,
    @ColumnInfo(name = "face_count")
    val faces: Int,
    @ColumnInfo(name = "is_face_small")
    val justKit: Boolean,
)
