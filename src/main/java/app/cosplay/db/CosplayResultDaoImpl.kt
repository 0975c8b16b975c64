/*
 * Reads and writes CosplayResultEntity rows in the CosplayResultsAiAvatar table of the database
 * given to the constructor. Each read acquires a pooled RoomSQLiteQuery and runs it to get a
 * cursor. It maps each row column by column into an entity, rebuilding uploadArgument from the
 * columns prefixed uploadArgument and decoding JSON text through the shared Converters. It then
 * closes the cursor and releases the query in a finally block. Writes go through adapters and a
 * prepared statement built once in init, and each write runs in its own transaction, so a throwing
 * write leaves the table unchanged. Every blocking method first asserts that no suspending Room
 * transaction is in progress.
 */
package app.cosplay.db

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.cosplay.db.CosplayResultDao
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.Converters
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import kotlinx.coroutines.flow.Flow

/**
 * The constructor parameter and the __db property share a name. Inside init a bare __db means the
 * CosplayResultsDatabase argument, while inside the methods it means the property, typed as
 * RoomDatabase.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "REDUNDANT_PROJECTION", "UNCHECKED_CAST")
public class CosplayResultDaoImpl(
  __db: CosplayResultsDatabase,
) : CosplayResultDao {
  @JvmField
  val __db: RoomDatabase

  /**
   * Given this DAO as well as the database, and used only by insert, inside that method's
   * transaction.
   */
  val __insertAdapterOfCosplayResultEntity: CosplayResultInsertAdapter

  /**
   * Built from the database alone and used only by delete.
   */
  val __deletionAdapterOfCosplayResultEntity: CosplayResultDeletionAdapter

  /**
   * Like the insert adapter, it also receives this DAO, and it is used only by update.
   */
  val __updateAdapterOfCosplayResultEntity: CosplayResultUpdateAdapter

  /**
   * A single statement object reused by every deleteByCorrelationId call. It is acquired and
   * released around each use, so calls share it instead of compiling the SQL again.
   */
  val __preparedStmtOfDeleteByCorrelationId: CosplayResultDeleteByCorrelationStatement

  /**
   * One Converters instance serves every row mapping in getAll and getByCorrelationId.
   */
  @JvmField
  val __converters: Converters = Converters()

  /**
   * Property initializers and init blocks run in source order, so __converters is already set when
   * the adapters below receive this DAO.
   */
  init {
    this.__db = __db
    // Here __db is the constructor argument, so every adapter and the delete statement work on the
    // same database that the queries use.
    this.__insertAdapterOfCosplayResultEntity = CosplayResultInsertAdapter(this, __db)
    this.__deletionAdapterOfCosplayResultEntity = CosplayResultDeletionAdapter(__db)
    this.__updateAdapterOfCosplayResultEntity = CosplayResultUpdateAdapter(this, __db)
    this.__preparedStmtOfDeleteByCorrelationId = CosplayResultDeleteByCorrelationStatement(__db)
  }

  /**
   * Returns every row ordered by generationId ascending, as a newly built list. An empty table
   * gives an empty list rather than null, and the call blocks the calling thread.
   */
  public override fun getAll(): ArrayList<CosplayResultEntity> {
    val _sql: String = "SELECT * FROM CosplayResultsAiAvatar ORDER BY generationId ASC"
    // The second argument is the number of bind placeholders, which is zero for this SQL. The
    // object comes from Room's pool and goes back to it through release in the finally block.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Checked before the cursor opens, so the guard throws before any database work happens.
    __db.assertNotSuspendingTransaction()
    // Passing false and null means the cursor is used as the database returned it, with no copy
    // and no cancellation signal.
    val _cursor: Cursor = query(__db, _statement, false, null)
    // The finally below closes the cursor and releases the query even if a column lookup, a
    // converter or a constructor throws.
    try {
      // Each index is looked up once by name, before the loop, and then reused for every row. A
      // missing column makes getColumnIndexOrThrow throw instead of returning -1.
      val _columnIndexOfGenerationId: Int = getColumnIndexOrThrow(_cursor, "generationId")
      val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_cursor, "correlation_id")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
      val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_cursor, "isUploaded")
      val _columnIndexOfIsSuccessful: Int = getColumnIndexOrThrow(_cursor, "isSuccessful")
      val _columnIndexOfUploadArgumentProductId: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentproductId")
      val _columnIndexOfUploadArgumentInvoiceToken: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentinvoiceToken")
      val _columnIndexOfUploadArgumentGenderType: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentgenderType")
      val _columnIndexOfUploadArgumentPath: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentpath")
      val _columnIndexOfUploadArgumentCollectionId: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentcollectionId")
      val _columnIndexOfUploadArgumentSkinType: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentskinType")
      val _columnIndexOfUploadArgumentVersion: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentversion")
      val _columnIndexOfUploadArgumentImageListMulti: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentimageListMulti")
      // The galbeRioSelections and galbeRioCollection fields are stored under the columns
      // uploadArgumentfaceSwapSelections and uploadArgumentfaceSwapCollection. These strings must
      // match the table's actual column names.
      val _columnIndexOfUploadArgumentGalbeRioSelections: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentfaceSwapSelections")
      val _columnIndexOfUploadArgumentGalbeRioCollection: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentfaceSwapCollection")
      val _columnIndexOfUploadArgumentPeopleList: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentpeopleList")
      val _columnIndexOfUploadArgumentImageList: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentimageList")
      val _columnIndexOfUploadArgumentModelId: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentmodelId")
      val _columnIndexOfUploadArgumentUsageState: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentusageState")
      // Capacity is preset to the row count, so a 40-row table fills the list without regrowing.
      val _result: ArrayList<CosplayResultEntity> = ArrayList(_cursor.count)
      // The cursor starts before the first row, and with zero rows the loop body never runs.
      while (_cursor.moveToNext()) {
        val _item: CosplayResultEntity
        // Nullable numeric columns are checked with isNull first, because getInt and getLong
        // return primitives and cannot express NULL.
        val _tmpGenerationId: Int?
        if (_cursor.isNull(_columnIndexOfGenerationId)) {
          _tmpGenerationId = null
        } else {
          _tmpGenerationId = _cursor.getInt(_columnIndexOfGenerationId)
        }
        val _tmpCorrelation_id: String?
        if (_cursor.isNull(_columnIndexOfCorrelationId)) {
          _tmpCorrelation_id = null
        } else {
          _tmpCorrelation_id = _cursor.getString(_columnIndexOfCorrelationId)
        }
        // startTime is read as a Long, so values beyond the Int range come through intact.
        val _tmpStartTime: Long?
        if (_cursor.isNull(_columnIndexOfStartTime)) {
          _tmpStartTime = null
        } else {
          _tmpStartTime = _cursor.getLong(_columnIndexOfStartTime)
        }
        // Booleans are stored as integers. Zero reads as false, and any other value, not only 1,
        // reads as true.
        val _tmpIsUploaded: Boolean
        val _tmp: Int = _cursor.getInt(_columnIndexOfIsUploaded)
        _tmpIsUploaded = _tmp != 0
        val _tmpIsSuccessful: Boolean
        val _tmp_1: Int = _cursor.getInt(_columnIndexOfIsSuccessful)
        _tmpIsSuccessful = _tmp_1 != 0
        // uploadArgument has no column of its own. It is assembled from the fourteen
        // uploadArgument-prefixed columns, each first read into its own local.
        val _tmpUploadArgument: UploadBaseArg
        val _tmpProductId: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _cursor.getString(_columnIndexOfUploadArgumentProductId)
        }
        val _tmpInvoiceToken: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentInvoiceToken)) {
          _tmpInvoiceToken = null
        } else {
          _tmpInvoiceToken = _cursor.getString(_columnIndexOfUploadArgumentInvoiceToken)
        }
        val _tmpGenderType: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentGenderType)) {
          _tmpGenderType = null
        } else {
          _tmpGenderType = _cursor.getString(_columnIndexOfUploadArgumentGenderType)
        }
        val _tmpPath: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentPath)) {
          _tmpPath = null
        } else {
          _tmpPath = _cursor.getString(_columnIndexOfUploadArgumentPath)
        }
        val _tmpCollectionId: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentCollectionId)) {
          _tmpCollectionId = null
        } else {
          _tmpCollectionId = _cursor.getString(_columnIndexOfUploadArgumentCollectionId)
        }
        val _tmpSkinType: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentSkinType)) {
          _tmpSkinType = null
        } else {
          _tmpSkinType = _cursor.getString(_columnIndexOfUploadArgumentSkinType)
        }
        val _tmpVersion: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentVersion)) {
          _tmpVersion = null
        } else {
          _tmpVersion = _cursor.getString(_columnIndexOfUploadArgumentVersion)
        }
        // For each JSON column, the raw text, or null when the column is NULL, goes to the
        // matching converter, which produces the typed value.
        val _tmp_2: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentImageListMulti)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(_columnIndexOfUploadArgumentImageListMulti)
        }
        // Whatever the converter returns for null text is stored unchanged in the entity.
        val _tmpImageListMulti: List<List<SelectedPicture>>? =
            __converters.selectedPictureMultiJsonStringToList(_tmp_2)
        val _tmp_3: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentGalbeRioSelections)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_columnIndexOfUploadArgumentGalbeRioSelections)
        }
        val _tmpGalbeRioSelections: List<GalbeRioSelectionLocal>? =
            __converters.galbeRioSelectionJsonStringToList(_tmp_3)
        val _tmp_4: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentGalbeRioCollection)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(_columnIndexOfUploadArgumentGalbeRioCollection)
        }
        val _tmpGalbeRioCollection: GalbeRioCollection? =
            __converters.galbeRioCollectionJsonStringToList(_tmp_4)
        val _tmp_5: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentPeopleList)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _cursor.getString(_columnIndexOfUploadArgumentPeopleList)
        }
        val _tmpPeopleList: List<PeopleData>? =
            __converters.peopleListJsonStringToList(_tmp_5)
        val _tmp_6: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentImageList)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _cursor.getString(_columnIndexOfUploadArgumentImageList)
        }
        val _tmpImageList: List<SelectedPicture>? =
            __converters.selectedPictureJsonStringToList(_tmp_6)
        val _tmpModelId: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentModelId)) {
          _tmpModelId = null
        } else {
          _tmpModelId = _cursor.getString(_columnIndexOfUploadArgumentModelId)
        }
        val _tmpUsageState: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentUsageState)) {
          _tmpUsageState = null
        } else {
          _tmpUsageState = _cursor.getString(_columnIndexOfUploadArgumentUsageState)
        }
        // All fourteen fields are passed by name, so the order of UploadBaseArg's constructor
        // parameters does not affect this mapping.
        _tmpUploadArgument = UploadBaseArg(productId = _tmpProductId,
            invoiceToken = _tmpInvoiceToken, genderType = _tmpGenderType, path = _tmpPath,
            collectionId = _tmpCollectionId, skinType = _tmpSkinType, version = _tmpVersion,
            imageListMulti = _tmpImageListMulti, galbeRioSelections = _tmpGalbeRioSelections,
            galbeRioCollection = _tmpGalbeRioCollection, peopleList = _tmpPeopleList,
            imageList = _tmpImageList, modelId = _tmpModelId, usageState = _tmpUsageState)
        _item =
            CosplayResultEntity(generationId = _tmpGenerationId,
            correlation_id = _tmpCorrelation_id, startTime = _tmpStartTime,
            isUploaded = _tmpIsUploaded, isSuccessful = _tmpIsSuccessful,
            uploadArgument = _tmpUploadArgument)
        // Rows are added in cursor order, so the list keeps the ascending generationId order from
        // the SQL.
        _result.add(_item)
      }
      // The return value is computed before finally runs. The entities hold values already copied
      // out of the cursor, so they stay usable after it closes.
      return _result
    } finally {
      // The cursor is closed first and the query is then returned to the pool; neither may be
      // touched after this point.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the first row whose correlation_id equals the argument, or null when none matches. If
   * several rows share the value, only the first is read, and the SQL sets no order among them.
   */
  public override fun getByCorrelationId(correlationId: String?): CosplayResultEntity? {
    val _sql: String = "SELECT * FROM CosplayResultsAiAvatar WHERE correlation_id =?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // A null argument is bound as SQL NULL. Because correlation_id = NULL is never true in SQL,
    // that call always returns null.
    if (correlationId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, correlationId)
    }
    // Uses the same guard, index lookups and row mapping as getAll, but reads only the cursor's
    // first row.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _columnIndexOfGenerationId: Int = getColumnIndexOrThrow(_cursor, "generationId")
      val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_cursor, "correlation_id")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
      val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_cursor, "isUploaded")
      val _columnIndexOfIsSuccessful: Int = getColumnIndexOrThrow(_cursor, "isSuccessful")
      val _columnIndexOfUploadArgumentProductId: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentproductId")
      val _columnIndexOfUploadArgumentInvoiceToken: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentinvoiceToken")
      val _columnIndexOfUploadArgumentGenderType: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentgenderType")
      val _columnIndexOfUploadArgumentPath: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentpath")
      val _columnIndexOfUploadArgumentCollectionId: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentcollectionId")
      val _columnIndexOfUploadArgumentSkinType: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentskinType")
      val _columnIndexOfUploadArgumentVersion: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentversion")
      val _columnIndexOfUploadArgumentImageListMulti: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentimageListMulti")
      val _columnIndexOfUploadArgumentGalbeRioSelections: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentfaceSwapSelections")
      val _columnIndexOfUploadArgumentGalbeRioCollection: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentfaceSwapCollection")
      val _columnIndexOfUploadArgumentPeopleList: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentpeopleList")
      val _columnIndexOfUploadArgumentImageList: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentimageList")
      val _columnIndexOfUploadArgumentModelId: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentmodelId")
      val _columnIndexOfUploadArgumentUsageState: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentusageState")
      val _result: CosplayResultEntity?
      if (_cursor.moveToFirst()) {
        val _tmpGenerationId: Int?
        if (_cursor.isNull(_columnIndexOfGenerationId)) {
          _tmpGenerationId = null
        } else {
          _tmpGenerationId = _cursor.getInt(_columnIndexOfGenerationId)
        }
        val _tmpCorrelation_id: String?
        if (_cursor.isNull(_columnIndexOfCorrelationId)) {
          _tmpCorrelation_id = null
        } else {
          _tmpCorrelation_id = _cursor.getString(_columnIndexOfCorrelationId)
        }
        val _tmpStartTime: Long?
        if (_cursor.isNull(_columnIndexOfStartTime)) {
          _tmpStartTime = null
        } else {
          _tmpStartTime = _cursor.getLong(_columnIndexOfStartTime)
        }
        val _tmpIsUploaded: Boolean
        val _tmp: Int = _cursor.getInt(_columnIndexOfIsUploaded)
        _tmpIsUploaded = _tmp != 0
        val _tmpIsSuccessful: Boolean
        val _tmp_1: Int = _cursor.getInt(_columnIndexOfIsSuccessful)
        _tmpIsSuccessful = _tmp_1 != 0
        val _tmpUploadArgument: UploadBaseArg
        // The uploadArgument fields are read in the same order, and from the same columns, as in
        // getAll.
        val _tmpProductId: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentProductId)) {
          _tmpProductId = null
        } else {
          _tmpProductId = _cursor.getString(_columnIndexOfUploadArgumentProductId)
        }
        val _tmpInvoiceToken: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentInvoiceToken)) {
          _tmpInvoiceToken = null
        } else {
          _tmpInvoiceToken = _cursor.getString(_columnIndexOfUploadArgumentInvoiceToken)
        }
        val _tmpGenderType: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentGenderType)) {
          _tmpGenderType = null
        } else {
          _tmpGenderType = _cursor.getString(_columnIndexOfUploadArgumentGenderType)
        }
        val _tmpPath: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentPath)) {
          _tmpPath = null
        } else {
          _tmpPath = _cursor.getString(_columnIndexOfUploadArgumentPath)
        }
        val _tmpCollectionId: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentCollectionId)) {
          _tmpCollectionId = null
        } else {
          _tmpCollectionId = _cursor.getString(_columnIndexOfUploadArgumentCollectionId)
        }
        val _tmpSkinType: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentSkinType)) {
          _tmpSkinType = null
        } else {
          _tmpSkinType = _cursor.getString(_columnIndexOfUploadArgumentSkinType)
        }
        val _tmpVersion: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentVersion)) {
          _tmpVersion = null
        } else {
          _tmpVersion = _cursor.getString(_columnIndexOfUploadArgumentVersion)
        }
        // The five JSON columns go through the same converters as in getAll, so both reads decode
        // stored text the same way.
        val _tmp_2: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentImageListMulti)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(_columnIndexOfUploadArgumentImageListMulti)
        }
        val _tmpImageListMulti: List<List<SelectedPicture>>? =
            __converters.selectedPictureMultiJsonStringToList(_tmp_2)
        val _tmp_3: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentGalbeRioSelections)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_columnIndexOfUploadArgumentGalbeRioSelections)
        }
        val _tmpGalbeRioSelections: List<GalbeRioSelectionLocal>? =
            __converters.galbeRioSelectionJsonStringToList(_tmp_3)
        val _tmp_4: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentGalbeRioCollection)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(_columnIndexOfUploadArgumentGalbeRioCollection)
        }
        val _tmpGalbeRioCollection: GalbeRioCollection? =
            __converters.galbeRioCollectionJsonStringToList(_tmp_4)
        val _tmp_5: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentPeopleList)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _cursor.getString(_columnIndexOfUploadArgumentPeopleList)
        }
        val _tmpPeopleList: List<PeopleData>? =
            __converters.peopleListJsonStringToList(_tmp_5)
        val _tmp_6: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentImageList)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _cursor.getString(_columnIndexOfUploadArgumentImageList)
        }
        val _tmpImageList: List<SelectedPicture>? =
            __converters.selectedPictureJsonStringToList(_tmp_6)
        val _tmpModelId: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentModelId)) {
          _tmpModelId = null
        } else {
          _tmpModelId = _cursor.getString(_columnIndexOfUploadArgumentModelId)
        }
        val _tmpUsageState: String?
        if (_cursor.isNull(_columnIndexOfUploadArgumentUsageState)) {
          _tmpUsageState = null
        } else {
          _tmpUsageState = _cursor.getString(_columnIndexOfUploadArgumentUsageState)
        }
        _tmpUploadArgument = UploadBaseArg(productId = _tmpProductId,
            invoiceToken = _tmpInvoiceToken, genderType = _tmpGenderType, path = _tmpPath,
            collectionId = _tmpCollectionId, skinType = _tmpSkinType, version = _tmpVersion,
            imageListMulti = _tmpImageListMulti, galbeRioSelections = _tmpGalbeRioSelections,
            galbeRioCollection = _tmpGalbeRioCollection, peopleList = _tmpPeopleList,
            imageList = _tmpImageList, modelId = _tmpModelId, usageState = _tmpUsageState)
        _result =
            CosplayResultEntity(generationId = _tmpGenerationId,
            correlation_id = _tmpCorrelation_id, startTime = _tmpStartTime,
            isUploaded = _tmpIsUploaded, isSuccessful = _tmpIsSuccessful,
            uploadArgument = _tmpUploadArgument)
      } else {
        // No matching row is not an error; the caller simply gets null.
        _result = null
      }
      return _result
    } finally {
      // Runs whether or not a row was found, so the pooled query is always returned.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns a Flow that emits the whole table ordered by generationId ascending, and emits again
   * whenever Room reports a change to CosplayResultsAiAvatar. The query is acquired here but
   * executed by CosplayResultLoader on each emission.
   */
  public override fun observeResults(): Flow<List<CosplayResultEntity>> {
    val _sql: String = "SELECT * FROM CosplayResultsAiAvatar ORDER BY generationId ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Only this table is observed, so writes to other tables do not make the flow query again.
    val _tableNames: Array<String> = arrayOf("CosplayResultsAiAvatar")
    val _callable: CosplayResultLoader = CosplayResultLoader(this, _statement)
    // false means each load runs outside a transaction. The cast fixes the element type of the
    // returned flow.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, _tableNames, _callable) as Flow<List<CosplayResultEntity>>
  }

  /**
   * Orders by generationId descending, newest first, the reverse of getAll and observeResults. The
   * query, the database and the table name are all handed to CosplayResultPagingSource.
   */
  public override fun getPagingSource(): CosplayResultPagingSource {
    val _sql: String = "SELECT * FROM CosplayResultsAiAvatar ORDER BY generationId DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CosplayResultPagingSource(this, _statement, __db, "CosplayResultsAiAvatar")
  }

  /**
   * Writes one entity through the insert adapter. How a conflicting row is handled comes from that
   * adapter's SQL, not from this method.
   */
  public override fun insert(entity: CosplayResultEntity) {
    __db.assertNotSuspendingTransaction()
    // setTransactionSuccessful is reached only if the insert returns normally. endTransaction then
    // commits, and if the insert threw, endTransaction rolls back.
    __db.beginTransaction()
    try {
      __insertAdapterOfCosplayResultEntity.insert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes every row whose correlation_id matches, in a single statement, and zero matches is not
   * an error.
   */
  public override fun deleteByCorrelationId(correlationId: String) {
    __db.assertNotSuspendingTransaction()
    val _preparedStmt: SharedSQLiteStatement = __preparedStmtOfDeleteByCorrelationId
    // acquire hands out the shared statement, which must be given back through release. The outer
    // finally guarantees that even when the transaction throws.
    val _stmt: SupportSQLiteStatement = _preparedStmt.acquire()
    var _argIndex: Int = 1
    if (correlationId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, correlationId)
    }
    // The argument is bound before the transaction opens. The transaction is nested inside the
    // release block so that endTransaction runs before the statement goes back.
    try {
      __db.beginTransaction()
      try {
        // executeUpdateDelete returns the number of rows removed, and that count is discarded
        // here.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      _preparedStmt.release(_stmt)
    }
  }

  /**
   * Removes the entity's row through the deletion adapter. The change is committed only if handle
   * returns normally.
   */
  public override fun delete(entity: CosplayResultEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfCosplayResultEntity.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Rewrites the stored row for the entity through the update adapter. It follows the same
   * transaction pattern as insert and delete, so an update that throws leaves the table unchanged.
   */
  public override fun update(entity: CosplayResultEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfCosplayResultEntity.handle(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }
}
