/*
 * Implements RecordClient on top of a Room database by wrapping each operation in a lazy RxJava
 * Single or Completable, so nothing runs until a subscriber subscribes. The read methods acquire a
 * RoomSQLiteQuery, bind the url as argument 1 and pass the query to a callable. The write methods
 * pass their arguments to a callable. Every callable also receives this DAO, which exposes the
 * database and the three statement objects as public fields.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The three statement objects are built once per DAO from the same database, so all calls through
 * one instance share them.
 */
class RecordDaoImpl(database: RecordDatabase) : RecordClient {
    @JvmField
    val database: RoomDatabase = database
    @JvmField
    val insertAdapter: RecordInsertionAdapter = RecordInsertionAdapter(database)
    @JvmField
    val deleteAdapter: RecordDeleteStatement = RecordDeleteStatement(database)
    @JvmField
    val updateAdapter: RecordUpdateLastReadAtStatement =
        RecordUpdateLastReadAtStatement(database)

    override fun getRecord(url: String?): Single<RecordEntity> =
        RoomSQLiteQuery.acquire("SELECT * from record_entity WHERE url = ?", 1).run {
            // Room arguments are 1-based. A null url is bound as SQL NULL, and `url = NULL`
            // matches no row, so the query finds nothing.
            if (url == null) bindNull(1) else bindString(1, url)
            Single.fromCallable(GetRecordCallable(this@RecordDaoImpl, this))
        }

    override fun getAllRecords(): Single<List<RecordEntity>> =
        RoomSQLiteQuery.acquire("SELECT * from record_entity", 0).run {
            Single.fromCallable(GetAllRecordsCallable(this@RecordDaoImpl, this))
        }

    override fun updateLastReadAt(lastReadAt: Long, url: String): Completable =
        Completable.fromCallable(UpdateLastReadAtCallable(this, lastReadAt, url))

    override fun deleteRecords(urls: List<String>): Completable =
        Completable.fromCallable(DeleteRecordsByUrlCallable(this, urls))

    override fun insertRecord(recordEntity: RecordEntity): Completable =
        Completable.fromCallable(InsertRecordCallable(this, recordEntity))

    override fun deleteRecord(url: String): Completable =
        Completable.fromCallable(DeleteRecordCallable(this, url))

    override fun findRecord(url: String?): Single<Int> =
        RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM record_entity WHERE url = ?", 1).run {
            // COUNT(*) always yields one row, so the Single carries the number of rows with that
            // url: 0 when there are none, including for a null url.
            if (url == null) bindNull(1) else bindString(1, url)
            Single.fromCallable(GetRecordCountCallable(this@RecordDaoImpl, this))
        }
}
