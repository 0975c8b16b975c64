/*
 * Defines the SQLite storage behind FluxGenerationDatabase: one flux_generation table keyed by
 * correlationID, with a required createdAt integer and an optional fluxGenerationContext text.
 * createOpenHelper wraps a RoomOpenHelper delegate for schema version 1 in an open-helper
 * configuration taken from the DatabaseConfiguration. The delegate creates, drops, validates and
 * opens that schema, and passes each lifecycle event on to any registered callbacks. The
 * invalidation tracker watches the same table, and no type converters, auto-migration specs or
 * auto-migrations are supplied.
 */
package com.elvalia.aifilterslib.operations.flux.datasource.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import contourBitmap.DBUtil
import contourBitmap.TableInfo
import faceArtTextureId.SupportSQLiteOpenHelper
import fluxgeneration.FluxGenerationDao
import java.util.Collections

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FluxGenerationDatabase_Impl : FluxGenerationDatabase() {

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper takes the delegate plus two hash strings; the first is the same value that
    // createAllTables writes into room_master_table.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      // IF NOT EXISTS makes a repeat run harmless, and the primary key on correlationID means a
      // second row with an existing correlationID conflicts instead of adding a duplicate.
      public override fun createAllTables(db: FrameworkSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `flux_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `fluxGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row, so running this again
        // overwrites the stored hash instead of adding another row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61c6bfd27ae8d16803e68dafa0c3ca28')")
      }

      // Drops only flux_generation and leaves room_master_table in place, then tells each callback
      // about the destructive migration; a null callback list skips that step.
      public override fun dropAllTables(db: FrameworkSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `flux_generation`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: FrameworkSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onCreate(db)
          }
        }
      }

      // mDatabase is set and the invalidation tracker is initialised before the callbacks run, so
      // a callback that queries or observes already sees a ready database.
      public override fun onOpen(db: FrameworkSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onOpen(db)
          }
        }
      }

      // Runs before any migration step and hands the database to DBUtil to drop FTS sync triggers.
      public override fun onPreMigrate(db: FrameworkSQLiteDatabase): Unit {
        DBUtil.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: FrameworkSQLiteDatabase): Unit {
      }

      // Builds the expected layout of flux_generation and compares it with TableInfo.read of the
      // real table; for example, a real createdAt column that allows null does not match the
      // expected NOT NULL column, so this returns false with both layouts in the message.
      public override fun onValidateSchema(db: FrameworkSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsFluxGeneration: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        // Arguments are name, SQL type, not-null flag, primary-key position (1 for the only key
        // column, 0 otherwise) and default value (none).
        _columnsFluxGeneration.put("correlationID", TableInfo.Column("correlationID", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFluxGeneration.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFluxGeneration.put("fluxGenerationContext", TableInfo.Column("fluxGenerationContext",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFluxGeneration: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFluxGeneration: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFluxGeneration: TableInfo = TableInfo("flux_generation", _columnsFluxGeneration,
            _foreignKeysFluxGeneration, _indicesFluxGeneration)
        val _existingFluxGeneration: TableInfo = TableInfo.read(db, "flux_generation")
        if (!_infoFluxGeneration.equals(_existingFluxGeneration)) {
          return RoomOpenHelper.ValidationResult(false,
              "flux_generation(com.elvalia.aifilterslib.operations.flux.datasource.local.FluxGenerationEntity).\n Expected:\n" +
              _infoFluxGeneration + "\n Found:\n" + _existingFluxGeneration)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "61c6bfd27ae8d16803e68dafa0c3ca28", "9465c5db3a5361e3454b06e11b8f6034")
    // Only the context, file name and callback are set here; which SQLite implementation opens the
    // file depends on the factory carried in config.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * With no shadow tables and no views, the tracker only follows writes to flux_generation itself.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "flux_generation")
  }

  /**
   * FluxGenerationDao is listed with an empty list, so it needs no type converters.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(FluxGenerationDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so no auto-migration spec has to be supplied.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Always returns an empty list, whatever specs are passed in.
   */
  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }
}
