package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import java.util.Collections
import y4.b_2
import y4.d_2

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class FaceDetectionDatabase_Impl : FaceDetectionDatabase() {
  /**
   * Volatile so the unlocked read in faceDetectionDao sees a fully built DAO and not a
   * half-published one.
   */
  @JvmField
  @Volatile
  var _faceDetectionDao: FaceDetectionDaoImpl? = null

  public override fun f(config: DatabaseConfiguration): z4.c_2 {
    // Schema version 1. The hash written into room_master_table must equal the first hash passed
    // to RoomOpenHelper below, so a schema change must update both.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun a(db: FrameworkSQLiteDatabase) {
        // photo_path is the primary key, so the table holds at most one row per path string.
        db.v("CREATE TABLE IF NOT EXISTS `detected_photos` (`photo_path` TEXT NOT NULL, `image_id` INTEGER NOT NULL, `face_count` INTEGER NOT NULL, `is_face_small` INTEGER NOT NULL, PRIMARY KEY(`photo_path`))")
        db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '677c50f9b8558fc9122a8127b3e0df8d')")
      }

      public override fun b(db: FrameworkSQLiteDatabase) {
        // Drops the table and then runs each registered callback, whenever the list of callbacks
        // is set.
        db.v("DROP TABLE IF EXISTS `detected_photos`")
        val _callbacks: List<RoomDatabase.Callback>? = this@FaceDetectionDatabase_Impl.g
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.a(db)
          }
        }
      }

      public override fun c(db: FrameworkSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = this@FaceDetectionDatabase_Impl.g
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            // The callbacks do no work when the database is created.
          }
        }
      }

      public override fun d(db: FrameworkSQLiteDatabase) {
        this@FaceDetectionDatabase_Impl.a = db
        l(db)
        val _callbacks: List<RoomDatabase.Callback>? = this@FaceDetectionDatabase_Impl.g
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.b(db)
          }
        }
      }

      public override fun e() {
      }

      public override fun f(db: FrameworkSQLiteDatabase) {
        b_2.a(db)
      }

      // Checks the existing detected_photos table against the expected columns, with no foreign
      // keys or indices. On a mismatch, the failure message shows the expected and found layouts.
      public override fun g(db: FrameworkSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsDetectedPhotos: HashMap<String, d_2.a_2> = HashMap<String,
            d_2.a_2>(4)
        _columnsDetectedPhotos.put("photo_path", d_2.a_2(1, "photo_path", "TEXT", null, true,
            1))
        _columnsDetectedPhotos.put("image_id", d_2.a_2(0, "image_id", "INTEGER", null, true,
            1))
        _columnsDetectedPhotos.put("face_count", d_2.a_2(0, "face_count", "INTEGER", null,
            true, 1))
        _columnsDetectedPhotos.put("is_face_small", d_2.a_2(0, "is_face_small", "INTEGER",
            null, true, 1))
        val _indicesDetectedPhotos: HashSet<d_2.d_3> = HashSet<d_2.d_3>(0)
        val _infoDetectedPhotos: d_2 = d_2("detected_photos", _columnsDetectedPhotos,
            HashSet(0), _indicesDetectedPhotos)
        val _existingDetectedPhotos: d_2 = d_2.a(db, "detected_photos")
        // Any difference in a column's type, nullability or key flag makes the check fail.
        if (!_infoDetectedPhotos.equals(_existingDetectedPhotos)) {
          return RoomOpenHelper.ValidationResult(false, "detected_photos(com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem).\n"
              + " Expected:\n" + _infoDetectedPhotos + "\n" + " Found:\n" + _existingDetectedPhotos)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "677c50f9b8558fc9122a8127b3e0df8d", "4e757c1d2801e59f3ec1ae5b0c84c117")
    val _sqliteConfig: z4.c_2.b_2 = z4.c_2.b_2(config.a, config.b, _openCallback, false)
    val _helper: z4.c_2 = config.c.a(_sqliteConfig)
    return _helper
  }

  public override fun g(map: LinkedHashMap<Class<*>, Any>): List<Any> = ArrayList<Any>()

  public override fun i(): MutableSet<Class<Any>> = HashSet<Class<Any>>()

  public override fun j(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(FaceDataSource::class.java, Collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * Only detected_photos is watched. There are no shadow tables and no views.
   */
  public override fun e(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "detected_photos")
  }

  // Creates the DAO once, with double-checked locking.
  public override fun faceDetectionDao(): FaceDataSource {
    val _cached: FaceDetectionDaoImpl? = this._faceDetectionDao
    if (_cached != null) {
      return _cached
    }
    return synchronized(this) {
      var _dao: FaceDetectionDaoImpl? = this._faceDetectionDao
      if (_dao == null) {
        _dao = FaceDetectionDaoImpl(this)
        this._faceDetectionDao = _dao
      }
      _dao
    }
  }
}
