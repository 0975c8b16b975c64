/*
 * Writes every field of an AnimateDiffResultEntity back to its AnimateDiff row, matched on
 * purchaseId, for AnimateDiffDaoImpl.update. The embedded groups are flattened into prefixed
 * columns in the same layout that AnimateDiffDaoImpl.readCurrentRow reads. List and object fields
 * are turned into strings through the DAO's shared converters at bind time. A null resultUiData or
 * uploadUrlResponse writes NULL to all of its columns, which readCurrentRow turns back into a null
 * group.
 */
package app.results.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import cosplay.ai.talnerix.common.data.model.common.UploadAnimatedDiffArgument
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse
import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.talnerix.common.data.model.result.ResultData
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase

/**
 * Holds the DAO only to reach its converters while binding.
 */
public class AnimateDiffUpdateAdapter(
    val __dao: AnimateDiffDaoImpl,
    database: CosplayResultsDatabase
) : EntityDeletionOrUpdateAdapter<AnimateDiffResultEntity>(database) {
  /**
   * Twenty SET placeholders, numbered 1 to 20 in column order, plus a 21st for the WHERE key. OR
   * ABORT makes a constraint failure abort the statement, and the caller's transaction then rolls
   * back.
   */
  public override fun createQuery(): String =
      "UPDATE OR ABORT `AnimateDiff` SET `purchaseId` = ?,`invoiceToken` = ?,`correlation_id` = ?,`startTime` = ?,`isUploaded` = ?,`productType` = ?,`uploadArgumentproductType` = ?,`uploadArgumentinvoiceToken` = ?,`uploadArgumentimageList` = ?,`uploadArgumentgenderType` = ?,`uploadArgumentroute` = ?,`uploadArgumentanimateDiffProducts` = ?,`uploadArgumentskinType` = ?,`resultUiDatacontent` = ?,`resultUiDataprocess` = ?,`uploadUrlResponsecorrelation_id` = ?,`uploadUrlResponsecompleted_url` = ?,`uploadUrlResponsemodel_id` = ?,`uploadUrlResponseupload_urls` = ?,`uploadUrlResponsecontent` = ? WHERE `purchaseId` = ?"

  /**
   * Every placeholder is bound on each call, with null values as bindNull, so nothing from an
   * earlier entity stays bound if the statement is reused.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: AnimateDiffResultEntity) {
    val _tmpPurchaseId: Int? = entity.purchaseId
    if (_tmpPurchaseId == null) {
      statement.bindNull(1)
    } else {
      // SQLite integers are bound as Long, so the Int key is widened.
      statement.bindLong(1, _tmpPurchaseId.toLong())
    }
    val _tmpInvoiceToken: String? = entity.invoiceToken
    if (_tmpInvoiceToken == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpInvoiceToken)
    }
    val _tmpCorrelation_id: String? = entity.correlation_id
    if (_tmpCorrelation_id == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpCorrelation_id)
    }
    val _tmpStartTime: Long? = entity.startTime
    if (_tmpStartTime == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpStartTime)
    }
    // Booleans are stored as 1 or 0, matching the nonzero test in readCurrentRow.
    val _tmp: Int = if (entity.isUploaded) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    val _tmpProductType: String? = entity.productType
    if (_tmpProductType == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpProductType)
    }
    val _tmpUploadArgument: UploadAnimatedDiffArgument = entity.uploadArgument
    val _tmpProductType_1: String? = _tmpUploadArgument.productType
    if (_tmpProductType_1 == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmpProductType_1)
    }
    val _tmpInvoiceToken_1: String? = _tmpUploadArgument.invoiceToken
    if (_tmpInvoiceToken_1 == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, _tmpInvoiceToken_1)
    }
    // A converter that returns null is written as NULL, the same as a null field.
    val _tmp_1: String? = __dao.converters.selectedPictureListToJsonString(_tmpUploadArgument.imageList)
    if (_tmp_1 == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmp_1)
    }
    val _tmpGenderType: String? = _tmpUploadArgument.genderType
    if (_tmpGenderType == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, _tmpGenderType)
    }
    val _tmpRoute: String? = _tmpUploadArgument.route
    if (_tmpRoute == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, _tmpRoute)
    }
    val _tmp_2: String? = __dao.converters.stringListToJsonString(_tmpUploadArgument.animateDiffProducts)
    if (_tmp_2 == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, _tmp_2)
    }
    val _tmpSkinType: String? = _tmpUploadArgument.skinType
    if (_tmpSkinType == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, _tmpSkinType)
    }
    val _tmpResultUiData: ResultData? = entity.resultUiData
    if (_tmpResultUiData != null) {
      val _tmp_3: String? = __dao.converters.categoryListToJsonString(_tmpResultUiData.content)
      if (_tmp_3 == null) {
        statement.bindNull(14)
      } else {
        statement.bindString(14, _tmp_3)
      }
      val _tmp_4: String? = __dao.converters.resultProcessToJsonString(_tmpResultUiData.process)
      if (_tmp_4 == null) {
        statement.bindNull(15)
      } else {
        statement.bindString(15, _tmp_4)
      }
    } else {
      // Both columns are nulled together so the row reads back with a null resultUiData.
      statement.bindNull(14)
      statement.bindNull(15)
    }
    val _tmpUploadUrlResponse: UploadUrlResponse? = entity.uploadUrlResponse
    if (_tmpUploadUrlResponse != null) {
      val _tmpCorrelation_id_1: String? = _tmpUploadUrlResponse.correlation_id
      if (_tmpCorrelation_id_1 == null) {
        statement.bindNull(16)
      } else {
        statement.bindString(16, _tmpCorrelation_id_1)
      }
      val _tmpCompleted_url: String? = _tmpUploadUrlResponse.completed_url
      if (_tmpCompleted_url == null) {
        statement.bindNull(17)
      } else {
        statement.bindString(17, _tmpCompleted_url)
      }
      val _tmpModel_id: String? = _tmpUploadUrlResponse.model_id
      if (_tmpModel_id == null) {
        statement.bindNull(18)
      } else {
        statement.bindString(18, _tmpModel_id)
      }
      val _tmp_5: String? = __dao.converters.uploadUrlListToJsonString(_tmpUploadUrlResponse.upload_urls)
      if (_tmp_5 == null) {
        statement.bindNull(19)
      } else {
        statement.bindString(19, _tmp_5)
      }
      val _tmp_6: String? = __dao.converters.uploadUploadUrlResponseContentToJsonString(_tmpUploadUrlResponse.content)
      if (_tmp_6 == null) {
        statement.bindNull(20)
      } else {
        statement.bindString(20, _tmp_6)
      }
    } else {
      // All five response columns become NULL, the state readCurrentRow reads as a null
      // uploadUrlResponse.
      statement.bindNull(16)
      statement.bindNull(17)
      statement.bindNull(18)
      statement.bindNull(19)
      statement.bindNull(20)
    }
    // Parameter of the WHERE clause
    if (_tmpPurchaseId == null) {
      // Reuses the purchaseId read for placeholder 1, so SET leaves the key unchanged. When it is
      // null, the WHERE compares with NULL, matches no row, and the update does nothing.
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpPurchaseId.toLong())
    }
  }
}
