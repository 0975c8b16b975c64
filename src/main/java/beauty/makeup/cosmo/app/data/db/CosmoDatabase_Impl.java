/*
 * Sets up a one-table SQLite store of detected photos on Room's runtime. createOpenHelper builds a
 * RoomOpenHelper delegate that creates, drops, validates and opens the detected_photos table, then
 * passes that callback to the configured SupportSQLiteOpenHelper factory. The invalidation tracker
 * watches the same table, and clearAllTables empties it inside a transaction. getDao lazily builds
 * one shared DetectedPhotoDao_Impl bound to this database. The delegate's onOpen has to run before
 * queries, because it stores the open connection and starts invalidation tracking.
 */
package beauty.makeup.cosmo.app.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.DetectedPhotoDao;
import dao.DetectedPhotoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CosmoDatabase_Impl extends CosmoDatabase {
  /**
   * Volatile so that a thread taking the unlocked fast path in getDao sees a DAO fully published
   * by another thread.
   */
  public volatile DetectedPhotoDao photoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version. The two hash strings passed after the delegate let
    // RoomOpenHelper compare the identity stored in the file with the expected schema before it
    // creates, migrates or rejects the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // photo_path is the primary key, so a second row with the same path conflicts. The other
        // three columns are NOT NULL integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `detected_photos` (`photo_path` TEXT NOT NULL, `image_id` INTEGER NOT NULL, `face_count` INTEGER NOT NULL, `is_face_small` INTEGER NOT NULL, PRIMARY KEY(`photo_path`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 keeps exactly one identity row, and INSERT OR REPLACE overwrites it
        // rather than adding another.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '677c50f9b8558fc9122a8127b3e0df8d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the data table is dropped; room_master_table stays. Registered callbacks hear of
        // the destructive migration after the drop.
        db.execSQL("DROP TABLE IF EXISTS `detected_photos`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored and tracking is started before any user onOpen callback runs,
        // so callbacks see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Any FTS sync triggers are removed before the migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column holds the name, SQL type, not-null flag, primary-key position (1 for
        // photo_path, 0 for the rest), no default value, and a created-from flag.
        final HashMap<String, TableInfo.Column> _columnsDetectedPhotos = new HashMap<String, TableInfo.Column>(4);
        _columnsDetectedPhotos.put("photo_path", new TableInfo.Column("photo_path", "TEXT", true, 1, null, 1));
        _columnsDetectedPhotos.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0, null, 1));
        _columnsDetectedPhotos.put("face_count", new TableInfo.Column("face_count", "INTEGER", true, 0, null, 1));
        _columnsDetectedPhotos.put("is_face_small", new TableInfo.Column("is_face_small", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDetectedPhotos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDetectedPhotos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetectedPhotos = new TableInfo("detected_photos", _columnsDetectedPhotos, _foreignKeysDetectedPhotos, _indicesDetectedPhotos);
        final TableInfo _existingDetectedPhotos = TableInfo.read(db, "detected_photos");
        // Any difference from the expected four columns, no foreign keys and no indices fails the
        // open. A nullable or missing column is one such difference, and the message prints both
        // the expected and the found table.
        if (!_infoDetectedPhotos.equals(_existingDetectedPhotos)) {
          return new RoomOpenHelper.ValidationResult(false, "detected_photos(beauty.makeup.cosmo.app.data.db.DetectedPhoto).\n"
                  + " Expected:\n" + _infoDetectedPhotos + "\n"
                  + " Found:\n" + _existingDetectedPhotos);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "677c50f9b8558fc9122a8127b3e0df8d", "4e757c1d2801e59f3ec1ae5b0c84c117");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only detected_photos is observed, with no shadow tables or views mapped.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "detected_photos");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, since the delete, the checkpoint and VACUUM all block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `detected_photos`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint moves the deletions into the main file.
      // VACUUM then reclaims space. VACUUM cannot run inside a transaction, so it is skipped if an
      // outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter classes the DAO needs come from DetectedPhotoDao_Impl itself.
    _typeConvertersMap.put(DetectedPhotoDao.class, DetectedPhotoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: this schema declares no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations, so an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public DetectedPhotoDao getDao() {
    // Double-checked locking. The lock-free read serves most calls, and the recheck under this
    // object's monitor stops two racing threads from each creating a DAO.
    if (photoDao != null) {
      return photoDao;
    } else {
      synchronized(this) {
        if(photoDao == null) {
          photoDao = new DetectedPhotoDao_Impl(this);
        }
        return photoDao;
      }
    }
  }
}
