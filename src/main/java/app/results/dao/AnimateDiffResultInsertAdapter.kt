/*
 * Writes one AnimateDiffResultEntity as a single row of the AnimateDiff table. The entity's upload
 * argument, result UI data and upload URL response are flattened into prefixed columns.
 * createQuery supplies the SQL text, and bind fills its twenty placeholders from the entity. List
 * and object fields become JSON strings through the converters of the AnimateDiffDaoImpl passed
 * in. A missing nested object writes NULL into each of its columns.
 */
package app.results.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase

/**
 * The DAO is used here only to reach its converters. The database goes to the base adapter.
 */
class AnimateDiffResultInsertAdapter(
  private val __animateDiffDaoImpl: AnimateDiffDaoImpl,
  __db: CosplayResultsDatabase,
) : EntityInsertionAdapter<AnimateDiffResultEntity>(__db) {
  /**
   * INSERT OR REPLACE deletes any existing row that violates a primary key or unique constraint
   * and writes this one in its place. The order of the column list fixes the bind index that bind
   * uses for each field.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `AnimateDiff` (`purchaseId`,`invoiceToken`,`correlation_id`,`startTime`,`isUploaded`,`productType`,`uploadArgumentproductType`,`uploadArgumentinvoiceToken`,`uploadArgumentimageList`,`uploadArgumentgenderType`,`uploadArgumentroute`,`uploadArgumentanimateDiffProducts`,`uploadArgumentskinType`,`resultUiDatacontent`,`resultUiDataprocess`,`uploadUrlResponsecorrelation_id`,`uploadUrlResponsecompleted_url`,`uploadUrlResponsemodel_id`,`uploadUrlResponseupload_urls`,`uploadUrlResponsecontent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indexes are 1-based and follow the column list: 1 to 6 are top-level fields, 7 to 13 the
   * upload argument, 14 and 15 the result UI data, and 16 to 20 the upload URL response.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: AnimateDiffResultEntity) {
    if (entity.purchaseId == null) {
      statement.bindNull(1)
    } else {
      // purchaseId is widened to Long because integers are bound only as Long.
      statement.bindLong(1, entity.purchaseId!!.toLong())
    }
    if (entity.invoiceToken == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.invoiceToken!!)
    }
    if (entity.correlation_id == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.correlation_id!!)
    }
    if (entity.startTime == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, entity.startTime!!)
    }
    // Booleans are stored as 1 or 0. isUploaded is non-null, so this slot is never NULL.
    val _tmp: Int = if (entity.isUploaded) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    if (entity.productType == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, entity.productType!!)
    }
    if (entity.uploadArgument.productType == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, entity.uploadArgument.productType!!)
    }
    if (entity.uploadArgument.invoiceToken == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, entity.uploadArgument.invoiceToken!!)
    }
    // If a converter returns null, the column is written as NULL.
    val _tmp_1: String? =
        __animateDiffDaoImpl.converters.selectedPictureListToJsonString(entity.uploadArgument.imageList)
    if (_tmp_1 == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmp_1)
    }
    if (entity.uploadArgument.genderType == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, entity.uploadArgument.genderType!!)
    }
    if (entity.uploadArgument.route == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, entity.uploadArgument.route!!)
    }
    val _tmp_2: String? =
        __animateDiffDaoImpl.converters.stringListToJsonString(entity.uploadArgument.animateDiffProducts)
    if (_tmp_2 == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, _tmp_2)
    }
    if (entity.uploadArgument.skinType == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, entity.uploadArgument.skinType!!)
    }
    // When resultUiData is absent, both of its columns are set to NULL, so every slot is still
    // bound on each call.
    if (entity.resultUiData != null) {
      val _tmp_3: String? =
          __animateDiffDaoImpl.converters.categoryListToJsonString(entity.resultUiData!!.content)
      if (_tmp_3 == null) {
        statement.bindNull(14)
      } else {
        statement.bindString(14, _tmp_3)
      }
      val _tmp_4: String? =
          __animateDiffDaoImpl.converters.resultProcessToJsonString(entity.resultUiData!!.process)
      if (_tmp_4 == null) {
        statement.bindNull(15)
      } else {
        statement.bindString(15, _tmp_4)
      }
    } else {
      statement.bindNull(14)
      statement.bindNull(15)
    }
    // When uploadUrlResponse is absent, slots 16 to 20 are all NULL. When it is present, each
    // field is bound on its own, so a response with only completed_url set writes that slot and
    // NULL or converter output in the rest.
    if (entity.uploadUrlResponse != null) {
      if (entity.uploadUrlResponse!!.correlation_id == null) {
        statement.bindNull(16)
      } else {
        statement.bindString(16, entity.uploadUrlResponse!!.correlation_id!!)
      }
      if (entity.uploadUrlResponse!!.completed_url == null) {
        statement.bindNull(17)
      } else {
        statement.bindString(17, entity.uploadUrlResponse!!.completed_url!!)
      }
      if (entity.uploadUrlResponse!!.model_id == null) {
        statement.bindNull(18)
      } else {
        statement.bindString(18, entity.uploadUrlResponse!!.model_id!!)
      }
      val _tmp_5: String? =
          __animateDiffDaoImpl.converters.uploadUrlListToJsonString(entity.uploadUrlResponse!!.upload_urls)
      if (_tmp_5 == null) {
        statement.bindNull(19)
      } else {
        statement.bindString(19, _tmp_5)
      }
      val _tmp_6: String? =
          __animateDiffDaoImpl.converters.uploadUploadUrlResponseContentToJsonString(entity.uploadUrlResponse!!.content)
      if (_tmp_6 == null) {
        statement.bindNull(20)
      } else {
        statement.bindString(20, _tmp_6)
      }
    } else {
      statement.bindNull(16)
      statement.bindNull(17)
      statement.bindNull(18)
      statement.bindNull(19)
      statement.bindNull(20)
    }
  }
}
