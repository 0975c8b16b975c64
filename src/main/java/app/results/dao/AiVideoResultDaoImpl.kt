/*
 * Reads and writes rows of the CosplayAiVideoResults table as AiVideoResultEntity values. Writes
 * go through three adapters built once in the constructor. Each write call opens its own
 * transaction, so a failing write is rolled back. The three read paths are getAll,
 * findByCorrelationId and the callable inside observeAll. They share one mapping: look up every
 * column index by name, read the nullable scalars, rebuild the nested objects, and pass the stored
 * JSON strings through the single converters instance. getPagingSource prepares a descending query
 * and passes it, with this DAO and the database, to AiVideoResultPagingSource.
 */
package app.results.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import cosplay.ai.talnerix.common.data.model.common.UploadAiVideoArgument
import cosplay.ai.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrl
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponseContent
import cosplay.ai.talnerix.common.data.model.result.ZalreRioGenerationResultData
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.Converters
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase
import cosplay.ai.core.data.SelectedPicture
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Maps rows of CosplayAiVideoResults to AiVideoResultEntity. The uploadArgument,
 * zalreRioGenerationResultData and uploadUrlResponse objects are stored as prefixed columns, and
 * their list fields are stored as strings that converters decode. Blocking methods must not run
 * inside a suspending transaction. observeAll and getPagingSource hand off their statements
 * instead of releasing them.
 */
