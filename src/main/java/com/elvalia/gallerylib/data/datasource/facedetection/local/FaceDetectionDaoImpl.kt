/*
 * Reads and writes cached face-detection results in the detected_photos table through Room. The
 * init block builds two statements once per instance. One is an insert adapter whose INSERT OR
 * REPLACE overwrites any row with the same photo_path. The other is a shared DELETE of all rows,
 * which no method here runs. saveFaceData runs the insert inside a write transaction. countFaces
 * and loadFaceData each acquire a pooled query, bind the path to its single placeholder and run it
 * off the calling thread with a cancellation signal, closing the cursor and releasing the query in
 * finally.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class FaceDetectionDaoImpl(
    val __db: RoomDatabase
) : FaceDataSource {
  val __insertAdapterOfFaceDetectionDaoItem:
      EntityInsertionAdapter<FaceDetectionDaoItem>

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__insertAdapterOfFaceDetectionDaoItem = object :
        EntityInsertionAdapter<FaceDetectionDaoItem>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `detected_photos` (`photo_path`,`image_id`,`face_count`,`is_face_small`) VALUES (?,?,?,?)"

      // Binds the fields to placeholders 1 to 4 in the same order as the column list in
      // createQuery; the Boolean is stored as an integer, so isFaceSmall true becomes 1 and false
      // becomes 0.
      public override fun bind(statement: SupportSQLiteStatement, entity: FaceDetectionDaoItem) {
        val _tmpFilePath: String? = entity.filePath
        if (_tmpFilePath == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpFilePath)
        }
        statement.bindLong(2, entity.imageId)
        statement.bindLong(3, entity.faceCount.toLong())
        val _tmp: Int = if (entity.isFaceSmall) 1 else 0
        statement.bindLong(4, _tmp.toLong())
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM detected_photos"
    }
  }

  public override suspend fun saveFaceData(faceDaoItem: FaceDetectionDaoItem) {
    // Passing true makes Room run this on its transaction dispatcher; endTransaction in finally
    // rolls the insert back unless setTransactionSuccessful was reached.
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfFaceDetectionDaoItem.insert(faceDaoItem)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun countFaces(path: String): Int? {
    // COUNT(*) always returns exactly one row, and photo_path is the table's primary key, so the
    // value is 0 when the path is absent and 1 when it is cached.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) from detected_photos  where photo_path=? LIMIT 1", 1)
    var _argIndex: Int = 1
    if (path == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, path)
    }
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Releasing returns the query object to Room's shared pool, so it must not be touched
          // after this point.
          _statement.release()
        }
      }
    })
  }

  public override suspend fun loadFaceData(path: String):
      FaceDetectionDaoItem? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * from detected_photos where photo_path=? LIMIT 1", 1)
    var _argIndex: Int = 1
    if (path == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, path)
    }
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<FaceDetectionDaoItem?> {
      public override fun call(): FaceDetectionDaoItem? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name rather than by position in SELECT *; a column missing
          // from the result throws instead of reading the wrong field.
          val _cursorIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "photo_path")
          val _cursorIndexOfImageId: Int = getColumnIndexOrThrow(_cursor, "image_id")
          val _cursorIndexOfFaceCount: Int = getColumnIndexOrThrow(_cursor, "face_count")
          val _cursorIndexOfIsFaceSmall: Int = getColumnIndexOrThrow(_cursor, "is_face_small")
          val _result: FaceDetectionDaoItem?
          if (_cursor.moveToFirst()) {
            val _tmpFilePath: String?
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath)
            }
            val _tmpImageId: Long
            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId)
            val _tmpFaceCount: Int
            _tmpFaceCount = _cursor.getInt(_cursorIndexOfFaceCount)
            val _tmpIsFaceSmall: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsFaceSmall)
            // Any nonzero value reads as true, which matches the 1 or 0 written by the insert
            // adapter.
            _tmpIsFaceSmall = _tmp != 0
            _result =
                FaceDetectionDaoItem(_tmpFilePath!!, _tmpImageId, _tmpFaceCount, _tmpIsFaceSmall)
          } else {
            // A path with no cached row yields null rather than an exception.
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
