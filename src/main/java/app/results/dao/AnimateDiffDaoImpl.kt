/*
 * Stores and reads AnimateDiff result rows through Room. Writes go through an insertion adapter
 * and an update adapter, each wrapped in its own transaction. Reads either return one entity by
 * correlation id or hand a prepared newest-first query to AnimateDiffLiveData. Both adapters are
 * built with a reference to this DAO and use its shared Converters when binding. The same instance
 * that turns list and object fields into strings on write turns them back on read. readCurrentRow
 * maps a row back to an entity, rebuilding the three prefixed embedded groups from their flattened
 * columns.
 */
package app.results.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import cosplay.ai.talnerix.common.data.model.common.UploadAnimatedDiffArgument
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrl
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponseContent
import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.talnerix.common.data.model.result.ContentItem
import cosplay.ai.talnerix.common.data.model.result.Converters
import cosplay.ai.talnerix.common.data.model.result.ResultData
import cosplay.ai.talnerix.common.data.model.result.ResultProcess
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase
import cosplay.ai.core.data.SelectedPicture

public class AnimateDiffDaoImpl(
  __db: CosplayResultsDatabase,
) : AnimateDiffResultDao {
  /**
   * Typed as RoomDatabase for the transaction and query calls; the adapters get the constructor's
   * CosplayResultsDatabase instead.
   */
  val __db: RoomDatabase

  /**
   * Binds an entity to an UPDATE keyed on purchaseId; in this class only update uses it.
   */
  val __updateAdapterOfAnimateDiffResultEntity: AnimateDiffUpdateAdapter

  /**
   * Shared with both adapters through their __dao reference. It is declared above the init block,
   * so it is already set when the adapters are created with this.
   */
  val converters: Converters = Converters()

  /**
   * Binds an entity to an INSERT; in this class only insert uses it.
   */
  val __insertionAdapterOfAnimateDiffResultEntity: AnimateDiffResultInsertAdapter

  init {
    this.__db = __db
    // The deletion adapter is created but not stored.
    this.__insertionAdapterOfAnimateDiffResultEntity = AnimateDiffResultInsertAdapter(this, __db)
    AnimateDiffResultDeletionAdapter(__db)
    // Passing this lets the adapter read converters later, at bind time, rather than copying them
    // now.
    this.__updateAdapterOfAnimateDiffResultEntity = AnimateDiffUpdateAdapter(this, __db)
  }

  /**
   * Runs the insert in its own transaction, so a failure in binding or writing leaves no partial
   * row behind.
   */
  public override fun insert(item: AnimateDiffResultEntity) {
    // Room check that throws when this blocking call is made from a coroutine that holds a
    // suspending transaction on this database.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls
      // the write back.
      __insertionAdapterOfAnimateDiffResultEntity.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Updates the row whose purchaseId equals item.purchaseId. The row count from handle is dropped,
   * so an item with no matching row, or with a null purchaseId, changes nothing and reports
   * nothing.
   */
  public override fun update(item: AnimateDiffResultEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfAnimateDiffResultEntity.handle(item)
      // Reached only when handle returns, so an abort raised by UPDATE OR ABORT skips this line
      // and endTransaction rolls the change back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Builds the query with the highest purchaseId first and no arguments. It passes the statement,
   * the database and the table name AnimateDiff to AnimateDiffLiveData; the statement is not
   * released here.
   */
  public override fun getPagingSource(): AnimateDiffLiveData {
    val _sql: String = "SELECT * FROM AnimateDiff ORDER BY purchaseId DESC"
    // The second argument is the placeholder count, zero for this query.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return AnimateDiffLiveData(this, _statement, __db, "AnimateDiff")
  }

  /**
   * Returns the first matching row, or null. A null correlationId binds NULL, and correlation_id =
   * NULL is never true in SQL, so null input always gives null. When several rows share an id,
   * there is no ORDER BY, so SQLite decides which one comes back.
   */
  public override fun findByCorrelationId(correlationId: String?): AnimateDiffResultEntity? {
    val _sql: String = "SELECT * FROM AnimateDiff WHERE correlation_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (correlationId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, correlationId)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // moveToFirst is false on an empty result, which yields null.
      return if (_cursor.moveToFirst()) readCurrentRow(_cursor) else null
    } finally {
      // Closing the cursor and releasing the pooled statement in finally keeps both from leaking
      // when mapping throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Maps the row the cursor stands on to an AnimateDiffResultEntity; the cursor is neither moved
   * nor closed.
   */
  fun readCurrentRow(_cursor: Cursor): AnimateDiffResultEntity {
    // Each lookup throws if the cursor lacks that column name, so any query fed here must select
    // every entity column, including the prefixed embedded ones.
    val _cursorIndexOfPurchaseId: Int = getColumnIndexOrThrow(_cursor, "purchaseId")
    val _cursorIndexOfInvoiceToken: Int = getColumnIndexOrThrow(_cursor, "invoiceToken")
    val _cursorIndexOfCorrelationId: Int = getColumnIndexOrThrow(_cursor, "correlation_id")
    val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
    val _cursorIndexOfIsUploaded: Int = getColumnIndexOrThrow(_cursor, "isUploaded")
    val _cursorIndexOfProductType: Int = getColumnIndexOrThrow(_cursor, "productType")
    val _cursorIndexOfUploadArgumentProductType: Int = getColumnIndexOrThrow(_cursor,
        "uploadArgumentproductType")
    val _cursorIndexOfUploadArgumentInvoiceToken: Int = getColumnIndexOrThrow(_cursor,
        "uploadArgumentinvoiceToken")
    val _cursorIndexOfUploadArgumentImageList: Int = getColumnIndexOrThrow(_cursor,
        "uploadArgumentimageList")
    val _cursorIndexOfUploadArgumentGenderType: Int = getColumnIndexOrThrow(_cursor,
        "uploadArgumentgenderType")
    val _cursorIndexOfUploadArgumentRoute: Int = getColumnIndexOrThrow(_cursor,
        "uploadArgumentroute")
    val _cursorIndexOfUploadArgumentAnimateDiffProducts: Int = getColumnIndexOrThrow(_cursor,
        "uploadArgumentanimateDiffProducts")
    val _cursorIndexOfUploadArgumentSkinType: Int = getColumnIndexOrThrow(_cursor,
        "uploadArgumentskinType")
    val _cursorIndexOfResultUiDataContent: Int = getColumnIndexOrThrow(_cursor, "resultUiDatacontent")
    val _cursorIndexOfResultUiDataProcess: Int = getColumnIndexOrThrow(_cursor, "resultUiDataprocess")
    val _cursorIndexOfUploadUrlResponseCorrelationId: Int = getColumnIndexOrThrow(_cursor,
        "uploadUrlResponsecorrelation_id")
    val _cursorIndexOfUploadUrlResponseCompletedUrl: Int = getColumnIndexOrThrow(_cursor,
        "uploadUrlResponsecompleted_url")
    val _cursorIndexOfUploadUrlResponseModelId: Int = getColumnIndexOrThrow(_cursor,
        "uploadUrlResponsemodel_id")
    val _cursorIndexOfUploadUrlResponseUploadUrls: Int = getColumnIndexOrThrow(_cursor,
        "uploadUrlResponseupload_urls")
    val _cursorIndexOfUploadUrlResponseContent: Int = getColumnIndexOrThrow(_cursor,
        "uploadUrlResponsecontent")
      // Nullable scalars are tested with isNull first because getInt and getLong cannot return
      // null.
      val _tmpPurchaseId: Int?
      if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
        _tmpPurchaseId = null
      } else {
        _tmpPurchaseId = _cursor.getInt(_cursorIndexOfPurchaseId)
      }
      val _tmpInvoiceToken: String?
      if (_cursor.isNull(_cursorIndexOfInvoiceToken)) {
        _tmpInvoiceToken = null
      } else {
        _tmpInvoiceToken = _cursor.getString(_cursorIndexOfInvoiceToken)
      }
      val _tmpCorrelation_id: String?
      if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
        _tmpCorrelation_id = null
      } else {
        _tmpCorrelation_id = _cursor.getString(_cursorIndexOfCorrelationId)
      }
      val _tmpStartTime: Long?
      if (_cursor.isNull(_cursorIndexOfStartTime)) {
        _tmpStartTime = null
      } else {
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime)
      }
      // isUploaded has no isNull check. The stored integer maps 0 to false and any other value to
      // true, for example 1 or 2.
      val _tmpIsUploaded: Boolean
      val _tmp: Int
      _tmp = _cursor.getInt(_cursorIndexOfIsUploaded)
      _tmpIsUploaded = _tmp != 0
      val _tmpProductType: String?
      if (_cursor.isNull(_cursorIndexOfProductType)) {
        _tmpProductType = null
      } else {
        _tmpProductType = _cursor.getString(_cursorIndexOfProductType)
      }
      // uploadArgument is always built, even when all seven of its columns are NULL, unlike the
      // two nullable groups below.
      val _tmpUploadArgument: UploadAnimatedDiffArgument
      val _tmpProductType_1: String?
      if (_cursor.isNull(_cursorIndexOfUploadArgumentProductType)) {
        _tmpProductType_1 = null
      } else {
        _tmpProductType_1 = _cursor.getString(_cursorIndexOfUploadArgumentProductType)
      }
      val _tmpInvoiceToken_1: String?
      if (_cursor.isNull(_cursorIndexOfUploadArgumentInvoiceToken)) {
        _tmpInvoiceToken_1 = null
      } else {
        _tmpInvoiceToken_1 = _cursor.getString(_cursorIndexOfUploadArgumentInvoiceToken)
      }
      val _tmpImageList: List<SelectedPicture>?
      val _tmp_1: String?
      if (_cursor.isNull(_cursorIndexOfUploadArgumentImageList)) {
        _tmp_1 = null
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfUploadArgumentImageList)
      }
      // List columns are stored as strings and decoded by the shared converters; a NULL column
      // passes null to the converter.
      _tmpImageList = converters.selectedPictureJsonStringToList(_tmp_1)
      val _tmpGenderType: String?
      if (_cursor.isNull(_cursorIndexOfUploadArgumentGenderType)) {
        _tmpGenderType = null
      } else {
        _tmpGenderType = _cursor.getString(_cursorIndexOfUploadArgumentGenderType)
      }
      val _tmpRoute: String?
      if (_cursor.isNull(_cursorIndexOfUploadArgumentRoute)) {
        _tmpRoute = null
      } else {
        _tmpRoute = _cursor.getString(_cursorIndexOfUploadArgumentRoute)
      }
      val _tmpAnimateDiffProducts: List<String?>?
      val _tmp_2: String?
      if (_cursor.isNull(_cursorIndexOfUploadArgumentAnimateDiffProducts)) {
        _tmp_2 = null
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfUploadArgumentAnimateDiffProducts)
      }
      _tmpAnimateDiffProducts = converters.stringItemJsonStringToList(_tmp_2)
      val _tmpSkinType: String?
      if (_cursor.isNull(_cursorIndexOfUploadArgumentSkinType)) {
        _tmpSkinType = null
      } else {
        _tmpSkinType = _cursor.getString(_cursorIndexOfUploadArgumentSkinType)
      }
      // Arguments are positional and must follow the UploadAnimatedDiffArgument constructor order.
      _tmpUploadArgument =
          UploadAnimatedDiffArgument(_tmpProductType_1,_tmpInvoiceToken_1,_tmpImageList,_tmpGenderType,_tmpRoute,_tmpAnimateDiffProducts,_tmpSkinType)
      // ResultData is null only when both of its columns are NULL. If content is set and process
      // is NULL, it is still built, with process decoded from null.
      val _tmpResultUiData: ResultData?
      if (_cursor.isNull(_cursorIndexOfResultUiDataContent) &&
          _cursor.isNull(_cursorIndexOfResultUiDataProcess)) {
        _tmpResultUiData = null
      } else {
        val _tmpContent: List<ContentItem>?
        val _tmp_3: String?
        if (_cursor.isNull(_cursorIndexOfResultUiDataContent)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfResultUiDataContent)
        }
        _tmpContent = converters.categoryJsonStringToList(_tmp_3)
        val _tmpProcess: ResultProcess?
        val _tmp_4: String?
        if (_cursor.isNull(_cursorIndexOfResultUiDataProcess)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfResultUiDataProcess)
        }
        _tmpProcess = converters.resultProcessJsonStringToList(_tmp_4)
        _tmpResultUiData = ResultData(_tmpContent,_tmpProcess)
      }
      // Same rule over five columns: when all are NULL the response is null. A row with only
      // uploadUrlResponsecompleted_url set still yields a response, whose other fields come from
      // NULL columns.
      val _tmpUploadUrlResponse: UploadUrlResponse?
      if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId) &&
          _cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl) &&
          _cursor.isNull(_cursorIndexOfUploadUrlResponseModelId) &&
          _cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls) &&
          _cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
        _tmpUploadUrlResponse = null
      } else {
        val _tmpCorrelation_id_1: String?
        if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)) {
          _tmpCorrelation_id_1 = null
        } else {
          _tmpCorrelation_id_1 = _cursor.getString(_cursorIndexOfUploadUrlResponseCorrelationId)
        }
        val _tmpCompleted_url: String?
        if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)) {
          _tmpCompleted_url = null
        } else {
          _tmpCompleted_url = _cursor.getString(_cursorIndexOfUploadUrlResponseCompletedUrl)
        }
        val _tmpModel_id: String?
        if (_cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)) {
          _tmpModel_id = null
        } else {
          _tmpModel_id = _cursor.getString(_cursorIndexOfUploadUrlResponseModelId)
        }
        val _tmpUpload_urls: List<UploadUrl?>?
        val _tmp_5: String?
        if (_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfUploadUrlResponseUploadUrls)
        }
        _tmpUpload_urls = converters.uploadUrlListJsonStringToList(_tmp_5)
        val _tmpContent_1: UploadUrlResponseContent?
        val _tmp_6: String?
        if (_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfUploadUrlResponseContent)
        }
        _tmpContent_1 = converters.uploadUploadUrlResponseContentJsonStringToList(_tmp_6)
        _tmpUploadUrlResponse =
            UploadUrlResponse(_tmpCorrelation_id_1,_tmpCompleted_url,_tmpModel_id,_tmpUpload_urls,_tmpContent_1)
      }
    // Positional again; the order must match the AnimateDiffResultEntity constructor.
    return AnimateDiffResultEntity(_tmpPurchaseId,_tmpInvoiceToken,_tmpCorrelation_id,_tmpStartTime,_tmpIsUploaded,_tmpProductType,_tmpUploadArgument,_tmpResultUiData,_tmpUploadUrlResponse)
  }
}
