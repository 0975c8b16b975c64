/*
 * Implements the two DAO calls over Room's detected_photos table: find runs a one-parameter SELECT
 * and maps the first row into a FaceScanResult, and insert writes through an insertion adapter
 * inside a transaction. Both assert that they are not called inside a suspending transaction
 * before touching the database.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import detection.FaceScanResult

/** Room's implementation of [DetectedPhotoDao] over CosmoDatabase's detected_photos table. */
class DetectedPhotoDao_Impl(private val __db: RoomDatabase) : DetectedPhotoDao {

    /**
     * The statement is INSERT OR REPLACE, and photo_path is the primary key, so inserting a path
     * that is already stored overwrites its row.
     */
    private val __insertionAdapterOfFaceScanResult = object : EntityInsertionAdapter<FaceScanResult>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `detected_photos` (`photo_path`,`image_id`,`face_count`,`is_face_small`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: FaceScanResult) {
            statement.bindString(1, entity.path)
            statement.bindLong(2, entity.id)
            statement.bindLong(3, entity.faces.toLong())
            // SQLite has no boolean type, so justKit is stored as 1 or 0, and find reads any
            // non-zero value back as true.
            statement.bindLong(4, if (entity.justKit) 1L else 0L)
        }
    }

    override fun find(path: String): FaceScanResult? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM detected_photos WHERE photo_path = ?", 1)
        _statement.bindString(1, path)
        __db.assertNotSuspendingTransaction()
        val _cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfPath = getColumnIndexOrThrow(_cursor, "photo_path")
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "image_id")
            val _cursorIndexOfFaces = getColumnIndexOrThrow(_cursor, "face_count")
            val _cursorIndexOfJustKit = getColumnIndexOrThrow(_cursor, "is_face_small")
            // A path matches at most one row because it is the key; when no row matches, find
            // returns null.
            return if (_cursor.moveToFirst()) {
                FaceScanResult(
                    _cursor.getString(_cursorIndexOfPath),
                    _cursor.getLong(_cursorIndexOfId),
                    _cursor.getInt(_cursorIndexOfFaces),
                    _cursor.getInt(_cursorIndexOfJustKit) != 0,
                )
            } else {
                null
            }
        } finally {
            // These steps run even when getColumnIndexOrThrow throws, so the cursor is closed and
            // the pooled query is released either way.
            _cursor.close()
            _statement.release()
        }
    }

    override fun insert(result: FaceScanResult) {
        __db.assertNotSuspendingTransaction()
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction()
        try {
            __insertionAdapterOfFaceScanResult.insert(result)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
