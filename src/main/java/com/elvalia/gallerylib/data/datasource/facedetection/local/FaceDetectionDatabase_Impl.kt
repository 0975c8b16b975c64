/*
 * Implements the face-detection database on Room's open-helper API. createOpenHelper supplies the
 * schema at version 1. It creates detected_photos, keyed by photo_path, plus Room's master table.
 * On open it checks the live table against the expected columns and fails validation with both
 * descriptions when they differ. Registered callbacks are forwarded on create, on open and on
 * destructive migration. clearAllTables empties the table in a transaction and then compacts the
 * file. faceDetectionDao lazily builds one FaceDetectionDaoImpl bound to this database and keeps
 * it in a volatile field.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class FaceDetectionDatabase_Impl : FaceDetectionDatabase() {
  /**
   * Volatile so that a DAO published inside the synchronized block is visible to threads taking
   * the unlocked fast path in faceDetectionDao.
   */
  @JvmField
  @Volatile
  var _faceDetectionDao: FaceDetectionDaoImpl? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 passed to Delegate is the schema version that Room compares with the version stored in
    // the file.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // photo_path is the primary key, so each path has at most one row and the DAO's INSERT OR
        // REPLACE overwrites an earlier result for the same path.
        db.execSQL("CREATE TABLE IF NOT EXISTS `detected_photos` (`photo_path` TEXT NOT NULL, `image_id` INTEGER NOT NULL, `face_count` INTEGER NOT NULL, `is_face_small` INTEGER NOT NULL, PRIMARY KEY(`photo_path`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '677c50f9b8558fc9122a8127b3e0df8d')")
      }

      // Runs when Room rebuilds the schema destructively; callbacks are told only after the table
      // has been dropped.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `detected_photos`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The database handle and the invalidation tracker are set up before callbacks run, so
        // callbacks see an initialised database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Each expected column lists its name, SQL type, non-null flag and primary-key position,
      // where photo_path has 1 and the rest have 0. For example, if face_count were nullable on
      // disk, the equals check fails and the result carries both the Expected and the Found
      // descriptions.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsDetectedPhotos: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(4)
        _columnsDetectedPhotos.put("photo_path", TableInfo.Column("photo_path", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDetectedPhotos.put("image_id", TableInfo.Column("image_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDetectedPhotos.put("face_count", TableInfo.Column("face_count", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDetectedPhotos.put("is_face_small", TableInfo.Column("is_face_small", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The table declares no indices or foreign keys, so empty sets are what the live table
        // must match.
        val _indicesDetectedPhotos: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDetectedPhotos: TableInfo = TableInfo("detected_photos", _columnsDetectedPhotos,
            HashSet<TableInfo.ForeignKey>(0), _indicesDetectedPhotos)
        val _existingDetectedPhotos: TableInfo = TableInfo.read(db, "detected_photos")
        if (!_infoDetectedPhotos.equals(_existingDetectedPhotos)) {
          return RoomOpenHelper.ValidationResult(false, "detected_photos(com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem).\n"
              + " Expected:\n" + _infoDetectedPhotos + "\n" + " Found:\n" + _existingDetectedPhotos)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "677c50f9b8558fc9122a8127b3e0df8d", "4e757c1d2801e59f3ec1ae5b0c84c117")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
    .name(config.name)
    .callback(_openCallback)
    .build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun clearAllTables() {
    // Refuses the main thread because the delete, the checkpoint and VACUUM below all run
    // synchronously.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `detected_photos`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The checkpoint moves write-ahead log pages into the main file before VACUUM so the freed
      // space can be reclaimed; VACUUM is skipped while an outer transaction is still open, since
      // SQLite rejects it inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = ArrayList<Migration>()

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> =
      HashSet<Class<out AutoMigrationSpec>>()

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Registers the DAO type with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(FaceDataSource::class.java, Collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only detected_photos is tracked, so invalidation observers are notified of changes to that
    // table alone.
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
