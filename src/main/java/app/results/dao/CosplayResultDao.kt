/*
 * Reads and writes rows of the CosplayResultsAiAvatar table as CosplayResultEntity objects, using
 * Room's low-level query and adapter APIs directly. Each read acquires a RoomSQLiteQuery and runs
 * it through a cursor. The rows are then mapped back into the entity, rebuilding its three nested
 * objects from flattened, prefixed columns, and JSON-stored columns are decoded through the shared
 * converters instance. Writes run inside a database transaction and pass the entity to one of the
 * three adapters created in init. The two observing methods release nothing themselves; they pass
 * the acquired statement on to AllResultsCallable or ResultsDataSourceFactory.
 */
package app.results.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import cosplay.ai.talnerix.common.data.model.common.UploadArgument
import cosplay.ai.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrl
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponseContent
import cosplay.ai.talnerix.common.data.model.result.ContentItem
import cosplay.ai.talnerix.common.data.model.result.Converters
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.data.model.result.ResultData
import cosplay.ai.talnerix.common.data.model.result.ResultProcess
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase
import cosplay.ai.core.data.SelectedPicture
import kotlinx.coroutines.flow.Flow

/**
 * cosplay result dao
 */
class CosplayResultDao(database: CosplayResultsDatabase) : CosplayResultQueries {

    /**
     * Decodes JSON-stored columns during reads, and the update adapter encodes through it via its
     * __dao reference. It is declared before the init block, so it is already assigned when init
     * passes this to the adapters.
     */
    val converters: Converters = Converters()
    /**
     * The constructor argument is kept as a plain RoomDatabase. Every query, assertion and
     * transaction in this class goes through it.
     */
    val database: RoomDatabase = database

    /**
     * Each of these is assigned exactly once in init. insertResult, deleteResult and updateResult
     * each use exactly one of them.
     */
    val __updateAdapterOfCosplayResultEntity: CosplayResultUpdateAdapter
    val __insertionAdapterOfCosplayResultEntity: CosplayResultInsertAdapter
    val __deleteAdapterOfCosplayResultEntity: CosplayResultDeletionAdapter

    /**
     * The update and insertion adapters receive this DAO so they can reach converters; the
     * deletion adapter gets only the database.
     */
    init {
        this.__updateAdapterOfCosplayResultEntity = CosplayResultUpdateAdapter(this, database)
        this.__insertionAdapterOfCosplayResultEntity = CosplayResultInsertAdapter(this, database)
        this.__deleteAdapterOfCosplayResultEntity = CosplayResultDeletionAdapter(database)
    }

