/*
 * Turns a CosplayVideoResultEntity into an INSERT OR REPLACE on the CosplayResultsVideoAiAvatar
 * table. Room's EntityInsertionAdapter prepares the SQL from createQuery and calls bind once per
 * entity. bind fills the 19 placeholders in the same order as the column list. The nested
 * uploadArgument is flattened into the columns prefixed uploadArgument, and its list and object
 * fields are stored as JSON text produced by the DAO's converters.
 */
package app.cosplay.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase

/**
 * The DAO is used here only for its converters. The database goes to the Room base class, which
 * owns the compiled statement.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
class CosplayVideoResultInsertAdapter(val dao: CosplayVideoResultDaoImpl, database: CosplayResultsDatabase) :
    EntityInsertionAdapter<CosplayVideoResultEntity>(database) {

    /**
     * With OR REPLACE, a new row that conflicts with an existing row on a key or unique column
     * replaces it instead of failing. The column order here fixes the bind indexes used below:
     * generationId is 1 and usageState is 19.
     */
    public override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `CosplayResultsVideoAiAvatar` (`generationId`,`correlation_id`,`startTime`,`isUploaded`,`isSuccessful`,`uploadArgumentproductId`,`uploadArgumentinvoiceToken`,`uploadArgumentgenderType`,`uploadArgumentpath`,`uploadArgumentcollectionId`,`uploadArgumentskinType`,`uploadArgumentversion`,`uploadArgumentimageListMulti`,`uploadArgumentfaceSwapSelections`,`uploadArgumentfaceSwapCollection`,`uploadArgumentpeopleList`,`uploadArgumentimageList`,`uploadArgumentmodelId`,`uploadArgumentusageState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Each nullable field binds NULL when it is absent and its value otherwise, so missing data
     * stays NULL rather than becoming an empty string or zero.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: CosplayVideoResultEntity) {
        // The Int is widened with toLong because the statement binds integers as 64-bit values.
        val _tmpGenerationId: Int? = entity.generationId
        if (_tmpGenerationId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, _tmpGenerationId.toLong())
        }
        val _tmpCorrelation_id: String? = entity.correlation_id
        if (_tmpCorrelation_id == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, _tmpCorrelation_id)
        }
        val _tmpStartTime: Long? = entity.startTime
        if (_tmpStartTime == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpStartTime)
        }
        // Booleans are stored as 1 or 0.
        val _tmp: Int = if (entity.isUploaded) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.isSuccessful) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmpUploadArgument: UploadBaseArg = entity.uploadArgument
        val _tmpProductId: String? = _tmpUploadArgument.productId
        if (_tmpProductId == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmpProductId)
        }
        val _tmpInvoiceToken: String? = _tmpUploadArgument.invoiceToken
        if (_tmpInvoiceToken == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmpInvoiceToken)
        }
        val _tmpGenderType: String? = _tmpUploadArgument.genderType
        if (_tmpGenderType == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, _tmpGenderType)
        }
        val _tmpPath: String? = _tmpUploadArgument.path
        if (_tmpPath == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, _tmpPath)
        }
        val _tmpCollectionId: String? = _tmpUploadArgument.collectionId
        if (_tmpCollectionId == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, _tmpCollectionId)
        }
        val _tmpSkinType: String? = _tmpUploadArgument.skinType
        if (_tmpSkinType == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, _tmpSkinType)
        }
        val _tmpVersion: String? = _tmpUploadArgument.version
        if (_tmpVersion == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, _tmpVersion)
        }
        // Indexes 13 to 17 hold JSON text. Whenever a converter returns null, the column is bound
        // as NULL.
        val _tmp_2: String? = dao.converters.selectedPictureMultiListToJsonString(_tmpUploadArgument.imageListMulti)
        if (_tmp_2 == null) {
            statement.bindNull(13)
        } else {
            statement.bindString(13, _tmp_2)
        }
        // The selections are cast to the converter's parameter type before they are serialized,
        // and they land in the uploadArgumentfaceSwapSelections column.
        val _tmp_3: String? = dao.converters.galbeRioSelectionListToJsonString(_tmpUploadArgument.galbeRioSelections as List<GalbeRioSelectionLocal>?)
        if (_tmp_3 == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, _tmp_3)
        }
        val _tmp_4: String? = dao.converters.galbeRioCollectionToJsonString(_tmpUploadArgument.galbeRioCollection)
        if (_tmp_4 == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, _tmp_4)
        }
        val _tmp_5: String? = dao.converters.peopleListToJsonString(_tmpUploadArgument.peopleList)
        if (_tmp_5 == null) {
            statement.bindNull(16)
        } else {
            statement.bindString(16, _tmp_5)
        }
        val _tmp_6: String? = dao.converters.selectedPictureListToJsonString(_tmpUploadArgument.imageList)
        if (_tmp_6 == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, _tmp_6)
        }
        val _tmpModelId: String? = _tmpUploadArgument.modelId
        if (_tmpModelId == null) {
            statement.bindNull(18)
        } else {
            statement.bindString(18, _tmpModelId)
        }
        // This is the last placeholder. Adding a column needs a new name in createQuery and a new
        // bind index here, in the same position.
        val _tmpUsageState: String? = _tmpUploadArgument.usageState
        if (_tmpUsageState == null) {
            statement.bindNull(19)
        } else {
            statement.bindString(19, _tmpUsageState)
        }
    }
}
