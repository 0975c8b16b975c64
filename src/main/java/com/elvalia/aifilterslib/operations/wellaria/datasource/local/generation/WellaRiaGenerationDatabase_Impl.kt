/*
 * Concrete Room database for the wellaria_generation table: it builds the SQLite open helper,
 * creates and validates the table schema, sets up change tracking for that one table, and hands
 * out a single lazily made DAO. createOpenHelper wraps a RoomOpenHelper.Delegate whose hooks Room
 * calls when the file is created, opened or migrated. The identity hash that createAllTables
 * writes into room_master_table is the same string passed to RoomOpenHelper, which Room checks
 * against the stored value on open. clearAllTables deletes every row inside a transaction, then
 * checkpoints the WAL and vacuums the file.
 */
package com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation

import wellaria.generation.WellaRiaGenerationDaoImpl
import wellaria.generation.WellaRiaGenerationDao
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class WellaRiaGenerationDatabase_Impl : WellaRiaGenerationDatabase() {
  @Volatile
  private var _generationDaoImpl: WellaRiaGenerationDaoImpl? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The Delegate's version 1 must match @Database(version = 1); the two trailing strings are the
    // identity hash and the legacy hash given to RoomOpenHelper.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // correlationID is the primary key, so two rows cannot share an id; only
        // wellaRiaGenerationContext may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wellaria_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `wellaRiaGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
        // room_master_table is keyed by id and always written with the same id, so INSERT OR
        // REPLACE overwrites the one stored hash instead of adding rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0721855c4b1153c675758e236cfc9f04')")
      }

      // After dropping the table each registered callback is told of the destructive migration;
      // mCallbacks can be null when none were added, hence the check.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `wellaria_generation`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in 0 until _callbacks.size) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in 0 until _callbacks.size) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      // The database is stored and table tracking started before user callbacks run, so those
      // callbacks see a fully set-up database.
      override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in 0 until _callbacks.size) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsWellariaGeneration = HashMap<String, TableInfo.Column>(3)
        // In TableInfo.Column the boolean marks NOT NULL and the integer is the column's position
        // in the primary key, 0 meaning not part of it; correlationID is 1 as the only key column.
        _columnsWellariaGeneration["correlationID"] = TableInfo.Column("correlationID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsWellariaGeneration["createdAt"] = TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        _columnsWellariaGeneration["wellaRiaGenerationContext"] = TableInfo.Column("wellaRiaGenerationContext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // Empty foreign-key and index sets, matching the CREATE statement above, which declares
        // none.
        val _foreignKeysWellariaGeneration = HashSet<TableInfo.ForeignKey>(0)
        val _indicesWellariaGeneration = HashSet<TableInfo.Index>(0)
        val _infoWellariaGeneration = TableInfo("wellaria_generation", _columnsWellariaGeneration, _foreignKeysWellariaGeneration, _indicesWellariaGeneration)
        val _existingWellariaGeneration = TableInfo.read(db, "wellaria_generation")
        // On a mismatch the result is invalid and carries both the expected and the found table
        // descriptions, so the report shows which side differs.
        if (!_infoWellariaGeneration.equals(_existingWellariaGeneration)) {
          return RoomOpenHelper.ValidationResult(false, "wellaria_generation(com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation.WellaRiaGenerationEntity).\n"
                  + " Expected:\n" + _infoWellariaGeneration + "\n"
                  + " Found:\n" + _existingWellariaGeneration)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "0721855c4b1153c675758e236cfc9f04", "db79dc7e835c56df9faa25108dec38f0")
    // The file name comes from config.name; SupportSQLiteOpenHelper opens an in-memory database
    // when that name is null.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    // Only wellaria_generation is tracked; there are no shadow or view tables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "wellaria_generation")
  }

  override fun clearAllTables() {
    // assertNotMainThread rejects calls from the main thread unless the builder allowed
    // main-thread queries.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // The delete commits only if setTransactionSuccessful is reached; endTransaction in finally
      // closes the transaction either way, rolling back on an exception.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `wellaria_generation`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint moves pending pages into the main file; VACUUM then compacts it, but
      // only when no outer transaction is still open, since SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * The DAO needs no type converters, so it maps to an empty list.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap[WellaRiaGenerationDao::class.java] = emptyList()
    return _typeConvertersMap
  }

  /**
   * At version 1 there are no auto-migration specs, and getAutoMigrations likewise returns an
   * empty list.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(
      autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Double-checked locking: the fast path returns the cached DAO without locking, and the second
   * null check inside the lock ensures racing threads create only one WellaRiaGenerationDaoImpl.
   */
  override fun getWellaRiaGenerationDao(): WellaRiaGenerationDao {
    if (_generationDaoImpl != null) {
      return _generationDaoImpl!!
    } else {
      synchronized(this) {
        if (_generationDaoImpl == null) {
          _generationDaoImpl = WellaRiaGenerationDaoImpl(this)
        }
        return _generationDaoImpl!!
      }
    }
  }
}
