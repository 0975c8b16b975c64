/*
 * Builds and runs the SQLite layer behind RecordDatabase. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops, validates and opens the single record_entity table at schema
 * version 3, then passes it to the configured open-helper factory. When the database opens, the
 * delegate stores the handle and starts the invalidation tracker, which watches record_entity.
 * clearAllTables empties that table inside a transaction off the main thread, and recordDao lazily
 * creates one shared RecordDaoImpl.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class RecordDatabase_Impl : RecordDatabase() {
    /**
     * Cached DAO, volatile so the unlocked fast-path read in recordDao sees an instance published
     * by another thread.
     */
    @Volatile
    @JvmField
    var dao: RecordDaoImpl? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The first string after the delegate must equal the identity hash written in
        // createAllTables, and Room compares them on open to detect a schema change.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(3) {
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                // url is the primary key, so each URL has at most one row, and every column is NOT
                // NULL, matching the notNull flags checked in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `record_entity` (`url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `encoded_file_name` TEXT NOT NULL, `file_extension` TEXT NOT NULL, `file_path` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `last_read_at` INTEGER NOT NULL, `etag` TEXT NOT NULL, `file_total_length` INTEGER NOT NULL, PRIMARY KEY(`url`))")
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE keeps a single master row, so running creation again
                // overwrites the stored hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4824532f49b6be659dcdcc33eef29a4e')")
            }

            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `record_entity`")
                // After the drop, registered callbacks are told a destructive migration happened,
                // and a null callback list skips this.
                val callbacks = this@RecordDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onDestructiveMigration(_db)
                    }
                }
            }

            override fun onCreate(_db: SupportSQLiteDatabase) {
                val callbacks = this@RecordDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onCreate(_db)
                    }
                }
            }

            override fun onOpen(_db: SupportSQLiteDatabase) {
                // The handle is stored and the tracker initialised before the callbacks run, so
                // code reached from onOpen already sees both.
                this@RecordDatabase_Impl.mDatabase = _db
                this@RecordDatabase_Impl.internalInitInvalidationTracker(_db)
                val callbacks = this@RecordDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onOpen(_db)
                    }
                }
            }

            override fun onPostMigrate(_db: SupportSQLiteDatabase) {
            }

            override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(_db)
            }

            // Builds the expected shape of record_entity, with nine columns, url at primary-key
            // position 1 and no foreign keys or indices, and compares it with the table read from
            // the open database.
            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsRecordEntity = HashMap<String, TableInfo.Column>(9)
                _columnsRecordEntity["url"] = TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsRecordEntity["file_name"] = TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsRecordEntity["encoded_file_name"] = TableInfo.Column("encoded_file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsRecordEntity["file_extension"] = TableInfo.Column("file_extension", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsRecordEntity["file_path"] = TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsRecordEntity["created_at"] = TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsRecordEntity["last_read_at"] = TableInfo.Column("last_read_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsRecordEntity["etag"] = TableInfo.Column("etag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columnsRecordEntity["file_total_length"] = TableInfo.Column("file_total_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                val _foreignKeysRecordEntity = HashSet<TableInfo.ForeignKey>(0)
                val _indicesRecordEntity = HashSet<TableInfo.Index>(0)
                val _infoRecordEntity = TableInfo("record_entity", _columnsRecordEntity, _foreignKeysRecordEntity, _indicesRecordEntity)
                val _existingRecordEntity = TableInfo.read(_db, "record_entity")
                // Any difference, such as a missing column or a changed type, fails validation
                // with a message that shows both the expected and the found shape.
                if (_infoRecordEntity != _existingRecordEntity) {
                    return RoomOpenHelper.ValidationResult(false, "record_entity(com.elvalia.filebox.recorder.client.RecordEntity).\n" +
                            " Expected:\n" + _infoRecordEntity + "\n" +
                            " Found:\n" + _existingRecordEntity)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "4824532f49b6be659dcdcc33eef29a4e", "563562b0944b9ac5c81f40610d5dcca3")
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build()
        val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        // With no shadow tables or views, record_entity is the only table whose changes are
        // tracked.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_entity")
    }

    override fun clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed in the database
        // configuration.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `record_entity`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // A full WAL checkpoint followed by VACUUM reclaims the space left by the deleted
            // rows, and VACUUM is skipped while an outer transaction is still open because SQLite
            // cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // RecordClient needs no type converters, so its list is empty.
        _typeConvertersMap[RecordClient::class.java] = emptyList()
        return _typeConvertersMap
    }

    /**
     * Double-checked locking: the volatile read avoids locking once the DAO exists, and the second
     * null check inside the lock stops two threads from each creating a RecordDaoImpl.
     */
    override fun recordDao(): RecordClient {
        val current = dao
        if (current != null) {
            return current
        } else {
            synchronized(this) {
                if (dao == null) {
                    dao = RecordDaoImpl(this)
                }
                return dao!!
            }
        }
    }
}
