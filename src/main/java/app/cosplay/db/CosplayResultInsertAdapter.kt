package app.cosplay.db

import androidx.room.j_2
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import z4.f_2

/**
 * Writes one result row. With INSERT OR REPLACE, a row whose key or unique column conflicts is
 * replaced rather than making the insert fail.
 */
class InsertionAdapterOfCosplayResultEntity(
  val `daoImpl`: CosplayResultDaoImpl,
  database: CosplayResultsDatabase,
) : j_2<CosplayResultEntity>(database) {
  // SQL of the insert statement
  override fun b(): String =
      "INSERT OR REPLACE INTO `CosplayResultsAiAvatar` (`generationId`,`correlation_id`,`startTime`,`isUploaded`,`isSuccessful`,`uploadArgumentproductId`,`uploadArgumentinvoiceToken`,`uploadArgumentgenderType`,`uploadArgumentpath`,`uploadArgumentcollectionId`,`uploadArgumentskinType`,`uploadArgumentversion`,`uploadArgumentimageListMulti`,`uploadArgumentfaceSwapSelections`,`uploadArgumentfaceSwapCollection`,`uploadArgumentpeopleList`,`uploadArgumentimageList`,`uploadArgumentmodelId`,`uploadArgumentusageState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  // Binds the entity's columns to the statement's placeholders
  override fun d(statement: f_2, resultEntity: CosplayResultEntity) {
    // Placeholder indexes are 1-based and must follow the column order in b(). A null field binds
    // SQL NULL.
    if (resultEntity.generationId == null) {
      statement.a1(1)
    } else {
      // The id goes through toInt() before binding, so only its Int value is written.
      statement.L0(1, resultEntity.generationId.toInt().toLong())
    }
    if (resultEntity.correlation_id == null) {
      statement.a1(2)
    } else {
      statement.C0(2, resultEntity.correlation_id)
    }
    if (resultEntity.startTime == null) {
      statement.a1(3)
    } else {
      statement.L0(3, resultEntity.startTime)
    }
    // Booleans are stored as integers: true as 1, false as 0.
    val _tmp: Int = if (resultEntity.isUploaded) 1 else 0
    statement.L0(4, _tmp.toLong())
    val _tmp_1: Int = if (resultEntity.isSuccessful) 1 else 0
    statement.L0(5, _tmp_1.toLong())
    // The upload argument is flattened into the uploadArgument-prefixed columns 6 to 19.
    val argument: UploadBaseArg = resultEntity.uploadArgument
    if (argument.productId == null) {
      statement.a1(6)
    } else {
      statement.C0(6, argument.productId)
    }
    if (argument.invoiceToken == null) {
      statement.a1(7)
    } else {
      statement.C0(7, argument.invoiceToken)
    }
    if (argument.genderType == null) {
      statement.a1(8)
    } else {
      statement.C0(8, argument.genderType)
    }
    if (argument.path == null) {
      statement.a1(9)
    } else {
      statement.C0(9, argument.path)
    }
    if (argument.collectionId == null) {
      statement.a1(10)
    } else {
      statement.C0(10, argument.collectionId)
    }
    if (argument.skinType == null) {
      statement.a1(11)
    } else {
      statement.C0(11, argument.skinType)
    }
    if (argument.version == null) {
      statement.a1(12)
    } else {
      statement.C0(12, argument.version)
    }
    // List and collection fields are stored as JSON text. A null conversion result leaves the
    // column NULL.
    val _tmp_2: String? = daoImpl.__converters.selectedPictureMultiListToJsonString(argument.imageListMulti)
    if (_tmp_2 == null) {
      statement.a1(13)
    } else {
      statement.C0(13, _tmp_2)
    }
    val _tmp_3: String? = daoImpl.__converters.galbeRioSelectionListToJsonString(argument.galbeRioSelections)
    if (_tmp_3 == null) {
      statement.a1(14)
    } else {
      statement.C0(14, _tmp_3)
    }
    val _tmp_4: String? = daoImpl.__converters.galbeRioCollectionToJsonString(argument.galbeRioCollection)
    if (_tmp_4 == null) {
      statement.a1(15)
    } else {
      statement.C0(15, _tmp_4)
    }
    val _tmp_5: String? = daoImpl.__converters.peopleListToJsonString(argument.peopleList)
    if (_tmp_5 == null) {
      statement.a1(16)
    } else {
      statement.C0(16, _tmp_5)
    }
    val _tmp_6: String? = daoImpl.__converters.selectedPictureListToJsonString(argument.imageList)
    if (_tmp_6 == null) {
      statement.a1(17)
    } else {
      statement.C0(17, _tmp_6)
    }
    // modelId and usageState come after the JSON columns, matching their place in the column list.
    if (argument.modelId == null) {
      statement.a1(18)
    } else {
      statement.C0(18, argument.modelId)
    }
    if (argument.usageState == null) {
      statement.a1(19)
    } else {
      statement.C0(19, argument.usageState)
    }
  }
}
