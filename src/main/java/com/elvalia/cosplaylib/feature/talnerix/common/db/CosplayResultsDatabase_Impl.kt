/*
 * Implements the abstract results database on Room's open helper at schema version 3.
 * createOpenHelper wraps a delegate that creates, drops, opens and validates two result tables,
 * which share the same nineteen columns and a unique index on correlation_id. On open, the live
 * schema is read back and compared column by column and index by index with the expected shape, so
 * the SQL in createAllTables and the TableInfo built in onValidateSchema must change together.
 * Older files reach version 3 through the two migrations in getAutoMigrations, and both DAOs are
 * built lazily against this instance.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.db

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
import app.cosplay.db.CosplayResultDao
import app.cosplay.db.CosplayResultDaoImpl
import app.cosplay.db.CosplayResultsNoOpMigration
import app.cosplay.db.CosplayResultsVideoMigration
import app.cosplay.db.CosplayVideoResultDao
import app.cosplay.db.CosplayVideoResultDaoImpl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CosplayResultsDatabase_Impl : CosplayResultsDatabase() {
  /**
   * lazy with the default mode is synchronized, so the DAO is built on the first call and that
   * same instance is returned afterwards, even when first calls race.
   */
  private val _resultDao: Lazy<CosplayResultDao> = lazy {
    CosplayResultDaoImpl(this)
  }

  private val _videoResultDao: Lazy<CosplayVideoResultDao> = lazy {
    CosplayVideoResultDaoImpl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's version 3 must match the highest target in getAutoMigrations. The first hash
    // string passed after the delegate is the same string that createAllTables stores in
    // room_master_table, so changing the schema means changing both together.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(3) {
      // Each table's generationId is an INTEGER PRIMARY KEY, so it aliases the rowid.
      // AUTOINCREMENT stops SQLite from reusing ids that were freed by deleted rows.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `CosplayResultsAiAvatar` (`generationId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `isSuccessful` INTEGER NOT NULL, `uploadArgumentproductId` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentpath` TEXT, `uploadArgumentcollectionId` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentpeopleList` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentusageState` TEXT)")
        // A unique index rejects a second row with the same non-null correlation_id. SQLite still
        // lets several rows hold NULL there, because the column itself is nullable.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayResultsAiAvatar_correlation_id` ON `CosplayResultsAiAvatar` (`correlation_id`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `CosplayResultsVideoAiAvatar` (`generationId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `isSuccessful` INTEGER NOT NULL, `uploadArgumentproductId` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentpath` TEXT, `uploadArgumentcollectionId` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentpeopleList` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentusageState` TEXT)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayResultsVideoAiAvatar_correlation_id` ON `CosplayResultsVideoAiAvatar` (`correlation_id`)")
        // INSERT OR REPLACE keeps exactly one identity row, so running this again after
        // dropAllTables overwrites the row instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '347ce62f8d7c1d39778b790ce550cbb0')")
      }

      // Only the two entity tables are dropped; room_master_table survives and is rewritten by
      // createAllTables. Registered callbacks are told afterwards that a destructive migration
      // happened.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `CosplayResultsAiAvatar`")
        db.execSQL("DROP TABLE IF EXISTS `CosplayResultsVideoAiAvatar`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // mCallbacks is null when no callbacks were registered, in which case nothing runs.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The handle is stored before the tracker is set up and before callbacks run, so any DAO
        // work done from an onOpen callback finds the open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before any migration step so that leftover FTS sync triggers do not fire while the
      // tables are being changed.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Nothing needs to run after migrations for these tables.
      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected shape of each table, reads the real one with TableInfo.read, and
      // returns a failed result on the first mismatch. RoomOpenHelper treats a failed result as a
      // broken migration and does not open the database.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // The capacity of 19 matches the column count: five base columns plus fourteen
        // uploadArgument columns.
        val _columnsCosplayResultsAiAvatar: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(19)
        // Column arguments are name, type, notNull, primary key position, default value and
        // origin. generationId is the first and only primary key column, so its position is 1 and
        // every other column has 0.
        _columnsCosplayResultsAiAvatar.put("generationId", TableInfo.Column("generationId",
            "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("correlation_id", TableInfo.Column("correlation_id",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("startTime", TableInfo.Column("startTime", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is true only for isUploaded and isSuccessful, matching their NOT NULL in the
        // CREATE TABLE statement.
        _columnsCosplayResultsAiAvatar.put("isUploaded", TableInfo.Column("isUploaded", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("isSuccessful", TableInfo.Column("isSuccessful",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentproductId",
            TableInfo.Column("uploadArgumentproductId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentinvoiceToken",
            TableInfo.Column("uploadArgumentinvoiceToken", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentgenderType",
            TableInfo.Column("uploadArgumentgenderType", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentpath",
            TableInfo.Column("uploadArgumentpath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentcollectionId",
            TableInfo.Column("uploadArgumentcollectionId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentskinType",
            TableInfo.Column("uploadArgumentskinType", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentversion",
            TableInfo.Column("uploadArgumentversion", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentimageListMulti",
            TableInfo.Column("uploadArgumentimageListMulti", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentfaceSwapSelections",
            TableInfo.Column("uploadArgumentfaceSwapSelections", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentfaceSwapCollection",
            TableInfo.Column("uploadArgumentfaceSwapCollection", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentpeopleList",
            TableInfo.Column("uploadArgumentpeopleList", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentimageList",
            TableInfo.Column("uploadArgumentimageList", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentmodelId",
            TableInfo.Column("uploadArgumentmodelId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsAiAvatar.put("uploadArgumentusageState",
            TableInfo.Column("uploadArgumentusageState", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCosplayResultsAiAvatar: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesCosplayResultsAiAvatar: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // Unique, on correlation_id ascending; this must match the CREATE UNIQUE INDEX in
        // createAllTables, or validation fails on every open.
        _indicesCosplayResultsAiAvatar.add(TableInfo.Index("index_CosplayResultsAiAvatar_correlation_id", true, listOf("correlation_id"), listOf("ASC")))
        val _infoCosplayResultsAiAvatar: TableInfo = TableInfo("CosplayResultsAiAvatar",
            _columnsCosplayResultsAiAvatar, _foreignKeysCosplayResultsAiAvatar,
            _indicesCosplayResultsAiAvatar)
        val _existingCosplayResultsAiAvatar: TableInfo =
            TableInfo.read(db, "CosplayResultsAiAvatar")
        // TableInfo equality covers columns, foreign keys and indices. For example, if a migration
        // left out uploadArgumentusageState, the read table has 18 columns, equals is false, and
        // the message lists the expected and found shapes.
        if (!_infoCosplayResultsAiAvatar.equals(_existingCosplayResultsAiAvatar)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CosplayResultsAiAvatar(com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity).
              | Expected:
              |""".trimMargin() + _infoCosplayResultsAiAvatar + """
              |
              | Found:
              |""".trimMargin() + _existingCosplayResultsAiAvatar)
        }
        // The video table is checked only after the first table passes, and it expects exactly the
        // same columns and nullability under its own name.
        val _columnsCosplayResultsVideoAiAvatar: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(19)
        _columnsCosplayResultsVideoAiAvatar.put("generationId", TableInfo.Column("generationId",
            "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("correlation_id",
            TableInfo.Column("correlation_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("startTime", TableInfo.Column("startTime",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("isUploaded", TableInfo.Column("isUploaded",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("isSuccessful", TableInfo.Column("isSuccessful",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentproductId",
            TableInfo.Column("uploadArgumentproductId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentinvoiceToken",
            TableInfo.Column("uploadArgumentinvoiceToken", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentgenderType",
            TableInfo.Column("uploadArgumentgenderType", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentpath",
            TableInfo.Column("uploadArgumentpath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentcollectionId",
            TableInfo.Column("uploadArgumentcollectionId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentskinType",
            TableInfo.Column("uploadArgumentskinType", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentversion",
            TableInfo.Column("uploadArgumentversion", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentimageListMulti",
            TableInfo.Column("uploadArgumentimageListMulti", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentfaceSwapSelections",
            TableInfo.Column("uploadArgumentfaceSwapSelections", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentfaceSwapCollection",
            TableInfo.Column("uploadArgumentfaceSwapCollection", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentpeopleList",
            TableInfo.Column("uploadArgumentpeopleList", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentimageList",
            TableInfo.Column("uploadArgumentimageList", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentmodelId",
            TableInfo.Column("uploadArgumentmodelId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCosplayResultsVideoAiAvatar.put("uploadArgumentusageState",
            TableInfo.Column("uploadArgumentusageState", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCosplayResultsVideoAiAvatar: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesCosplayResultsVideoAiAvatar: HashSet<TableInfo.Index> =
            HashSet<TableInfo.Index>(1)
        _indicesCosplayResultsVideoAiAvatar.add(TableInfo.Index("index_CosplayResultsVideoAiAvatar_correlation_id",
            true, listOf("correlation_id"), listOf("ASC")))
        val _infoCosplayResultsVideoAiAvatar: TableInfo = TableInfo("CosplayResultsVideoAiAvatar",
            _columnsCosplayResultsVideoAiAvatar, _foreignKeysCosplayResultsVideoAiAvatar,
            _indicesCosplayResultsVideoAiAvatar)
        val _existingCosplayResultsVideoAiAvatar: TableInfo =
            TableInfo.read(db, "CosplayResultsVideoAiAvatar")
        // A mismatch here names the video table and its entity class in the message, so it can be
        // told apart from a failure on the first table.
        if (!_infoCosplayResultsVideoAiAvatar.equals(_existingCosplayResultsVideoAiAvatar)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CosplayResultsVideoAiAvatar(com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity).
              | Expected:
              |""".trimMargin() + _infoCosplayResultsVideoAiAvatar + """
              |
              | Found:
              |""".trimMargin() + _existingCosplayResultsVideoAiAvatar)
        }
        // Both tables matched, so the open continues.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "347ce62f8d7c1d39778b790ce550cbb0", "150c9e696b887afd82a9e90019637321")
    // The file name comes from the configuration; a null name gives an in-memory database with the
    // same callback.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Throws when called on the main thread unless main-thread queries were allowed. Rows are
   * deleted but the tables stay, and because of AUTOINCREMENT the next generationId continues
   * after the highest id ever used rather than restarting at 1.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Both deletes share one transaction, so if the second one throws, the first is rolled back
      // and no half-cleared state remains.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `CosplayResultsAiAvatar`")
      _db.execSQL("DELETE FROM `CosplayResultsVideoAiAvatar`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction runs even on failure; the checkpoint cursor is closed at once because only
      // its side effect of flushing the WAL into the main file is needed.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so when the caller still holds an outer
      // transaction the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * The spec map is not used here. An install at version 1 can reach 3 through both steps in turn,
   * and one at version 2 needs only the second.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    _autoMigrations.add(CosplayResultsNoOpMigration(1, 2))
    _autoMigrations.add(CosplayResultsVideoMigration(2, 3))
    return _autoMigrations
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow tables or views exist, so both maps stay empty and the tracker watches only the
    // two named tables, telling observers of either table about writes to it.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "CosplayResultsAiAvatar",
        "CosplayResultsVideoAiAvatar")
  }

  /**
   * The empty set means the builder does not need any AutoMigrationSpec instances for the
   * migrations above.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _specsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
        AutoMigrationSpec>>()
    return _specsSet
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    // Each DAO is mapped to an empty list, so neither requires a type converter instance to be
    // supplied when the database is built.
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(CosplayResultDao::class.java, emptyList())
    _typeConvertersMap.put(CosplayVideoResultDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getResultDao(): CosplayResultDao = _resultDao.value

  public override fun getVideoResultDao(): CosplayVideoResultDao = _videoResultDao.value
}
