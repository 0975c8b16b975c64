/*
 * Stores and reads video cosplay result rows in the CosplayResultsVideoAiAvatar table through a
 * Room database, implementing CosplayVideoResultDao. The write methods (insert, update, delete and
 * deleteByCorrelationId) each check that they are off the main thread and run inside their own
 * transaction. The single-row and full-list reads build entities directly from a cursor. They
 * rebuild the nested UploadBaseArg from the columns prefixed uploadArgument and pass its
 * text-encoded list columns through the shared Converters instance. For live data, observeResults
 * returns a Flow that re-runs its query when Room reports a change to the table, and
 * getPagingSource hands a query to CosplayVideoResultPagingSource. The adapters and the delete
 * statement are built once in init and reused on every call.
 */
package app.cosplay.db

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import kotlinx.coroutines.flow.Flow

/**
 * for video version
 */
class CosplayVideoResultDaoImpl(
    db: CosplayResultsDatabase
) : CosplayVideoResultDao {
    /**
     * One instance is shared by the reads below; the adapters and the query callable receive this,
     * so they can reach the same instance.
     */
    @JvmField
    val converters = Converters()
    /**
     * The constructor's db, viewed as a plain RoomDatabase; every method runs its thread checks,
     * transactions and queries on it.
     */
    @JvmField
    val database: RoomDatabase = db
    /**
     * Built once in init and reused for each insert.
     */
    val insertAdapter: CosplayVideoResultInsertAdapter
    /**
     * Backs update through its handle method.
     */
    val insertOrReplaceAdapter: CosplayVideoResultUpdateAdapter
    /**
     * Backs delete through its handle method.
     */
    val deletionAdapter: CosplayVideoResultDeletionAdapter
    /**
     * Reused by deleteByCorrelationId through acquire and release, so the statement is not rebuilt
     * for every call.
     */
    val deleteStatement: DeleteCosplayResultByCorrelationIdQuery

    /**
     * Runs after the field initializers above, so converters and database are already set when
     * this is passed to the insert and update adapters; the deletion adapter and the delete
     * statement receive only db.
     */
    init {
        insertAdapter = CosplayVideoResultInsertAdapter(this, db)
        deletionAdapter = CosplayVideoResultDeletionAdapter(db)
        insertOrReplaceAdapter = CosplayVideoResultUpdateAdapter(this, db)
        deleteStatement = DeleteCosplayResultByCorrelationIdQuery(db)
    }

    /**
     * If insertAdapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * write back; assertNotMainThread throws first when called on the main thread, unless the
     * database allows main-thread queries.
     */
    override fun insert(entity: CosplayVideoResultEntity) {
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            insertAdapter.insert(entity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the first matching row as an entity, or null when no row matches; the query has no
     * ORDER BY, so when several rows share a correlation_id, SQLite chooses which one comes first.
     */
    override fun getByCorrelationId(correlationId: String?): CosplayVideoResultEntity? {
        // The single ? is bound below at index 1, because SQLite bind positions start at 1.
        val sql = "SELECT * FROM CosplayResultsVideoAiAvatar WHERE correlation_id =?"
        // Borrows a pooled query object sized for one bind argument; the finally block below
        // returns it to the pool.
        val _statement = RoomSQLiteQuery.acquire(sql, 1)
        var _argIndex = 1
        // A null id is bound as SQL NULL; correlation_id = NULL is never true in SQL, so such a
        // call finds no row and returns null.
        if (correlationId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, correlationId)
        }
        database.assertNotMainThread()
        // false asks for no in-memory copy of the cursor, and null means no cancellation signal.
        val _cursor = query(database, _statement, false, null)
        try {
            // Indexes are looked up by column name, so the reads below do not depend on the column
            // order that SELECT * returns.
            val _cursorIndexOfGenerationId = getColumnIndex(_cursor, "generationId")
            val _cursorIndexOfCorrelationId = getColumnIndex(_cursor, "correlation_id")
            val _cursorIndexOfStartTime = getColumnIndex(_cursor, "startTime")
            val _cursorIndexOfIsUploaded = getColumnIndex(_cursor, "isUploaded")
            val _cursorIndexOfIsSuccessful = getColumnIndex(_cursor, "isSuccessful")
            val _cursorIndexOfProductId = getColumnIndex(_cursor, "uploadArgumentproductId")
            val _cursorIndexOfInvoiceToken = getColumnIndex(_cursor, "uploadArgumentinvoiceToken")
            val _cursorIndexOfGenderType = getColumnIndex(_cursor, "uploadArgumentgenderType")
            val _cursorIndexOfPath = getColumnIndex(_cursor, "uploadArgumentpath")
            val _cursorIndexOfCollectionId = getColumnIndex(_cursor, "uploadArgumentcollectionId")
            val _cursorIndexOfSkinType = getColumnIndex(_cursor, "uploadArgumentskinType")
            val _cursorIndexOfVersion = getColumnIndex(_cursor, "uploadArgumentversion")
            val _cursorIndexOfImageListMulti = getColumnIndex(_cursor, "uploadArgumentimageListMulti")
            val _cursorIndexOfGalbeRioSelections =
                getColumnIndex(_cursor, "uploadArgumentfaceSwapSelections")
            val _cursorIndexOfGalbeRioCollection =
                getColumnIndex(_cursor, "uploadArgumentfaceSwapCollection")
            val _cursorIndexOfPeopleList = getColumnIndex(_cursor, "uploadArgumentpeopleList")
            val _cursorIndexOfImageList = getColumnIndex(_cursor, "uploadArgumentimageList")
            val _cursorIndexOfModelId = getColumnIndex(_cursor, "uploadArgumentmodelId")
            val _cursorIndexOfUsageState = getColumnIndex(_cursor, "uploadArgumentusageState")
            val _result: CosplayVideoResultEntity?
            if (_cursor.moveToFirst()) {
                val _tmpGenerationId: Int?
                if (_cursor.isNull(_cursorIndexOfGenerationId)) {
                    _tmpGenerationId = null
                } else {
                    _tmpGenerationId = _cursor.getInt(_cursorIndexOfGenerationId)
                }
                val _tmpCorrelationId: String?
                if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
                    _tmpCorrelationId = null
                } else {
                    _tmpCorrelationId = _cursor.getString(_cursorIndexOfCorrelationId)
                }
                val _tmpStartTime: Long?
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null
                } else {
                    _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
                }
                // SQLite keeps booleans as integers, and any nonzero value reads as true: a stored
                // 1 gives true and a stored 0 gives false.
                val _tmpIsUploaded: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsUploaded)
                _tmpIsUploaded = _tmp !== 0

                val _tmpIsSuccessful: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuccessful)
                _tmpIsSuccessful = _tmp_1 !== 0

                // Columns prefixed uploadArgument hold the flattened fields of UploadBaseArg; each
                // nullable one maps SQL NULL to Kotlin null.
                val _tmpProductId: String?
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId)
                }
                val _tmpInvoiceToken: String?
                if (_cursor.isNull(_cursorIndexOfInvoiceToken)) {
                    _tmpInvoiceToken = null
                } else {
                    _tmpInvoiceToken = _cursor.getString(_cursorIndexOfInvoiceToken)
                }
                val _tmpGenderType: String?
                if (_cursor.isNull(_cursorIndexOfGenderType)) {
                    _tmpGenderType = null
                } else {
                    _tmpGenderType = _cursor.getString(_cursorIndexOfGenderType)
                }
                val _tmpPath: String?
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath)
                }
                val _tmpCollectionId: String?
                if (_cursor.isNull(_cursorIndexOfCollectionId)) {
                    _tmpCollectionId = null
                } else {
                    _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId)
                }
                val _tmpSkinType: String?
                if (_cursor.isNull(_cursorIndexOfSkinType)) {
                    _tmpSkinType = null
                } else {
                    _tmpSkinType = _cursor.getString(_cursorIndexOfSkinType)
                }
                val _tmpVersion: String?
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion)
                }
                // List-valued fields are stored as text; the raw string, or null for SQL NULL,
                // goes to converters, which decide what null or unexpected text becomes.
                val _tmpImageListMulti: List<List<SelectedPicture>>?
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfImageListMulti)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfImageListMulti)
                }
                _tmpImageListMulti = converters.selectedPictureMultiJsonStringToList(_tmp_2)
                // This column is named faceSwapSelections in the table but fills the GalbeRio
                // selections field.
                val _tmpGalbeRioSelections: List<GalbeRioSelectionLocal>?
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfGalbeRioSelections)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfGalbeRioSelections)
                }
                _tmpGalbeRioSelections = converters.galbeRioSelectionJsonStringToList(_tmp_3)
                val _tmpGalbeRioCollection: GalbeRioCollection?
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfGalbeRioCollection)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfGalbeRioCollection)
                }
                // This decodes to a single GalbeRioCollection, not a list, even though the
                // converter name ends in ToList.
                _tmpGalbeRioCollection = converters.galbeRioCollectionJsonStringToList(_tmp_4)
                val _tmpPeopleList: List<PeopleData>?
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfPeopleList)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfPeopleList)
                }
                _tmpPeopleList = converters.peopleListJsonStringToList(_tmp_5)
                val _tmpImageList: List<SelectedPicture>?
                val _tmp_6: String?
                if (_cursor.isNull(_cursorIndexOfImageList)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfImageList)
                }
                _tmpImageList = converters.selectedPictureJsonStringToList(_tmp_6)
                val _tmpModelId: String?
                if (_cursor.isNull(_cursorIndexOfModelId)) {
                    _tmpModelId = null
                } else {
                    _tmpModelId = _cursor.getString(_cursorIndexOfModelId)
                }
                val _tmpUsageState: String?
                if (_cursor.isNull(_cursorIndexOfUsageState)) {
                    _tmpUsageState = null
                } else {
                    _tmpUsageState = _cursor.getString(_cursorIndexOfUsageState)
                }
                // Arguments are positional, so their order must match UploadBaseArg's constructor,
                // with product id first and usage state last; swapping two String arguments would
                // still compile but would silently swap the data.
                val _tmpUploadArgument = UploadBaseArg(_tmpProductId,_tmpInvoiceToken,_tmpGenderType,_tmpPath,_tmpCollectionId,_tmpSkinType,_tmpVersion,_tmpImageListMulti,_tmpGalbeRioSelections,_tmpGalbeRioCollection,_tmpPeopleList,_tmpImageList,_tmpModelId,_tmpUsageState)
                // Also positional: generationId, correlationId, startTime, the two flags, then the
                // rebuilt upload argument.
                _result = CosplayVideoResultEntity(_tmpGenerationId,_tmpCorrelationId,_tmpStartTime,_tmpIsUploaded,_tmpIsSuccessful,_tmpUploadArgument)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed before the statement goes back to the pool, on both the normal
            // and the exception path; the statement must not be used after release.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Reads every row into a new list ordered by ascending generationId, so stored ids 3, 1, 2
     * come back as 1, 2, 3; an empty table yields an empty list, not null.
     */
    override fun getAll(): ArrayList<CosplayVideoResultEntity> {
        val sql = "SELECT * FROM CosplayResultsVideoAiAvatar ORDER BY generationId ASC"
        // Zero bind arguments, since this query has no placeholders.
        val _statement = RoomSQLiteQuery.acquire(sql, 0)
        database.assertNotMainThread()
        val _cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfGenerationId = getColumnIndex(_cursor, "generationId")
            val _cursorIndexOfCorrelationId = getColumnIndex(_cursor, "correlation_id")
            val _cursorIndexOfStartTime = getColumnIndex(_cursor, "startTime")
            val _cursorIndexOfIsUploaded = getColumnIndex(_cursor, "isUploaded")
            val _cursorIndexOfIsSuccessful = getColumnIndex(_cursor, "isSuccessful")
            val _cursorIndexOfProductId = getColumnIndex(_cursor, "uploadArgumentproductId")
            val _cursorIndexOfInvoiceToken = getColumnIndex(_cursor, "uploadArgumentinvoiceToken")
            val _cursorIndexOfGenderType = getColumnIndex(_cursor, "uploadArgumentgenderType")
            val _cursorIndexOfPath = getColumnIndex(_cursor, "uploadArgumentpath")
            val _cursorIndexOfCollectionId = getColumnIndex(_cursor, "uploadArgumentcollectionId")
            val _cursorIndexOfSkinType = getColumnIndex(_cursor, "uploadArgumentskinType")
            val _cursorIndexOfVersion = getColumnIndex(_cursor, "uploadArgumentversion")
            val _cursorIndexOfImageListMulti = getColumnIndex(_cursor, "uploadArgumentimageListMulti")
            val _cursorIndexOfGalbeRioSelections =
                getColumnIndex(_cursor, "uploadArgumentfaceSwapSelections")
            val _cursorIndexOfGalbeRioCollection =
                getColumnIndex(_cursor, "uploadArgumentfaceSwapCollection")
            val _cursorIndexOfPeopleList = getColumnIndex(_cursor, "uploadArgumentpeopleList")
            val _cursorIndexOfImageList = getColumnIndex(_cursor, "uploadArgumentimageList")
            val _cursorIndexOfModelId = getColumnIndex(_cursor, "uploadArgumentmodelId")
            val _cursorIndexOfUsageState = getColumnIndex(_cursor, "uploadArgumentusageState")
            // Sized to the row count up front, so the list does not need to grow while it fills.
            val _result = ArrayList<CosplayVideoResultEntity>(_cursor.count)
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last one.
            while (_cursor.moveToNext()) {
                val _item: CosplayVideoResultEntity
                // This is the same per-row mapping as in getByCorrelationId; a column change has
                // to be made in both places.
                val _tmpGenerationId: Int?
                if (_cursor.isNull(_cursorIndexOfGenerationId)) {
                    _tmpGenerationId = null
                } else {
                    _tmpGenerationId = _cursor.getInt(_cursorIndexOfGenerationId)
                }
                val _tmpCorrelationId: String?
                if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
                    _tmpCorrelationId = null
                } else {
                    _tmpCorrelationId = _cursor.getString(_cursorIndexOfCorrelationId)
                }
                val _tmpStartTime: Long?
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null
                } else {
                    _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
                }
                val _tmpIsUploaded: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsUploaded)
                _tmpIsUploaded = _tmp !== 0

                val _tmpIsSuccessful: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuccessful)
                _tmpIsSuccessful = _tmp_1 !== 0

                val _tmpProductId: String?
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId)
                }
                val _tmpInvoiceToken: String?
                if (_cursor.isNull(_cursorIndexOfInvoiceToken)) {
                    _tmpInvoiceToken = null
                } else {
                    _tmpInvoiceToken = _cursor.getString(_cursorIndexOfInvoiceToken)
                }
                val _tmpGenderType: String?
                if (_cursor.isNull(_cursorIndexOfGenderType)) {
                    _tmpGenderType = null
                } else {
                    _tmpGenderType = _cursor.getString(_cursorIndexOfGenderType)
                }
                val _tmpPath: String?
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath)
                }
                val _tmpCollectionId: String?
                if (_cursor.isNull(_cursorIndexOfCollectionId)) {
                    _tmpCollectionId = null
                } else {
                    _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId)
                }
                val _tmpSkinType: String?
                if (_cursor.isNull(_cursorIndexOfSkinType)) {
                    _tmpSkinType = null
                } else {
                    _tmpSkinType = _cursor.getString(_cursorIndexOfSkinType)
                }
                val _tmpVersion: String?
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion)
                }
                val _tmpImageListMulti: List<List<SelectedPicture>>?
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfImageListMulti)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfImageListMulti)
                }
                _tmpImageListMulti = converters.selectedPictureMultiJsonStringToList(_tmp_2)
                val _tmpGalbeRioSelections: List<GalbeRioSelectionLocal>?
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfGalbeRioSelections)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfGalbeRioSelections)
                }
                _tmpGalbeRioSelections = converters.galbeRioSelectionJsonStringToList(_tmp_3)
                val _tmpGalbeRioCollection: GalbeRioCollection?
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfGalbeRioCollection)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfGalbeRioCollection)
                }
                _tmpGalbeRioCollection = converters.galbeRioCollectionJsonStringToList(_tmp_4)
                val _tmpPeopleList: List<PeopleData>?
                val _tmp_5: String?
                if (_cursor.isNull(_cursorIndexOfPeopleList)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfPeopleList)
                }
                _tmpPeopleList = converters.peopleListJsonStringToList(_tmp_5)
                val _tmpImageList: List<SelectedPicture>?
                val _tmp_6: String?
                if (_cursor.isNull(_cursorIndexOfImageList)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfImageList)
                }
                _tmpImageList = converters.selectedPictureJsonStringToList(_tmp_6)
                val _tmpModelId: String?
                if (_cursor.isNull(_cursorIndexOfModelId)) {
                    _tmpModelId = null
                } else {
                    _tmpModelId = _cursor.getString(_cursorIndexOfModelId)
                }
                val _tmpUsageState: String?
                if (_cursor.isNull(_cursorIndexOfUsageState)) {
                    _tmpUsageState = null
                } else {
                    _tmpUsageState = _cursor.getString(_cursorIndexOfUsageState)
                }
                // Same positional order as in getByCorrelationId.
                val _tmpUploadArgument = UploadBaseArg(_tmpProductId,_tmpInvoiceToken,_tmpGenderType,_tmpPath,_tmpCollectionId,_tmpSkinType,_tmpVersion,_tmpImageListMulti,_tmpGalbeRioSelections,_tmpGalbeRioCollection,_tmpPeopleList,_tmpImageList,_tmpModelId,_tmpUsageState)
                _item = CosplayVideoResultEntity(_tmpGenerationId,_tmpCorrelationId,_tmpStartTime,_tmpIsUploaded,_tmpIsSuccessful,_tmpUploadArgument)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The returned Flow runs CosplayResultQueryCallable when it is collected and again after each
     * change Room reports on CosplayResultsVideoAiAvatar; rows come newest generationId first, so
     * ids 1, 2, 3 arrive as 3, 2, 1.
     */
    override fun observeResults(): Flow<ArrayList<CosplayVideoResultEntity>> {
        val _sql: String = "SELECT * FROM CosplayResultsVideoAiAvatar ORDER BY generationId DESC"
        // The statement is acquired here but not released; it is passed to the callable together
        // with this.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        // false means each run of the callable is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf<String>("CosplayResultsVideoAiAvatar"),
            CosplayResultQueryCallable(this,_statement)) as Flow<ArrayList<CosplayVideoResultEntity>>

    }

    /**
     * Runs the shared delete statement, bound to correlationId, inside a transaction; the thread
     * check comes before the statement is acquired.
     */
    override fun deleteByCorrelationId(correlationId: String) {
        val _sharedQuery: SharedSQLiteStatement = deleteStatement
        database.assertNotMainThread()
        // The compiled statement is reused across calls and must be handed back with release once
        // this call is done.
        val _stmt: SupportSQLiteStatement = _sharedQuery.acquire()
        // The statement has one argument, bound at position 1.
        var _argIndex: Int = 1
        if (correlationId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, correlationId)
        }
        // The outer finally returns the statement even when beginTransaction or execute throws;
        // the inner finally ends the transaction, which rolls back unless setTransactionSuccessful
        // ran.
        try {
            database.beginTransaction()
            try {
                _stmt.execute()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            _sharedQuery.release(_stmt)
        }
    }

    /**
     * The statement and the observed table name go to CosplayVideoResultPagingSource. Pages follow
     * descending generationId, matching observeResults.
     */
    override fun getPagingSource(): CosplayVideoResultPagingSource {
            // A fresh statement is acquired on each call, so every paging source gets its own.
            val sql = "SELECT * FROM CosplayResultsVideoAiAvatar ORDER BY generationId DESC"
            val _statement = RoomSQLiteQuery.acquire(sql, 0)
            // The table name array is spread into the paging source's vararg parameter.
            return CosplayVideoResultPagingSource(
                this,
                _statement,
                database,
                *arrayOf<String>("CosplayResultsVideoAiAvatar"),
            )

    }

    /**
     * Removes the row through deletionAdapter inside a transaction; the same main-thread check and
     * rollback-on-throw as in insert apply.
     */
    override fun delete(result: CosplayVideoResultEntity) {
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            deletionAdapter.handle(result)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Writes through insertOrReplaceAdapter inside a transaction; which row changes depends on
     * that adapter's handle method, and a throw rolls the change back.
     */
    override fun update(result: CosplayVideoResultEntity) {
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            insertOrReplaceAdapter.handle(result)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
