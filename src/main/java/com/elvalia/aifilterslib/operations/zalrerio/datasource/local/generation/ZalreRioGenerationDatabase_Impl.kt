/*
 * Room database for the single zalrerio_generation table: it builds the SQLite open helper, checks
 * the on-disk schema and creates the DAO on demand. The open helper's delegate creates the tables
 * on first open and drops them on destructive migration. On every open it stores the database,
 * starts change tracking and then runs registered callbacks. The identity hash written to
 * room_master_table is the same one passed to RoomOpenHelper, so later opens can compare the
 * stored hash against this code. clearAllTables and generationDao both work through this same
 * instance and its open helper.
 */
package com.elvalia.aifilterslib.operations.zalrerio.datasource.local.generation

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.wellaria.ZalreRioGenerationDao
import app.data.wellaria.ZalreRioGenerationDaoImpl

/**
 * Schema version 1 with one table, zalrerio_generation. Provides the open helper, schema check
 * and DAO.
 */
class ZalreRioGenerationDatabase_Impl : ZalreRioGenerationDatabase() {
  @Volatile
  private var _generationDao: ZalreRioGenerationDaoImpl? = null

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only zalrerio_generation is tracked for changes; there are no shadow or view tables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "zalrerio_generation")
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // correlationID is the primary key, so two rows with the same ID conflict on insert;
        // zalreRioGenerationContext is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zalrerio_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `zalreRioGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This row holds the identity hash that later opens read back to confirm the schema still
        // matches.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '25f417d2a74f00c5f6bc01c704125fe0')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `zalrerio_generation`")
        // Callbacks hear about the destructive migration only after the table is gone; the null
        // check covers having no callback list.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i: Int in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i: Int in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The database is stored first, change tracking is set up on it next, and callbacks run
        // last, so they see a database with tracking in place.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i: Int in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Full-text-search sync triggers are removed before any migration; this schema defines no
        // FTS tables.
        dropFtsSyncTriggers(db)
      }

      // Builds the expected table description from the entity and compares it with what
      // TableInfo.read finds in the file. Any difference in columns, types, nullability or key
      // position fails the open, and the message shows both descriptions.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsZalrerioGeneration: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        // The fourth argument is the primary-key position: 1 marks correlationID as the only key
        // column, and 0 on the other columns means they are not part of the key.
        _columnsZalrerioGeneration.put("correlationID", TableInfo.Column("correlationID", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZalrerioGeneration.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsZalrerioGeneration.put("zalreRioGenerationContext", TableInfo.Column("zalreRioGenerationContext",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysZalrerioGeneration: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesZalrerioGeneration: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoZalrerioGeneration: TableInfo = TableInfo("zalrerio_generation",
            _columnsZalrerioGeneration, _foreignKeysZalrerioGeneration,
            _indicesZalrerioGeneration)
        val _existingZalrerioGeneration: TableInfo = TableInfo.read(db, "zalrerio_generation")
        if (!_infoZalrerioGeneration.equals(_existingZalrerioGeneration)) {
          return RoomOpenHelper.ValidationResult(false, """
              zalrerio_generation(com.elvalia.aifilterslib.operations.zalrerio.datasource.local.generation.ZalreRioGenerationEntity).
               Expected:
              ${_infoZalrerioGeneration}
               Found:
              ${_existingZalrerioGeneration}
              """.trimIndent())
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "25f417d2a74f00c5f6bc01c704125fe0", "b9a1ceee8c2647bac4354627fd5befc5")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
    .name(config.name)
    .callback(_openCallback)
    .build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun clearAllTables() {
    // Deleting and vacuuming can block, so calls from the main thread are rejected.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Only the rows are removed, inside a transaction; the table itself stays.
      _db.execSQL("DELETE FROM `zalrerio_generation`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint writes pending changes into the main
      // file. VACUUM then reclaims the freed pages, but it cannot run inside a transaction, hence
      // the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No auto-migrations are defined, so an empty list is returned.
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _requiredAutoMigrationSpecs: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _requiredAutoMigrationSpecs
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    // The DAO is registered as needing no type converters.
    _typeConvertersMap.put(ZalreRioGenerationDao::class.java, emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * Double-checked locking: once the DAO exists, the fast path skips the lock. The second null
   * check inside synchronized stops two racing threads from each creating one.
   */
  public override fun generationDao(): ZalreRioGenerationDao {
    if (_generationDao != null) {
      return _generationDao!!
    } else {
      synchronized(this) {
        if (_generationDao == null) {
          _generationDao = ZalreRioGenerationDaoImpl(this)
        }
        return _generationDao!!
      }
    }
  }
}
