/*
 * Declares the Room database, whose single DAO is DetectedPhotoDao.
 */
package beauty.makeup.cosmo.app.data.db

import androidx.room.RoomDatabase
import dao.DetectedPhotoDao

abstract class CosmoDatabase : RoomDatabase() {
    abstract fun getDao(): DetectedPhotoDao
}
