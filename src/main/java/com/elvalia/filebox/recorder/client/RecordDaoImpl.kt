package com.elvalia.filebox.recorder.client

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.d0_2
import io.reactivex.internal.operators.completable.b_2
import io.reactivex.internal.operators.single.SingleCreate

/**
 * Reads bind the url into raw queries. Writes hand this DAO and their arguments to dedicated
 * callables.
 */
internal class RecordDaoImpl(database: RecordDatabase) : RecordClient {
    val database: RoomDatabase = database
    /**
     * These statement objects are created once with the DAO, not per call.
     */
    val insertAdapter: RecordInsertionAdapter = RecordInsertionAdapter(database)
    val deleteAdapter: RecordDeleteStatement = RecordDeleteStatement(database)
    val updateAdapter: RecordUpdateLastReadAtStatement =
        RecordUpdateLastReadAtStatement(database)

    /**
     * A null url binds SQL NULL. In SQL, "url = NULL" never matches, so no row is returned.
     */
    override fun getRecord(url: String?): SingleCreate<RecordEntity> =
        RoomSQLiteQuery.a(1, "SELECT * from record_entity WHERE url = ?").run {
            if (url == null) bindNull(1) else bindString(1, url)
            SingleCreate(d0_2(GetRecordCallable(this@RecordDaoImpl, this)))
        }

    override fun getAllRecords(): SingleCreate<List<RecordEntity>> =
        RoomSQLiteQuery.a(0, "SELECT * from record_entity").run {
            SingleCreate(d0_2(GetAllRecordsCallable(this@RecordDaoImpl, this)))
        }

    override fun updateLastReadAt(lastReadAt: Long, url: String): b_2 =
        b_2(UpdateLastReadAtCallable(this, lastReadAt, url))

    override fun deleteRecords(urls: ArrayList<String>): b_2 =
        b_2(DeleteRecordsByUrlCallable(this, urls))

    override fun insertRecord(recordEntity: RecordEntity): b_2 =
        b_2(InsertRecordCallable(this, recordEntity))

    override fun deleteRecord(url: String): b_2 =
        b_2(DeleteRecordCallable(this, url))

    /**
     * Counts rows with this url. With a null url the count is always 0, for the same NULL reason
     * as getRecord.
     */
    override fun findRecord(url: String?): SingleCreate<Int> =
        RoomSQLiteQuery.a(1, "SELECT COUNT(*) FROM record_entity WHERE url = ?").run {
            if (url == null) bindNull(1) else bindString(1, url)
            SingleCreate(d0_2(GetRecordCountCallable(this@RecordDaoImpl, this)))
        }
}
