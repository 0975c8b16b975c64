package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import detection.FaceScanResult

/** The stored face scans of the device's photos, by path. */
@Dao
interface DetectedPhotoDao {

    @Query("SELECT * FROM detected_photos WHERE photo_path = :path")
    fun find(path: String): FaceScanResult?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(result: FaceScanResult)
}
