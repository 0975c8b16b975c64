/*
 * Binds a CosplayResultEntity to an INSERT OR REPLACE into the CosplayResultsAiAvatar table, with
 * one placeholder per column. Top-level fields take placeholders 1 to 6 and the embedded
 * uploadArgument takes 7 to 19. resultUiData takes 20 and 21, and uploadUrlResponse takes 22 to
 * 26, each group under its own column prefix. List and object fields become strings through the
 * converters of the DAO passed in, read at bind time.
 */
package app.results.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import cosplay.ai.talnerix.common.data.model.common.UploadArgument
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.data.model.result.ResultData
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase

/**
 * Keeps the DAO only to reach its converters when binding.
 */
public class CosplayResultInsertAdapter(
    val __dao: CosplayResultDao,
    database: CosplayResultsDatabase
) : EntityInsertionAdapter<CosplayResultEntity>(database) {
  /**
   * Twenty-six columns and twenty-six placeholders, and the column order fixes every index used in
   * bind. OR REPLACE means an entity that conflicts with an existing row on a key or unique column
   * overwrites that row instead of failing.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `CosplayResultsAiAvatar` (`purchaseId`,`invoiceToken`,`correlation_id`,`startTime`,`isUploaded`,`productType`,`uploadArgumentproductType`,`uploadArgumentinvoiceToken`,`uploadArgumentroute`,`uploadArgumentcollection_id`,`uploadArgumentimageList`,`uploadArgumentgenderType`,`uploadArgumentskinType`,`uploadArgumentfaceSwapSelections`,`uploadArgumentfaceSwapCollection`,`uploadArgumentmodelId`,`uploadArgumentversion`,`uploadArgumentimageListMulti`,`uploadArgumentpeopleList`,`resultUiDatacontent`,`resultUiDataprocess`,`uploadUrlResponsecorrelation_id`,`uploadUrlResponsecompleted_url`,`uploadUrlResponsemodel_id`,`uploadUrlResponseupload_urls`,`uploadUrlResponsecontent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Binds all 26 placeholders on each call, writing NULL for null fields and for converters that
   * return null, so no value carries over if the statement is reused.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: CosplayResultEntity) {
    val _tmpPurchaseId: Int? = entity.purchaseId
    if (_tmpPurchaseId == null) {
      statement.bindNull(1)
    } else {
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
    // Stored as 1 for true and 0 for false.
    val _tmp: Int = if (entity.isUploaded) 1 else 0
    statement.bindLong(5, _tmp.toLong())
    val _tmpProductType: String? = entity.productType
    if (_tmpProductType == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpProductType)
    }
    val _tmpUploadArgument: UploadArgument = entity.uploadArgument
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
    // Here route takes index 9, before imageList at 11, so indices follow this table's column list
    // and not the AnimateDiff layout.
    val _tmpRoute: String? = _tmpUploadArgument.route
    if (_tmpRoute == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmpRoute)
    }
    val _tmpCollection_id: String? = _tmpUploadArgument.collection_id
    if (_tmpCollection_id == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, _tmpCollection_id)
    }
    val _tmp_1: String? =
        __dao.converters.selectedPictureListToJsonString(_tmpUploadArgument.imageList)
    if (_tmp_1 == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, _tmp_1)
    }
    val _tmpGenderType: String? = _tmpUploadArgument.genderType
    if (_tmpGenderType == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, _tmpGenderType)
    }
    val _tmpSkinType: String? = _tmpUploadArgument.skinType
    if (_tmpSkinType == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, _tmpSkinType)
    }
    // galbeRioSelections and the following galbeRioCollection go to the
    // uploadArgumentfaceSwapSelections and uploadArgumentfaceSwapCollection columns, so a reader
    // must use those column names.
    val _tmp_2: String? =
        __dao.converters.galbeRioSelectionListToJsonString(_tmpUploadArgument.galbeRioSelections)
    if (_tmp_2 == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, _tmp_2)
    }
    val _tmp_3: String? =
        __dao.converters.galbeRioCollectionToJsonString(_tmpUploadArgument.galbeRioCollection)
    if (_tmp_3 == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, _tmp_3)
    }
    val _tmpModelId: String? = _tmpUploadArgument.modelId
    if (_tmpModelId == null) {
      statement.bindNull(16)
    } else {
      statement.bindString(16, _tmpModelId)
    }
    val _tmpVersion: String? = _tmpUploadArgument.version
    if (_tmpVersion == null) {
      statement.bindNull(17)
    } else {
      statement.bindString(17, _tmpVersion)
    }
    // imageListMulti and peopleList use their own converters, separate from the single imageList
    // bound at 11.
    val _tmp_4: String? =
        __dao.converters.selectedPictureMultiListToJsonString(_tmpUploadArgument.imageListMulti)
    if (_tmp_4 == null) {
      statement.bindNull(18)
    } else {
      statement.bindString(18, _tmp_4)
    }
    val _tmp_5: String? =
        __dao.converters.peopleListToJsonString(_tmpUploadArgument.peopleList)
    if (_tmp_5 == null) {
      statement.bindNull(19)
    } else {
      statement.bindString(19, _tmp_5)
    }
    val _tmpResultUiData: ResultData? = entity.resultUiData
    if (_tmpResultUiData != null) {
      val _tmp_6: String? =
          __dao.converters.categoryListToJsonString(_tmpResultUiData.content)
      if (_tmp_6 == null) {
        statement.bindNull(20)
      } else {
        statement.bindString(20, _tmp_6)
      }
      val _tmp_7: String? =
          __dao.converters.resultProcessToJsonString(_tmpResultUiData.process)
      if (_tmp_7 == null) {
        statement.bindNull(21)
      } else {
        statement.bindString(21, _tmp_7)
      }
    } else {
      // A null resultUiData nulls both 20 and 21, the same stored state as a ResultData whose two
      // fields both convert to null.
      statement.bindNull(20)
      statement.bindNull(21)
    }
    val _tmpUploadUrlResponse: UploadUrlResponse? = entity.uploadUrlResponse
    if (_tmpUploadUrlResponse != null) {
      val _tmpCorrelation_id_1: String? = _tmpUploadUrlResponse.correlation_id
      if (_tmpCorrelation_id_1 == null) {
        statement.bindNull(22)
      } else {
        statement.bindString(22, _tmpCorrelation_id_1)
      }
      val _tmpCompleted_url: String? = _tmpUploadUrlResponse.completed_url
      if (_tmpCompleted_url == null) {
        statement.bindNull(23)
      } else {
        statement.bindString(23, _tmpCompleted_url)
      }
      val _tmpModel_id: String? = _tmpUploadUrlResponse.model_id
      if (_tmpModel_id == null) {
        statement.bindNull(24)
      } else {
        statement.bindString(24, _tmpModel_id)
      }
      val _tmp_8: String? =
          __dao.converters.uploadUrlListToJsonString(_tmpUploadUrlResponse.upload_urls)
      if (_tmp_8 == null) {
        statement.bindNull(25)
      } else {
        statement.bindString(25, _tmp_8)
      }
      val _tmp_9: String? =
          __dao.converters.uploadUploadUrlResponseContentToJsonString(_tmpUploadUrlResponse.content)
      if (_tmp_9 == null) {
        statement.bindNull(26)
      } else {
        statement.bindString(26, _tmp_9)
      }
    } else {
      // With no upload response, all five of its columns become NULL.
      statement.bindNull(22)
      statement.bindNull(23)
      statement.bindNull(24)
      statement.bindNull(25)
      statement.bindNull(26)
    }
  }
}
