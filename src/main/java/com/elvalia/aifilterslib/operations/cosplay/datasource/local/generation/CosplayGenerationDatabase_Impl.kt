/*
 * Implements the cosplay generations database on Room's open-helper API. createOpenHelper builds
 * the one table on first creation, drops it on a destructive migration, and on open records the
 * database and starts change tracking before the registered callbacks run. onValidateSchema
 * compares the table on disk with the expected four-column layout and rejects the open when they
 * differ. generationDao lazily creates one DAO bound to this instance, and clearAllTables empties
 * the table inside a transaction.
 */
package com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.cosplay2.CosplayGenerationDao
import app.cosplay2.CosplayGenerationDao_Impl
import java.util.Collections

public class CosplayGenerationDatabase_Impl : CosplayGenerationDatabase() {
    /**
     * Written once under the lock in generationDao; volatile so a thread taking the lock-free path
     * sees the finished DAO.
     */
    @Volatile
    private var generationDaoImpl: CosplayGenerationDao_Impl? = null

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        // cosplay_generation is the only table watched for changes, with no shadow or view
        // tables.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "cosplay_generation")
    }

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate gets schema version 1, matching the @Database version, and the helper gets
        // the same identity hash that createAllTables stores.
        val _openCallback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // correlationID is the primary key, so two rows cannot share an ID. createdAt must
                // be set, while modelId and cosplayGenerationContext may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cosplay_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `modelId` TEXT, `cosplayGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
                // room_master_table keeps the identity hash, which later opens read back to check
                // that the stored schema matches this one.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6dbb9616517275dc236a968dfd7653e8')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `cosplay_generation`")
                // A drop loses every row, so each registered callback hears of it through
                // onDestructiveMigration; mCallbacks is null when none were added.
                val _callbacks = this@CosplayGenerationDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks.get(_i).onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = this@CosplayGenerationDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks.get(_i).onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set first because the invalidation tracker is initialized with this
                // database, and both must be ready before callbacks run against it.
                this@CosplayGenerationDatabase_Impl.mDatabase = db
                this@CosplayGenerationDatabase_Impl.internalInitInvalidationTracker(db)
                val _callbacks = this@CosplayGenerationDatabase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks.get(_i).onOpen(db)
                    }
                }
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Before a migration, FTS sync triggers are dropped; this schema creates no FTS
                // table, so none are found.
                dropFtsSyncTriggers(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsCosplayGeneration = HashMap<String, TableInfo.Column>(4)
                // Each Column takes name, type, not-null flag and primary-key position:
                // correlationID is key position 1, the others 0, and the flags match the CREATE
                // TABLE statement.
                _columnsCosplayGeneration.put("correlationID", TableInfo.Column("correlationID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCosplayGeneration.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCosplayGeneration.put("modelId", TableInfo.Column("modelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCosplayGeneration.put("cosplayGenerationContext", TableInfo.Column("cosplayGenerationContext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _indicesCosplayGeneration = HashSet<TableInfo.Index>(0)
                // The table has no foreign keys, so an empty set is passed for them.
                val _infoCosplayGeneration = TableInfo("cosplay_generation", _columnsCosplayGeneration, HashSet<TableInfo.ForeignKey>(0), _indicesCosplayGeneration)
                val _existingCosplayGeneration = TableInfo.read(db, "cosplay_generation")
                // Any difference, for example a missing modelId column or a nullable createdAt,
                // fails validation, and the message shows both layouts.
                if (!_infoCosplayGeneration.equals(_existingCosplayGeneration)) {
                    return RoomOpenHelper.ValidationResult(false, "cosplay_generation(com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationEntity).\n Expected:\n" + _infoCosplayGeneration + "\n Found:\n" + _existingCosplayGeneration)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "6dbb9616517275dc236a968dfd7653e8", "c2af9036bc6f4e57b107fe789359b785")
        // The last argument turns off the no-backup directory, so the file sits in the normal
        // database location.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false)
        val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    public override fun clearAllTables() {
        // Clearing runs blocking SQL, so a call on the main thread fails this assertion.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `cosplay_generation`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // After the transaction ends, a full WAL checkpoint writes the deletes into the main
            // file; VACUUM cannot run inside a transaction, so it runs only when none is open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations exist at version 1, so the list is empty.
        return mutableListOf()
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecs = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecs
    }

    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // The DAO needs no type converters, so it maps to an empty list.
        _typeConvertersMap.put(CosplayGenerationDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    public override fun generationDao(): CosplayGenerationDao {
        // The first check skips the lock once the DAO exists. The second check inside the lock
        // means racing threads still create only one CosplayGenerationDao_Impl.
        if (generationDaoImpl != null) {
            return generationDaoImpl!!
        } else {
            synchronized(this) {
                if(generationDaoImpl == null) {
                    generationDaoImpl = CosplayGenerationDao_Impl(this)
                }
                return generationDaoImpl!!
            }
        }
    }
}