@Suppress("unchecked", "deprecation")
class AiVideoResultDaoImpl(
  __db: CosplayResultsDatabase
) : AiVideoResultDao {
  /**
   * Held as the base RoomDatabase type. Every statement, transaction and flow in this class runs
   * against this one database.
   */
  private val __db: RoomDatabase

  /**
   * Writes one entity per call. It is only called from insert, inside the transaction that insert
   * opens.
   */
  private val __insertionAdapterOfAiVideoResultEntity: EntityInsertionAdapter<AiVideoResultEntity>

  /**
   * Built from the database alone. The insertion and update adapters are also given this DAO.
   */
  private val __deletionAdapterOfAiVideoResultEntity: EntityDeletionOrUpdateAdapter<AiVideoResultEntity>

  /**
   * Given this DAO as well as the database, like the insertion adapter. It is used only by update.
   */
  private val __updateAdapterOfAiVideoResultEntity: EntityDeletionOrUpdateAdapter<AiVideoResultEntity>

  /**
   * The one decoder for every JSON-string column read in this class. It is public, so any object
   * holding this DAO can reach it.
   */
  val converters: Converters = Converters()

  /**
   * Kotlin runs property initializers and init blocks in declaration order. converters is declared
   * above, so it is already set when the adapters receive this. Moving that declaration below this
   * block would leave it null for any adapter that reads it during its own construction.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfAiVideoResultEntity = AiVideoResultInsertAdapter(this, __db)
    this.__deletionAdapterOfAiVideoResultEntity = AiVideoResultDeletionAdapter(__db)
    this.__updateAdapterOfAiVideoResultEntity = AiVideoResultUpdateAdapter(this, __db)
  }

  /**
   * Blocking write of one entity. setTransactionSuccessful is reached only if the adapter's insert
   * did not throw. On an exception, endTransaction rolls the row back and the exception propagates
   * to the caller.
   */
  public override fun insert(aiVideoResultEntity: AiVideoResultEntity): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfAiVideoResultEntity.insert(aiVideoResultEntity)
      __db.setTransactionSuccessful()
    } finally {
      // Runs on success and on failure, so the transaction opened above is always closed. Leaving
      // it open would block later writers on this database.
      __db.endTransaction()
    }
  }

  /**
   * Uses the same begin, mark and end sequence as insert. A delete that throws is rolled back and
   * rethrown.
   */
  public override fun delete(aiVideoResultEntity: AiVideoResultEntity): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle returns the number of affected rows, and that number is dropped here. Callers
      // cannot tell whether any row was removed.
      __deletionAdapterOfAiVideoResultEntity.handle(aiVideoResultEntity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Uses the same transaction sequence as insert and delete, and the whole entity is handed to the
   * update adapter.
   */
  public override fun update(aiVideoResultEntity: AiVideoResultEntity): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // As in delete, the count of changed rows is discarded, so an update that matched nothing
      // looks the same as one that succeeded.
      __updateAdapterOfAiVideoResultEntity.handle(aiVideoResultEntity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns every row ordered by purchaseId ascending, mapped to entities on the calling thread.
   * An empty table gives an empty list, never null. This method owns both its statement and its
   * cursor and frees both before returning.
   */
  public override fun getAll(): List<AiVideoResultEntity> {
    val _sql: String = "SELECT * FROM CosplayAiVideoResults ORDER BY purchaseId ASC"
    // acquire takes a pooled statement with zero bind slots. It must be released exactly once,
    // after the cursor is finished with it.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Each index is resolved by name once per query, not once per row. getColumnIndexOrThrow
      // throws if a column is absent, so a renamed column fails the whole read instead of silently
      // yielding nulls.
      val _cursorIndexOfPurchaseId: Int = getColumnIndexOrThrow(_cursor, "purchaseId")
      val _cursorIndexOfInvoiceToken: Int = getColumnIndexOrThrow(_cursor, "invoiceToken")
      val _cursorIndexOfCorrelationId: Int = getColumnIndexOrThrow(_cursor, "correlation_id")
      val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
      val _cursorIndexOfIsUploaded: Int = getColumnIndexOrThrow(_cursor, "isUploaded")
      val _cursorIndexOfProductType: Int = getColumnIndexOrThrow(_cursor, "productType")
      // Columns of the embedded upload argument carry the prefix uploadArgument joined directly to
      // the field's column name. For example, productType becomes uploadArgumentproductType, and
      // collection_id becomes uploadArgumentcollection_id.
      val _cursorIndexOfUploadArgumentProductType: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentproductType")
      val _cursorIndexOfUploadArgumentInvoiceToken: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentinvoiceToken")
      val _cursorIndexOfUploadArgumentRoute: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentroute")
      val _cursorIndexOfUploadArgumentCollectionId: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentcollection_id")
      val _cursorIndexOfUploadArgumentGenderType: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentgenderType")
      val _cursorIndexOfUploadArgumentSkinType: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentskinType")
      // The column is looked up under the exact name uploadArgumentfaceSwapSelections, while its
      // value fills the selections argument below. Renaming the column in one place only breaks
      // every read.
      val _cursorIndexOfUploadArgumentGalbeRioSelections: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentfaceSwapSelections")
      val _cursorIndexOfUploadArgumentGalbeRioCollection: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentfaceSwapCollection")
      val _cursorIndexOfUploadArgumentModelId: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentmodelId")
      val _cursorIndexOfUploadArgumentVersion: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentversion")
      val _cursorIndexOfUploadArgumentImageListMulti: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentimageListMulti")
      val _cursorIndexOfUploadArgumentPeopleList: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentpeopleList")
      // The generation result is stored in a single column, content. Whether that column is NULL
      // alone decides whether the object exists.
      val _cursorIndexOfZalreRioGenerationResultDataContent: Int = getColumnIndexOrThrow(_cursor,
          "zalreRioGenerationResultDatacontent")
      // These five uploadUrlResponse columns back one nullable object. The all-NULL test further
      // down decides when it is null.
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
      // Capacity is set to the cursor's row count, so the list never has to grow while it is
      // filled.
      val _result: MutableList<AiVideoResultEntity> = ArrayList<AiVideoResultEntity>(_cursor.count)
      // The cursor starts before the first row. moveToNext therefore visits each row once and
      // returns false after the last.
      while (_cursor.moveToNext()) {
        val _item: AiVideoResultEntity
        // Every nullable column is checked with isNull first, because typed getters such as getInt
        // have no way to return null for an SQL NULL.
        val _tmpPurchaseId: Int?
        if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
          _tmpPurchaseId = null
        } else {
          // purchaseId is read as an Int into an Int?. A NULL key stays null rather than becoming
          // a number.
          _tmpPurchaseId = _cursor.getInt(_cursorIndexOfPurchaseId)
        }
        val _tmpInvoiceToken: String?
        if (_cursor.isNull(_cursorIndexOfInvoiceToken)) {
          _tmpInvoiceToken = null
        } else {
          _tmpInvoiceToken = _cursor.getString(_cursorIndexOfInvoiceToken)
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
        // isUploaded is read without a null check, and any nonzero integer maps to true. A stored
        // 1 gives true, 0 gives false, and 2 would also give true.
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
        // The upload argument object is always built, even when every uploadArgument column is
        // NULL. In that case its string fields are null, and its list fields hold whatever the
        // converters return for null.
        val _tmpUploadArgument: UploadAiVideoArgument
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
        val _tmpRoute: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentRoute)) {
          _tmpRoute = null
        } else {
          _tmpRoute = _cursor.getString(_cursorIndexOfUploadArgumentRoute)
        }
        val _tmpCollectionId: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentCollectionId)) {
          _tmpCollectionId = null
        } else {
          _tmpCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentCollectionId)
        }
        val _tmpGenderType: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentGenderType)) {
          _tmpGenderType = null
        } else {
          _tmpGenderType = _cursor.getString(_cursorIndexOfUploadArgumentGenderType)
        }
        val _tmpSkinType: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentSkinType)) {
          _tmpSkinType = null
        } else {
          _tmpSkinType = _cursor.getString(_cursorIndexOfUploadArgumentSkinType)
        }
        val _tmpGalbeRioSelections: List<GalbeRioSelectionLocal>?
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentGalbeRioSelections)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUploadArgumentGalbeRioSelections)
        }
        // The raw text, or null for a NULL column, is passed straight to the converter. The
        // converter, not this method, decides what a NULL column becomes.
        _tmpGalbeRioSelections = converters.galbeRioSelectionJsonStringToList(_tmp_1)
        val _tmpGalbeRioCollection: GalbeRioCollection?
        val _tmp_2: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentGalbeRioCollection)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadArgumentGalbeRioCollection)
        }
        // The result type here is a single GalbeRioCollection?, decoded from one string column.
        _tmpGalbeRioCollection = converters.galbeRioCollectionJsonStringToList(_tmp_2)
        val _tmpModelId: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentModelId)) {
          _tmpModelId = null
        } else {
          _tmpModelId = _cursor.getString(_cursorIndexOfUploadArgumentModelId)
        }
        val _tmpVersion: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentVersion)) {
          _tmpVersion = null
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfUploadArgumentVersion)
        }
        val _tmpImageListMulti: List<List<SelectedPicture>>?
        val _tmp_3: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentImageListMulti)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUploadArgumentImageListMulti)
        }
        // A whole List<List<SelectedPicture>> is decoded in one step from a single text column.
        _tmpImageListMulti = converters.selectedPictureMultiJsonStringToList(_tmp_3)
        val _tmpPeopleList: List<PeopleData>?
        val _tmp_4: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentPeopleList)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUploadArgumentPeopleList)
        }
        _tmpPeopleList = converters.peopleListJsonStringToList(_tmp_4)
        // The constructor arguments are positional. Swapping two adjacent String slots, such as
        // route and collectionId, would still compile but would put each value in the wrong field.
        _tmpUploadArgument = UploadAiVideoArgument(_tmpProductType_1, _tmpInvoiceToken_1,
            _tmpRoute, _tmpCollectionId, _tmpGenderType, _tmpSkinType, _tmpGalbeRioSelections,
            _tmpGalbeRioCollection, _tmpModelId, _tmpVersion, _tmpImageListMulti, _tmpPeopleList)
        // The generation result is created only when its content column is non-NULL. A NULL column
        // gives a null object, not an object holding a null list.
        val _tmpZalreRioGenerationResultData: ZalreRioGenerationResultData?
        val _tmpContent: List<ZalreRioGenerationResultData.ZalreRioContentItem>?
        if (!(_cursor.isNull(_cursorIndexOfZalreRioGenerationResultDataContent))) {
          val _tmp_5: String?
          if (_cursor.isNull(_cursorIndexOfZalreRioGenerationResultDataContent)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfZalreRioGenerationResultDataContent)
          }
          _tmpContent = converters.zalreRioContentItemJsonStringToList(_tmp_5)
          _tmpZalreRioGenerationResultData = ZalreRioGenerationResultData(_tmpContent)
        } else {
          _tmpZalreRioGenerationResultData = null
        }
        // UploadUrlResponse is null only when all five of its columns are NULL. If any one column
        // holds a value, the object is built and the other fields are read independently. For
        // example, a row with only uploadUrlResponsecompleted_url set yields a response carrying
        // that URL, with its other string fields null.
        val _tmpUploadUrlResponse: UploadUrlResponse?
        val _tmpCorrelationId_1: String?
        if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)
            && _cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)
            && _cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)
            && _cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)
            && _cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
          _tmpUploadUrlResponse = null
        } else {
          val _tmpCorrelationId_2: String?
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)) {
            _tmpCorrelationId_2 = null
          } else {
            _tmpCorrelationId_2 = _cursor.getString(_cursorIndexOfUploadUrlResponseCorrelationId)
          }
          val _tmpCompletedUrl: String?
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)) {
            _tmpCompletedUrl = null
          } else {
            _tmpCompletedUrl = _cursor.getString(_cursorIndexOfUploadUrlResponseCompletedUrl)
          }
          val _tmpModelId_1: String?
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)) {
            _tmpModelId_1 = null
          } else {
            _tmpModelId_1 = _cursor.getString(_cursorIndexOfUploadUrlResponseModelId)
          }
          val _tmpUploadUrls: List<UploadUrl>?
          val _tmp_6: String?
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfUploadUrlResponseUploadUrls)
          }
          // upload_urls and content are JSON text decoded by the converters, while correlation_id,
          // completed_url and model_id are read as plain strings.
          _tmpUploadUrls = converters.uploadUrlListJsonStringToList(_tmp_6)
          val _tmpContent_1: UploadUrlResponseContent?
          val _tmp_7: String?
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfUploadUrlResponseContent)
          }
          _tmpContent_1 = converters.uploadUploadUrlResponseContentJsonStringToList(_tmp_7)
          _tmpCorrelationId_1 = _tmpCorrelationId_2
          _tmpUploadUrlResponse = UploadUrlResponse(_tmpCorrelationId_1, _tmpCompletedUrl,
              _tmpModelId_1, _tmpUploadUrls, _tmpContent_1)
        }
        // The top-level correlation_id and the response's correlation_id come from two separate
        // columns, so the entity can hold two different values for them.
        _item = AiVideoResultEntity(_tmpPurchaseId, _tmpInvoiceToken, _tmpCorrelationId,
            _tmpStartTime, _tmpIsUploaded, _tmpProductType, _tmpUploadArgument,
            _tmpZalreRioGenerationResultData, _tmpUploadUrlResponse)
        _result.add(_item)
      }
      // Returning inside try still runs finally, so the cursor is closed and the statement
      // returned to the pool before the caller receives the list.
      return _result
    } finally {
      // The cursor is closed before the statement is released. Both steps happen even when a
      // column lookup or a converter throws partway through the rows.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns the first row whose correlation_id equals the argument, or null when no row matches.
   * The query has no ORDER BY, so if several rows share the id, SQLite decides which one comes
   * first.
   */
  public override fun findByCorrelationId(correlationId: String?): AiVideoResultEntity? {
    val _sql: String = "SELECT * FROM CosplayAiVideoResults WHERE correlation_id =?"
    // The query has one bind slot, for the ? in the WHERE clause.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    // SQLite bind indexes start at 1.
    var _argIndex: Int = 1
    // A null argument is bound as SQL NULL. Because a comparison with NULL is never true in SQL,
    // that query matches no row and the method returns null.
    if (correlationId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, correlationId)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // The column names and mapping repeat those in getAll and observeAll. A schema change must
      // be applied to all three read paths together.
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
      val _cursorIndexOfUploadArgumentRoute: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentroute")
      val _cursorIndexOfUploadArgumentCollectionId: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentcollection_id")
      val _cursorIndexOfUploadArgumentGenderType: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentgenderType")
      val _cursorIndexOfUploadArgumentSkinType: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentskinType")
      val _cursorIndexOfUploadArgumentGalbeRioSelections: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentfaceSwapSelections")
      val _cursorIndexOfUploadArgumentGalbeRioCollection: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentfaceSwapCollection")
      val _cursorIndexOfUploadArgumentModelId: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentmodelId")
      val _cursorIndexOfUploadArgumentVersion: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentversion")
      val _cursorIndexOfUploadArgumentImageListMulti: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentimageListMulti")
      val _cursorIndexOfUploadArgumentPeopleList: Int = getColumnIndexOrThrow(_cursor,
          "uploadArgumentpeopleList")
      val _cursorIndexOfZalreRioGenerationResultDataContent: Int = getColumnIndexOrThrow(_cursor,
          "zalreRioGenerationResultDatacontent")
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
      // _result is assigned exactly once on either branch, which lets it be a val.
      val _result: AiVideoResultEntity?
      if (_cursor.moveToFirst()) {
        val _tmpPurchaseId: Int?
        if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
          _tmpPurchaseId = null
        } else {
          _tmpPurchaseId = _cursor.getInt(_cursorIndexOfPurchaseId)
        }
        // Fields here are read in a different order than in getAll. Each value still goes to its
        // own constructor slot, so the resulting entity is the same.
        val _tmpCorrelationId: String?
        if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
          _tmpCorrelationId = null
        } else {
          _tmpCorrelationId = _cursor.getString(_cursorIndexOfCorrelationId)
        }
        val _tmpInvoiceToken: String?
        if (_cursor.isNull(_cursorIndexOfInvoiceToken)) {
          _tmpInvoiceToken = null
        } else {
          _tmpInvoiceToken = _cursor.getString(_cursorIndexOfInvoiceToken)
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
        _tmpIsUploaded = _tmp != 0
        val _tmpProductType: String?
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmpProductType = null
        } else {
          _tmpProductType = _cursor.getString(_cursorIndexOfProductType)
        }
        // The same rule as in getAll applies: this object exists even when all of its columns are
        // NULL.
        val _tmpUploadArgument: UploadAiVideoArgument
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
        val _tmpRoute: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentRoute)) {
          _tmpRoute = null
        } else {
          _tmpRoute = _cursor.getString(_cursorIndexOfUploadArgumentRoute)
        }
        val _tmpCollectionId: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentCollectionId)) {
          _tmpCollectionId = null
        } else {
          _tmpCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentCollectionId)
        }
        val _tmpGenderType: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentGenderType)) {
          _tmpGenderType = null
        } else {
          _tmpGenderType = _cursor.getString(_cursorIndexOfUploadArgumentGenderType)
        }
        val _tmpSkinType: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentSkinType)) {
          _tmpSkinType = null
        } else {
          _tmpSkinType = _cursor.getString(_cursorIndexOfUploadArgumentSkinType)
        }
        val _tmpGalbeRioSelections: List<GalbeRioSelectionLocal>?
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentGalbeRioSelections)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUploadArgumentGalbeRioSelections)
        }
        _tmpGalbeRioSelections = converters.galbeRioSelectionJsonStringToList(_tmp_1)
        val _tmpGalbeRioCollection: GalbeRioCollection?
        val _tmp_2: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentGalbeRioCollection)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfUploadArgumentGalbeRioCollection)
        }
        _tmpGalbeRioCollection = converters.galbeRioCollectionJsonStringToList(_tmp_2)
        val _tmpModelId: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentModelId)) {
          _tmpModelId = null
        } else {
          _tmpModelId = _cursor.getString(_cursorIndexOfUploadArgumentModelId)
        }
        val _tmpVersion: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentVersion)) {
          _tmpVersion = null
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfUploadArgumentVersion)
        }
        val _tmpImageListMulti: List<List<SelectedPicture>>?
        val _tmp_3: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentImageListMulti)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUploadArgumentImageListMulti)
        }
        _tmpImageListMulti = converters.selectedPictureMultiJsonStringToList(_tmp_3)
        val _tmpPeopleList: List<PeopleData>?
        val _tmp_4: String?
        if (_cursor.isNull(_cursorIndexOfUploadArgumentPeopleList)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUploadArgumentPeopleList)
        }
        _tmpPeopleList = converters.peopleListJsonStringToList(_tmp_4)
        _tmpUploadArgument = UploadAiVideoArgument(_tmpProductType_1, _tmpInvoiceToken_1,
            _tmpRoute, _tmpCollectionId, _tmpGenderType, _tmpSkinType, _tmpGalbeRioSelections,
            _tmpGalbeRioCollection, _tmpModelId, _tmpVersion, _tmpImageListMulti, _tmpPeopleList)
        // As in getAll, a NULL content column gives a null generation result.
        val _tmpZalreRioGenerationResultData: ZalreRioGenerationResultData?
        val _tmpContent: List<ZalreRioGenerationResultData.ZalreRioContentItem>?
        if (!(_cursor.isNull(_cursorIndexOfZalreRioGenerationResultDataContent))) {
          val _tmp_5: String?
          if (_cursor.isNull(_cursorIndexOfZalreRioGenerationResultDataContent)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfZalreRioGenerationResultDataContent)
          }
          _tmpContent = converters.zalreRioContentItemJsonStringToList(_tmp_5)
          _tmpZalreRioGenerationResultData = ZalreRioGenerationResultData(_tmpContent)
        } else {
          _tmpZalreRioGenerationResultData = null
        }
        // The same all-NULL rule as in getAll applies: one non-NULL column among the five is
        // enough to create the response object.
        val _tmpUploadUrlResponse: UploadUrlResponse?
        val _tmpCorrelationId_1: String?
        if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)
            && _cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)
            && _cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)
            && _cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)
            && _cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
          _tmpUploadUrlResponse = null
        } else {
          val _tmpCorrelationId_2: String?
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)) {
            _tmpCorrelationId_2 = null
          } else {
            _tmpCorrelationId_2 = _cursor.getString(_cursorIndexOfUploadUrlResponseCorrelationId)
          }
          val _tmpCompletedUrl: String?
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)) {
            _tmpCompletedUrl = null
          } else {
            _tmpCompletedUrl = _cursor.getString(_cursorIndexOfUploadUrlResponseCompletedUrl)
          }
          val _tmpModelId_1: String?
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)) {
            _tmpModelId_1 = null
          } else {
            _tmpModelId_1 = _cursor.getString(_cursorIndexOfUploadUrlResponseModelId)
          }
          val _tmpUploadUrls: List<UploadUrl>?
          val _tmp_6: String?
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfUploadUrlResponseUploadUrls)
          }
          _tmpUploadUrls = converters.uploadUrlListJsonStringToList(_tmp_6)
          val _tmpContent_1: UploadUrlResponseContent?
          val _tmp_7: String?
          if (_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfUploadUrlResponseContent)
          }
          _tmpContent_1 = converters.uploadUploadUrlResponseContentJsonStringToList(_tmp_7)
          _tmpCorrelationId_1 = _tmpCorrelationId_2
          _tmpUploadUrlResponse = UploadUrlResponse(_tmpCorrelationId_1, _tmpCompletedUrl,
              _tmpModelId_1, _tmpUploadUrls, _tmpContent_1)
        }
        _result = AiVideoResultEntity(_tmpPurchaseId, _tmpInvoiceToken, _tmpCorrelationId,
            _tmpStartTime, _tmpIsUploaded, _tmpProductType, _tmpUploadArgument,
            _tmpZalreRioGenerationResultData, _tmpUploadUrlResponse)
      } else {
        // Reached when no row matched, which includes every call made with a null correlationId.
        _result = null
      }
      return _result
    } finally {
      // Cleanup order and guarantee are the same as in getAll. The statement is back in the pool
      // afterwards and must not be touched again.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns a cold Flow. It queries when collected and again each time a change to
   * CosplayAiVideoResults is reported, and each emission is a new list in ascending purchaseId
   * order.
   */
  public override fun observeAll(): Flow<List<AiVideoResultEntity>> {
    val _sql: String = "SELECT * FROM CosplayAiVideoResults ORDER BY purchaseId ASC"
    // Acquired once here and reused by every run of call below, so the statement outlives this
    // method.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // false means call is not wrapped in a transaction. The table array is the set being watched,
    // so writes to other tables do not trigger a new query.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("CosplayAiVideoResults"), object :
        Callable<List<AiVideoResultEntity>> {
      // Runs once per emission. Unlike the blocking methods, it makes no
      // assertNotSuspendingTransaction check.
      public override fun call(): List<AiVideoResultEntity> {
        // A fresh cursor is opened on every run and closed in finally. Only the statement is
        // shared between runs.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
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
          val _cursorIndexOfUploadArgumentRoute: Int = getColumnIndexOrThrow(_cursor,
              "uploadArgumentroute")
          val _cursorIndexOfUploadArgumentCollectionId: Int = getColumnIndexOrThrow(_cursor,
              "uploadArgumentcollection_id")
          val _cursorIndexOfUploadArgumentGenderType: Int = getColumnIndexOrThrow(_cursor,
              "uploadArgumentgenderType")
          val _cursorIndexOfUploadArgumentSkinType: Int = getColumnIndexOrThrow(_cursor,
              "uploadArgumentskinType")
          val _cursorIndexOfUploadArgumentGalbeRioSelections: Int = getColumnIndexOrThrow(_cursor,
              "uploadArgumentfaceSwapSelections")
          val _cursorIndexOfUploadArgumentGalbeRioCollection: Int = getColumnIndexOrThrow(_cursor,
              "uploadArgumentfaceSwapCollection")
          val _cursorIndexOfUploadArgumentModelId: Int = getColumnIndexOrThrow(_cursor,
              "uploadArgumentmodelId")
          val _cursorIndexOfUploadArgumentVersion: Int = getColumnIndexOrThrow(_cursor,
              "uploadArgumentversion")
          val _cursorIndexOfUploadArgumentImageListMulti: Int = getColumnIndexOrThrow(_cursor,
              "uploadArgumentimageListMulti")
          val _cursorIndexOfUploadArgumentPeopleList: Int = getColumnIndexOrThrow(_cursor,
              "uploadArgumentpeopleList")
          val _cursorIndexOfZalreRioGenerationResultDataContent: Int = getColumnIndexOrThrow(_cursor,
              "zalreRioGenerationResultDatacontent")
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
          // Sized to this run's row count. A new list is built each time, so lists already emitted
          // are never changed by later runs.
          val _result: MutableList<AiVideoResultEntity> =
              ArrayList<AiVideoResultEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: AiVideoResultEntity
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
            _tmpIsUploaded = _tmp != 0
            val _tmpProductType: String?
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmpProductType = null
            } else {
              _tmpProductType = _cursor.getString(_cursorIndexOfProductType)
            }
            val _tmpUploadArgument: UploadAiVideoArgument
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
            val _tmpRoute: String?
            if (_cursor.isNull(_cursorIndexOfUploadArgumentRoute)) {
              _tmpRoute = null
            } else {
              _tmpRoute = _cursor.getString(_cursorIndexOfUploadArgumentRoute)
            }
            val _tmpCollectionId: String?
            if (_cursor.isNull(_cursorIndexOfUploadArgumentCollectionId)) {
              _tmpCollectionId = null
            } else {
              _tmpCollectionId = _cursor.getString(_cursorIndexOfUploadArgumentCollectionId)
            }
            val _tmpGenderType: String?
            if (_cursor.isNull(_cursorIndexOfUploadArgumentGenderType)) {
              _tmpGenderType = null
            } else {
              _tmpGenderType = _cursor.getString(_cursorIndexOfUploadArgumentGenderType)
            }
            val _tmpSkinType: String?
            if (_cursor.isNull(_cursorIndexOfUploadArgumentSkinType)) {
              _tmpSkinType = null
            } else {
              _tmpSkinType = _cursor.getString(_cursorIndexOfUploadArgumentSkinType)
            }
            val _tmpGalbeRioSelections: List<GalbeRioSelectionLocal>?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfUploadArgumentGalbeRioSelections)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUploadArgumentGalbeRioSelections)
            }
            _tmpGalbeRioSelections = converters.galbeRioSelectionJsonStringToList(_tmp_1)
            val _tmpGalbeRioCollection: GalbeRioCollection?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfUploadArgumentGalbeRioCollection)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfUploadArgumentGalbeRioCollection)
            }
            _tmpGalbeRioCollection = converters.galbeRioCollectionJsonStringToList(_tmp_2)
            val _tmpModelId: String?
            if (_cursor.isNull(_cursorIndexOfUploadArgumentModelId)) {
              _tmpModelId = null
            } else {
              _tmpModelId = _cursor.getString(_cursorIndexOfUploadArgumentModelId)
            }
            val _tmpVersion: String?
            if (_cursor.isNull(_cursorIndexOfUploadArgumentVersion)) {
              _tmpVersion = null
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfUploadArgumentVersion)
            }
            val _tmpImageListMulti: List<List<SelectedPicture>>?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfUploadArgumentImageListMulti)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUploadArgumentImageListMulti)
            }
            _tmpImageListMulti = converters.selectedPictureMultiJsonStringToList(_tmp_3)
            val _tmpPeopleList: List<PeopleData>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfUploadArgumentPeopleList)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUploadArgumentPeopleList)
            }
            _tmpPeopleList = converters.peopleListJsonStringToList(_tmp_4)
            // This object is built for every row, as in the other read paths.
            _tmpUploadArgument = UploadAiVideoArgument(_tmpProductType_1, _tmpInvoiceToken_1,
                _tmpRoute, _tmpCollectionId, _tmpGenderType, _tmpSkinType, _tmpGalbeRioSelections,
                _tmpGalbeRioCollection, _tmpModelId, _tmpVersion, _tmpImageListMulti,
                _tmpPeopleList)
            val _tmpZalreRioGenerationResultData: ZalreRioGenerationResultData?
            val _tmpContent: List<ZalreRioGenerationResultData.ZalreRioContentItem>?
            if (!(_cursor.isNull(_cursorIndexOfZalreRioGenerationResultDataContent))) {
              val _tmp_5: String?
              if (_cursor.isNull(_cursorIndexOfZalreRioGenerationResultDataContent)) {
                _tmp_5 = null
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfZalreRioGenerationResultDataContent)
              }
              _tmpContent = converters.zalreRioContentItemJsonStringToList(_tmp_5)
              _tmpZalreRioGenerationResultData =
                  ZalreRioGenerationResultData(_tmpContent)
            } else {
              _tmpZalreRioGenerationResultData = null
            }
            // A response is built only if at least one of its five columns is non-NULL.
            val _tmpUploadUrlResponse: UploadUrlResponse?
            val _tmpCorrelationId_1: String?
            if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)
                && _cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)
                && _cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)
                && _cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)
                && _cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
              _tmpUploadUrlResponse = null
            } else {
              val _tmpCorrelationId_2: String?
              if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCorrelationId)) {
                _tmpCorrelationId_2 = null
              } else {
                _tmpCorrelationId_2 = _cursor.getString(_cursorIndexOfUploadUrlResponseCorrelationId)
              }
              val _tmpCompletedUrl: String?
              if (_cursor.isNull(_cursorIndexOfUploadUrlResponseCompletedUrl)) {
                _tmpCompletedUrl = null
              } else {
                _tmpCompletedUrl = _cursor.getString(_cursorIndexOfUploadUrlResponseCompletedUrl)
              }
              val _tmpModelId_1: String?
              if (_cursor.isNull(_cursorIndexOfUploadUrlResponseModelId)) {
                _tmpModelId_1 = null
              } else {
                _tmpModelId_1 = _cursor.getString(_cursorIndexOfUploadUrlResponseModelId)
              }
              val _tmpUploadUrls: List<UploadUrl>?
              val _tmp_6: String?
              if (_cursor.isNull(_cursorIndexOfUploadUrlResponseUploadUrls)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfUploadUrlResponseUploadUrls)
              }
              _tmpUploadUrls = converters.uploadUrlListJsonStringToList(_tmp_6)
              val _tmpContent_1: UploadUrlResponseContent?
              val _tmp_7: String?
              if (_cursor.isNull(_cursorIndexOfUploadUrlResponseContent)) {
                _tmp_7 = null
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfUploadUrlResponseContent)
              }
              _tmpContent_1 =
                  converters.uploadUploadUrlResponseContentJsonStringToList(_tmp_7)
              _tmpCorrelationId_1 = _tmpCorrelationId_2
              _tmpUploadUrlResponse = UploadUrlResponse(_tmpCorrelationId_1, _tmpCompletedUrl,
                  _tmpModelId_1, _tmpUploadUrls, _tmpContent_1)
            }
            _item = AiVideoResultEntity(_tmpPurchaseId, _tmpInvoiceToken, _tmpCorrelationId,
                _tmpStartTime, _tmpIsUploaded, _tmpProductType, _tmpUploadArgument,
                _tmpZalreRioGenerationResultData, _tmpUploadUrlResponse)
            _result.add(_item)
          }
          // The statement is not released here. Releasing it would return it to the pool while
          // later runs of call still use it.
          return _result
        } finally {
          // Only the cursor is closed at the end of each run.
          _cursor.close()
        }
      }

      // The statement's release is tied to garbage collection of this callable, so it happens only
      // after nothing references the callable any more, at a time that cannot be predicted.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Builds a query ordered by purchaseId descending, the reverse of getAll and observeAll. The
   * query is passed to AiVideoResultPagingSource together with this DAO, the database and the
   * table name. It is not released in this method.
   */
  public override fun getPagingSource(): AiVideoResultPagingSource {
    val _sql: String = "SELECT * FROM CosplayAiVideoResults ORDER BY purchaseId DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return AiVideoResultPagingSource(this, _statement, __db, "CosplayAiVideoResults")
  }
}
