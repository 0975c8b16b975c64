/*
 * Builds the record database once per process and returns the same RoomRecorder, which pairs that
 * database with a RecordMapper, on every later call. The database file name is derived from the
 * app's package name. On a version change with no migration, the database is wiped and rebuilt.
 * When that happens, a callback reports an SQLWarning carrying the database version to the error
 * reporter, or logs a setup hint if no reporter is set.
 */
package com.elvalia.filebox.recorder.client

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import recorder.RecordDao
import app.log.ErrorReporterHolder
import java.net.UnknownHostException
import java.sql.SQLWarning

internal object RecordDatabaseHolder {

    private var instance: RoomRecorder? = null

    @Synchronized
    fun getRecordRepository(context: Context): RecordDao {
        if (instance == null) {
            val builder = Room.databaseBuilder(
                context,
                RecordDatabase::class.java,
                "${context.packageName}_box_db_v2",
            ).apply {
                addCallback(object : RoomDatabase.Callback() {
                    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                        SQLWarning("Database fallback happened. ${db.version} ").let { sqlWarning: Throwable ->
                            if (sqlWarning !is UnknownHostException) {
                                if (ErrorReporterHolder.instance == null) {
                                    Log.e(
                                        "LyrebirdErrorReporter",
                                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?",
                                    )
                                }
                                ErrorReporterHolder.instance?.reportError(sqlWarning)
                            }
                        }
                    }
                })
                // With no migration path, Room drops all stored records and recreates the schema,
                // which is what fires onDestructiveMigration above.
                fallbackToDestructiveMigration()
            }

            val db = builder
                .build()
            instance = RoomRecorder(mapper = RecordMapper(), roomRecorderDatabase = db)
        }
        // By this point instance was set under the lock, either in this call or in an earlier one.
        return instance!!
    }
}