    /**
     * A blocking read of the whole table, ordered by purchaseId ascending. An empty table yields
     * an empty list. The assertNotSuspendingTransaction call makes Room reject calls made from
     * inside a suspending transaction, because this method blocks the calling thread.
     */
    override fun getAllResultsAsc(): ArrayList<CosplayResultEntity> {
        val _sql = "SELECT * FROM CosplayResultsAiAvatar ORDER BY purchaseId ASC"
        // The second argument is the number of bind placeholders, which is zero here. The pooled
        // statement must be handed back, which the finally block does.
        val _statement = acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        // Passing false asks Room not to copy the cursor into memory, and null means the query has
        // no cancellation signal.
        val _cursor = query(database, _statement, false, null)
        try {
            // readRows leaves the cursor open, so ownership stays here, and the finally block
            // closes it even if mapping throws.
            return readRows(_cursor)
        } finally {
            // The cursor is closed before the statement is released. Both happen even when
            // getColumnIndexOrThrow or a converter throws partway through.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Maps every row of [_cursor] to a CosplayResultEntity, in cursor order. The cursor is not
     * closed here.
     */
    fun readRows(_cursor: Cursor): ArrayList<CosplayResultEntity> {
        // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
        // if a name is missing, so renaming a column in the schema breaks every read until these
        // strings change too. Names prefixed with uploadArgument, resultUiData or
        // uploadUrlResponse are the flattened fields of the entity's nested objects.
        val _cursorIndexOfPurchaseId = getColumnIndexOrThrow(_cursor, "purchaseId")
        val _cursorIndexOfInvoiceToken = getColumnIndexOrThrow(_cursor, "invoiceToken")
        val _cursorIndexOfCorrelationId = getColumnIndexOrThrow(_cursor, "correlation_id")
        val _cursorIndexOfStartTime = getColumnIndexOrThrow(_cursor, "startTime")
        val _cursorIndexOfIsUploaded = getColumnIndexOrThrow(_cursor, "isUploaded")
        val _cursorIndexOfProductType = getColumnIndexOrThrow(_cursor, "productType")
        val _cursorIndexOfProductType_1 = getColumnIndexOrThrow(_cursor, "uploadArgumentproductType")
        val _cursorIndexOfInvoiceToken_1 = getColumnIndexOrThrow(_cursor, "uploadArgumentinvoiceToken")
        val _cursorIndexOfRoute = getColumnIndexOrThrow(_cursor, "uploadArgumentroute")
        val _cursorIndexOfCollectionId = getColumnIndexOrThrow(_cursor, "uploadArgumentcollection_id")
        val _cursorIndexOfImageList = getColumnIndexOrThrow(_cursor, "uploadArgumentimageList")
        val _cursorIndexOfGenderType = getColumnIndexOrThrow(_cursor, "uploadArgumentgenderType")
        val _cursorIndexOfSkinType = getColumnIndexOrThrow(_cursor, "uploadArgumentskinType")
        val _cursorIndexOfGalbeRioSelectionList = getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapSelections")
        val _cursorIndexOfGalbeRioCollection = getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapCollection")
        val _cursorIndexOfModeId = getColumnIndexOrThrow(_cursor, "uploadArgumentmodelId")
        val _cursorIndexOfVersion = getColumnIndexOrThrow(_cursor, "uploadArgumentversion")
        val _cursorIndexOfImageList_1 = getColumnIndexOrThrow(_cursor, "uploadArgumentimageListMulti")
        val _cursorIndexOfPeopleList = getColumnIndexOrThrow(_cursor, "uploadArgumentpeopleList")
        val _cursorIndexOfContent = getColumnIndexOrThrow(_cursor, "resultUiDatacontent")
        val _cursorIndexOfProcess = getColumnIndexOrThrow(_cursor, "resultUiDataprocess")
        val _cursorIndexOfCorrelationId_1 = getColumnIndexOrThrow(_cursor, "uploadUrlResponsecorrelation_id")
        val _cursorIndexOfCompletedUrl = getColumnIndexOrThrow(_cursor, "uploadUrlResponsecompleted_url")
        val _cursorIndexOfModelId = getColumnIndexOrThrow(_cursor, "uploadUrlResponsemodel_id")
        val _cursorIndexOfUploadUrls = getColumnIndexOrThrow(_cursor, "uploadUrlResponseupload_urls")
        val _cursorIndexOfContent_1 = getColumnIndexOrThrow(_cursor, "uploadUrlResponsecontent")

        // The list is presized to the row count. A cursor with no rows returns an empty list
        // rather than null.
        val _result = ArrayList<CosplayResultEntity>(_cursor.count)

        // Iteration starts from the cursor's current position. A fresh cursor sits before the
        // first row, so every row is read, but rows the caller has already moved past are skipped.
        while (_cursor.moveToNext()) {
            // Each nullable column is checked with isNull before reading, because getInt on a NULL
            // column returns 0 instead of null. Without the check, a missing purchaseId would come
            // back as 0.
            val _tmpPurchaseId: Int? = if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
                null
            } else {
                _cursor.getInt(_cursorIndexOfPurchaseId)
            }
            val _tmpInvoiceToken: String? = if (_cursor.isNull(_cursorIndexOfInvoiceToken)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfInvoiceToken)
            }
            val _tmpCorrelation_id: String? = if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfCorrelationId)
            }
            val _tmpStartTime: Long? = if (_cursor.isNull(_cursorIndexOfStartTime)) {
                null
            } else {
                _cursor.getLong(_cursorIndexOfStartTime)
            }
            // isUploaded has no null check. The value is stored as an integer, any nonzero value
            // reads as true, and a NULL would read as 0 and therefore false.
            val _tmpIsUploaded: Boolean = _cursor.getInt(_cursorIndexOfIsUploaded) != 0
            val _tmpProductType: String? = if (_cursor.isNull(_cursorIndexOfProductType)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfProductType)
            }
            val _tmpProductType_uploadArgument: String? = if (_cursor.isNull(_cursorIndexOfProductType_1)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfProductType_1)
            }
            val _tmpInvoiceToken_uploadArgument: String? = if (_cursor.isNull(_cursorIndexOfInvoiceToken_1)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfInvoiceToken_1)
            }
            val _tmpRoute: String? = if (_cursor.isNull(_cursorIndexOfRoute)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfRoute)
            }
            val _tmpCollection_id: String? = if (_cursor.isNull(_cursorIndexOfCollectionId)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfCollectionId)
            }
            val _tmpConverterSelectedPictureListJsonStringToList: List<SelectedPicture>?
            val _tmpValue: String? = if (_cursor.isNull(_cursorIndexOfImageList)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfImageList)
            }
            // The JSON text, or null for a NULL column, goes straight to the converter. What comes
            // back for null input is decided there, not here.
            _tmpConverterSelectedPictureListJsonStringToList = converters.selectedPictureJsonStringToList(_tmpValue)
            val _tmpGenderType: String? = if (_cursor.isNull(_cursorIndexOfGenderType)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfGenderType)
            }
            val _tmpSkinType: String? = if (_cursor.isNull(_cursorIndexOfSkinType)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfSkinType)
            }
            val _tmpConverterGalbeRioSelectionList: List<GalbeRioSelectionLocal>?
            val _tmpValue_1: String? = if (_cursor.isNull(_cursorIndexOfGalbeRioSelectionList)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfGalbeRioSelectionList)
            }
            // The face-swap selection and collection columns are decoded by the same
            // read-then-convert pattern as the image list.
            _tmpConverterGalbeRioSelectionList = converters.galbeRioSelectionJsonStringToList(_tmpValue_1)
            val _tmpConverterGalbeRioCollectionJsonStringToList: GalbeRioCollection?
            val _tmpValue_2: String? = if (_cursor.isNull(_cursorIndexOfGalbeRioCollection)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfGalbeRioCollection)
            }
            _tmpConverterGalbeRioCollectionJsonStringToList = converters.galbeRioCollectionJsonStringToList(_tmpValue_2)
            val _tmpModelId: String? = if (_cursor.isNull(_cursorIndexOfModeId)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfModeId)
            }
            val _tmpVersion: String? = if (_cursor.isNull(_cursorIndexOfVersion)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfVersion)
            }
            val _tmpConverterSelectedPictureMultiListJsonStringToList: List<List<SelectedPicture>>?
            val _tmpValue_3: String? = if (_cursor.isNull(_cursorIndexOfImageList_1)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfImageList_1)
            }
            // The multi image list column holds a nested list of SelectedPicture, decoded in one
            // converter call.
            _tmpConverterSelectedPictureMultiListJsonStringToList = converters.selectedPictureMultiJsonStringToList(_tmpValue_3)
            val _tmpConverterPeopleListJsonStringToList: List<PeopleData>?
            val _tmpValue_4: String? = if (_cursor.isNull(_cursorIndexOfPeopleList)) {
                null
            } else {
                _cursor.getString(_cursorIndexOfPeopleList)
            }
            _tmpConverterPeopleListJsonStringToList = converters.peopleListJsonStringToList(_tmpValue_4)

            // The UploadArgument is always constructed, even when all thirteen of its columns are
            // NULL, so a read entity never has a null uploadArgument. Arguments are positional and
            // must follow the constructor's parameter order.
            val _tmpUploadArgument: UploadArgument = UploadArgument(
                _tmpProductType_uploadArgument, _tmpInvoiceToken_uploadArgument,
                _tmpRoute, _tmpCollection_id, _tmpConverterSelectedPictureListJsonStringToList,
                _tmpGenderType, _tmpSkinType, _tmpConverterGalbeRioSelectionList,
                _tmpConverterGalbeRioCollectionJsonStringToList, _tmpModelId, _tmpVersion,
                _tmpConverterSelectedPictureMultiListJsonStringToList, _tmpConverterPeopleListJsonStringToList
            )
            // A ResultData is created only when at least one of its two columns is non-NULL. For
            // example, content NULL with process holding JSON gives ResultData(converter result
            // for null, decoded process), while both NULL gives resultUiData = null.
            val _tmpResultUiData: ResultData?

            if (!_cursor.isNull(_cursorIndexOfContent) || !_cursor.isNull(_cursorIndexOfProcess)) {
                val _tmpConverterCategoryJsonStringToList: List<ContentItem>?
                val _tmpValue_5: String? = if (_cursor.isNull(_cursorIndexOfContent)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfContent)
                }
                _tmpConverterCategoryJsonStringToList = converters.categoryJsonStringToList(_tmpValue_5)
                val _tmpConverterResultProcessJsonStringToList: ResultProcess?
                val _tmpValue_6: String? = if (_cursor.isNull(_cursorIndexOfProcess)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfProcess)
                }
                _tmpConverterResultProcessJsonStringToList = converters.resultProcessJsonStringToList(_tmpValue_6)
                _tmpResultUiData = ResultData(_tmpConverterCategoryJsonStringToList, _tmpConverterResultProcessJsonStringToList)
            } else {
                _tmpResultUiData = null
            }
            // The same rule applies to UploadUrlResponse across its five columns: any single
            // non-NULL column builds the object. The update adapter writes NULL to all five when
            // uploadUrlResponse is null, so a null response comes back as null after a round trip.
            val _tmpUploadUrlResponse: UploadUrlResponse?

            if (!_cursor.isNull(_cursorIndexOfCorrelationId_1) || !_cursor.isNull(_cursorIndexOfCompletedUrl)
                || !_cursor.isNull(_cursorIndexOfModelId) || !_cursor.isNull(_cursorIndexOfUploadUrls)
                || !_cursor.isNull(_cursorIndexOfContent_1)) {

                val _tmpCorrelation_id_1: String? = if (_cursor.isNull(_cursorIndexOfCorrelationId_1)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfCorrelationId_1)
                }
                val _tmpCompleted_url: String? = if (_cursor.isNull(_cursorIndexOfCompletedUrl)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfCompletedUrl)
                }
                val _tmpModel_id: String? = if (_cursor.isNull(_cursorIndexOfModelId)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfModelId)
                }
                val _tmpUpload_urls: List<UploadUrl>?
                val _tmpValue_7: String? = if (_cursor.isNull(_cursorIndexOfUploadUrls)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfUploadUrls)
                }
                _tmpUpload_urls = converters.uploadUrlListJsonStringToList(_tmpValue_7)
                val _tmpContent: UploadUrlResponseContent?
                val _tmpValue_8: String? = if (_cursor.isNull(_cursorIndexOfContent_1)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfContent_1)
                }
                _tmpContent = converters.uploadUploadUrlResponseContentJsonStringToList(_tmpValue_8)

                _tmpUploadUrlResponse = UploadUrlResponse(
                    _tmpCorrelation_id_1, _tmpCompleted_url, _tmpModel_id,
                    _tmpUpload_urls, _tmpContent
                )
            } else {
                _tmpUploadUrlResponse = null
            }
            // Arguments are positional and follow CosplayResultEntity's constructor order.
            // Reordering the constructor's parameters silently mixes up same-typed fields.
            val entity = CosplayResultEntity(
                _tmpPurchaseId, _tmpInvoiceToken, _tmpCorrelation_id,
                _tmpStartTime, _tmpIsUploaded, _tmpProductType,
                _tmpUploadArgument, _tmpResultUiData, _tmpUploadUrlResponse
            )

            _result.add(entity)
        }

        return _result
    }

    /**
     * Looks up a single row by correlation_id. A null argument is bound as SQL NULL, and since
     * `correlation_id = NULL` is never true in SQL, a null argument always returns null.
     */
    override fun getByCorrelationId(correlationId: String?): CosplayResultEntity? {
        val _sql: String = "SELECT * FROM CosplayResultsAiAvatar WHERE correlation_id =?"
        // There is one placeholder, and bind indexes start at 1, which is why _argIndex begins at
        // 1.
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        if (correlationId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, correlationId)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            // This column-to-entity mapping repeats readRows inline. Any change to the columns or
            // nested objects has to be made in both places.
            val _cursorIndexOfPurchaseId: Int = getColumnIndexOrThrow(_cursor, "purchaseId")
            val _cursorIndexOfInvoiceToken: Int = getColumnIndexOrThrow(_cursor, "invoiceToken")
            val _cursorIndexOfCorrelationId: Int = getColumnIndexOrThrow(_cursor, "correlation_id")
            val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_cursor, "startTime")
            val _cursorIndexOfIsUploaded: Int = getColumnIndexOrThrow(_cursor, "isUploaded")
            val _cursorIndexOfProductType: Int = getColumnIndexOrThrow(_cursor, "productType")
            val _cursorIndexOfProductType_1: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentproductType")
            val _cursorIndexOfInvoiceToken_1: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentinvoiceToken")
            val _cursorIndexOfRoute: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentroute")
            val _cursorIndexOfCollectionId: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentcollection_id")
            val _cursorIndexOfImageList: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentimageList")
            val _cursorIndexOfGenderType: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentgenderType")
            val _cursorIndexOfSkinType: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentskinType")
            val _cursorIndexOfGalbeRioSelectionList: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapSelections")
            val _cursorIndexOfGalbeRioCollection: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentfaceSwapCollection")
            val _cursorIndexOfModeId: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentmodelId")
            val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentversion")
            val _cursorIndexOfImageList_1: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentimageListMulti")
            val _cursorIndexOfPeopleList: Int = getColumnIndexOrThrow(_cursor, "uploadArgumentpeopleList")
            val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_cursor, "resultUiDatacontent")
            val _cursorIndexOfProcess: Int = getColumnIndexOrThrow(_cursor, "resultUiDataprocess")
            val _cursorIndexOfCorrelationId_1: Int = getColumnIndexOrThrow(_cursor, "uploadUrlResponsecorrelation_id")
            val _cursorIndexOfCompletedUrl: Int = getColumnIndexOrThrow(_cursor, "uploadUrlResponsecompleted_url")
            val _cursorIndexOfModelId: Int = getColumnIndexOrThrow(_cursor, "uploadUrlResponsemodel_id")
            val _cursorIndexOfUploadUrls: Int = getColumnIndexOrThrow(_cursor, "uploadUrlResponseupload_urls")
            val _cursorIndexOfContent_1: Int = getColumnIndexOrThrow(_cursor, "uploadUrlResponsecontent")

            val _result: CosplayResultEntity?

            if (_cursor.moveToFirst()) {
                val _tmpPurchaseId: Int? = if (_cursor.isNull(_cursorIndexOfPurchaseId)) {
                    null
                } else {
                    _cursor.getInt(_cursorIndexOfPurchaseId)
                }
                val _tmpInvoiceToken: String? = if (_cursor.isNull(_cursorIndexOfInvoiceToken)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfInvoiceToken)
                }
                val _tmpCorrelation_id: String? = if (_cursor.isNull(_cursorIndexOfCorrelationId)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfCorrelationId)
                }
                val _tmpStartTime: Long? = if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    null
                } else {
                    _cursor.getLong(_cursorIndexOfStartTime)
                }
                val _tmpIsUploaded: Boolean = _cursor.getInt(_cursorIndexOfIsUploaded) != 0
                val _tmpProductType: String? = if (_cursor.isNull(_cursorIndexOfProductType)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfProductType)
                }
                val _tmpProductType_uploadArgument: String? = if (_cursor.isNull(_cursorIndexOfProductType_1)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfProductType_1)
                }
                val _tmpInvoiceToken_uploadArgument: String? = if (_cursor.isNull(_cursorIndexOfInvoiceToken_1)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfInvoiceToken_1)
                }
                val _tmpRoute: String? = if (_cursor.isNull(_cursorIndexOfRoute)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfRoute)
                }
                val _tmpCollection_id: String? = if (_cursor.isNull(_cursorIndexOfCollectionId)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfCollectionId)
                }
                val _tmpConverterSelectedPictureListJsonStringToList: List<SelectedPicture>?
                val _tmpValue: String? = if (_cursor.isNull(_cursorIndexOfImageList)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfImageList)
                }
                _tmpConverterSelectedPictureListJsonStringToList = converters.selectedPictureJsonStringToList(_tmpValue)
                val _tmpGenderType: String? = if (_cursor.isNull(_cursorIndexOfGenderType)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfGenderType)
                }
                val _tmpSkinType: String? = if (_cursor.isNull(_cursorIndexOfSkinType)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfSkinType)
                }
                val _tmpConverterGalbeRioSelectionList: List<GalbeRioSelectionLocal>?
                val _tmpValue_1: String? = if (_cursor.isNull(_cursorIndexOfGalbeRioSelectionList)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfGalbeRioSelectionList)
                }
                _tmpConverterGalbeRioSelectionList = converters.galbeRioSelectionJsonStringToList(_tmpValue_1)
                val _tmpConverterGalbeRioCollectionJsonStringToList: GalbeRioCollection?
                val _tmpValue_2: String? = if (_cursor.isNull(_cursorIndexOfGalbeRioCollection)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfGalbeRioCollection)
                }
                _tmpConverterGalbeRioCollectionJsonStringToList = converters.galbeRioCollectionJsonStringToList(_tmpValue_2)
                val _tmpModelId: String? = if (_cursor.isNull(_cursorIndexOfModeId)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfModeId)
                }
                val _tmpVersion: String? = if (_cursor.isNull(_cursorIndexOfVersion)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfVersion)
                }
                val _tmpConverterSelectedPictureMultiListJsonStringToList: List<List<SelectedPicture>>?
                val _tmpValue_3: String? = if (_cursor.isNull(_cursorIndexOfImageList_1)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfImageList_1)
                }
                _tmpConverterSelectedPictureMultiListJsonStringToList = converters.selectedPictureMultiJsonStringToList(_tmpValue_3)
                val _tmpConverterPeopleListJsonStringToList: List<PeopleData>?
                val _tmpValue_4: String? = if (_cursor.isNull(_cursorIndexOfPeopleList)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfPeopleList)
                }
                _tmpConverterPeopleListJsonStringToList = converters.peopleListJsonStringToList(_tmpValue_4)

                val _tmpUploadArgument: UploadArgument = UploadArgument(
                    _tmpProductType_uploadArgument, _tmpInvoiceToken_uploadArgument,
                    _tmpRoute, _tmpCollection_id, _tmpConverterSelectedPictureListJsonStringToList,
                    _tmpGenderType, _tmpSkinType, _tmpConverterGalbeRioSelectionList,
                    _tmpConverterGalbeRioCollectionJsonStringToList, _tmpModelId, _tmpVersion,
                    _tmpConverterSelectedPictureMultiListJsonStringToList, _tmpConverterPeopleListJsonStringToList
                )
                val _tmpResultUiData: ResultData?

                if (!_cursor.isNull(_cursorIndexOfContent) || !_cursor.isNull(_cursorIndexOfProcess)) {
                    val _tmpConverterCategoryJsonStringToList: List<ContentItem>?
                    val _tmpValue_5: String? = if (_cursor.isNull(_cursorIndexOfContent)) {
                        null
                    } else {
                        _cursor.getString(_cursorIndexOfContent)
                    }
                    _tmpConverterCategoryJsonStringToList = converters.categoryJsonStringToList(_tmpValue_5)
                    val _tmpConverterResultProcessJsonStringToList: ResultProcess?
                    val _tmpValue_6: String? = if (_cursor.isNull(_cursorIndexOfProcess)) {
                        null
                    } else {
                        _cursor.getString(_cursorIndexOfProcess)
                    }
                    _tmpConverterResultProcessJsonStringToList = converters.resultProcessJsonStringToList(_tmpValue_6)
                    _tmpResultUiData = ResultData(_tmpConverterCategoryJsonStringToList, _tmpConverterResultProcessJsonStringToList)
                } else {
                    _tmpResultUiData = null
                }
                val _tmpUploadUrlResponse: UploadUrlResponse?

                if (!_cursor.isNull(_cursorIndexOfCorrelationId_1) || !_cursor.isNull(_cursorIndexOfCompletedUrl)
                    || !_cursor.isNull(_cursorIndexOfModelId) || !_cursor.isNull(_cursorIndexOfUploadUrls)
                    || !_cursor.isNull(_cursorIndexOfContent_1)) {

                    val _tmpCorrelation_id_1: String? = if (_cursor.isNull(_cursorIndexOfCorrelationId_1)) {
                        null
                    } else {
                        _cursor.getString(_cursorIndexOfCorrelationId_1)
                    }
                    val _tmpCompleted_url: String? = if (_cursor.isNull(_cursorIndexOfCompletedUrl)) {
                        null
                    } else {
                        _cursor.getString(_cursorIndexOfCompletedUrl)
                    }
                    val _tmpModel_id: String? = if (_cursor.isNull(_cursorIndexOfModelId)) {
                        null
                    } else {
                        _cursor.getString(_cursorIndexOfModelId)
                    }
                    val _tmpUpload_urls: List<UploadUrl>?
                    val _tmpValue_7: String? = if (_cursor.isNull(_cursorIndexOfUploadUrls)) {
                        null
                    } else {
                        _cursor.getString(_cursorIndexOfUploadUrls)
                    }
                    _tmpUpload_urls = converters.uploadUrlListJsonStringToList(_tmpValue_7)
                    val _tmpContent: UploadUrlResponseContent?
                    val _tmpValue_8: String? = if (_cursor.isNull(_cursorIndexOfContent_1)) {
                        null
                    } else {
                        _cursor.getString(_cursorIndexOfContent_1)
                    }
                    _tmpContent = converters.uploadUploadUrlResponseContentJsonStringToList(_tmpValue_8)

                    _tmpUploadUrlResponse = UploadUrlResponse(
                        _tmpCorrelation_id_1, _tmpCompleted_url, _tmpModel_id,
                        _tmpUpload_urls, _tmpContent
                    )
                } else {
                    _tmpUploadUrlResponse = null
                }
                _result = CosplayResultEntity(
                    _tmpPurchaseId, _tmpInvoiceToken, _tmpCorrelation_id,
                    _tmpStartTime, _tmpIsUploaded, _tmpProductType,
                    _tmpUploadArgument, _tmpResultUiData, _tmpUploadUrlResponse
                )
            } else {
                // No matching row means the method returns null rather than throwing.
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed and the statement released whether the mapping returns or
            // throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns a Flow instead of running the query now. The table-name array tells Room which
     * table's invalidations re-run AllResultsCallable, and false means the callable is not wrapped
     * in a transaction. The statement is not released here; it is handed to the callable.
     */
    override fun observeAllResultsAsc(): Flow<List<CosplayResultEntity>> {
        val _sql = "SELECT * FROM CosplayResultsAiAvatar ORDER BY purchaseId ASC"
        val _statement = acquire(_sql, 0)
        return CoroutinesRoom.createFlow(
            database, false, arrayOf("CosplayResultsAiAvatar"), AllResultsCallable(this, _statement)
        )
    }

    /**
     * Despite its name, this runs no query; it builds a ResultsDataSourceFactory. The factory
     * receives the acquired descending statement, the database and the table name, and the
     * statement is not released here.
     */
    override fun observeAllResultsDesc(): ResultsDataSourceFactory {
        val _sql = "SELECT * FROM CosplayResultsAiAvatar ORDER BY purchaseId DESC"
        val _statement = acquire(_sql, 0)

        return ResultsDataSourceFactory(
            this,
            _statement,
            database,
            arrayOf("CosplayResultsAiAvatar")
        )
    }

    /**
     * The insert runs inside a transaction. If the adapter throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the insert back. How conflicts on an existing key are
     * handled depends on the insertion adapter's own SQL.
     */
    override fun insertResult(cosplayResultEntity: CosplayResultEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            __insertionAdapterOfCosplayResultEntity.insert(cosplayResultEntity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same call pattern as insertResult, using the deletion adapter.
     */
    override fun deleteResult(cosplayResultEntity: CosplayResultEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The entity is passed to the deletion adapter, and the adapter's return value is not
            // used.
            __deleteAdapterOfCosplayResultEntity.handle(cosplayResultEntity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Updates the row whose purchaseId matches the entity's, then commits. The affected-row count
     * from handle is discarded. An entity whose purchaseId matches no row, or is null, which never
     * matches `= ?`, changes nothing and raises no error.
     */
    override fun updateResult(cosplayResultEntity: CosplayResultEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            __updateAdapterOfCosplayResultEntity.handle(cosplayResultEntity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
