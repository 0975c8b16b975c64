package app.cosplay.db

import androidx.room.i_2
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import z4.f_2

/**
 * Rewrites every column of the row whose generationId matches. UPDATE OR ABORT undoes just this
 * statement on a constraint conflict.
 */
class EntityUpdateAdapterOfCosplayResultEntity(
  val `daoImpl`: CosplayResultDaoImpl,
  database: CosplayResultsDatabase,
) : i_2<CosplayResultEntity>(database) {
  // SQL of the update statement
  override fun b(): String =
      "UPDATE OR ABORT `CosplayResultsAiAvatar` SET `generationId` = ?,`correlation_id` = ?,`startTime` = ?,`isUploaded` = ?,`isSuccessful` = ?,`uploadArgumentproductId` = ?,`uploadArgumentinvoiceToken` = ?,`uploadArgumentgenderType` = ?,`uploadArgumentpath` = ?,`uploadArgumentcollectionId` = ?,`uploadArgumentskinType` = ?,`uploadArgumentversion` = ?,`uploadArgumentimageListMulti` = ?,`uploadArgumentfaceSwapSelections` = ?,`uploadArgumentfaceSwapCollection` = ?,`uploadArgumentpeopleList` = ?,`uploadArgumentimageList` = ?,`uploadArgumentmodelId` = ?,`uploadArgumentusageState` = ? WHERE `generationId` = ?"

  // Binds the entity's columns, then its key for the WHERE clause
  override fun d(statement: f_2, entity: CosplayResultEntity) {
    // Indexes 1 to 19 follow the SET list in b(). A null field binds SQL NULL.
    if (entity.generationId == null) {
      statement.a1(1)
    } else {
      // The id goes through toInt() before binding, as in the insert adapter.
      statement.L0(1, entity.generationId.toInt().toLong())
    }
    if (entity.correlation_id == null) {
      statement.a1(2)
    } else {
      statement.C0(2, entity.correlation_id)
    }
    if (entity.startTime == null) {
      statement.a1(3)
    } else {
      statement.L0(3, entity.startTime)
    }
    // Booleans are written as 1 or 0.
    val _tmp: Int = if (entity.isUploaded) 1 else 0
    statement.L0(4, _tmp.toLong())
    val _tmp_1: Int = if (entity.isSuccessful) 1 else 0
    statement.L0(5, _tmp_1.toLong())
    // Upload argument fields fill the uploadArgument-prefixed columns 6 to 19.
    val argument: UploadBaseArg = entity.uploadArgument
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
    // Lists and collections go in as JSON text. A null result leaves the column NULL.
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
    // Index 20 is the WHERE key and is bound the same way as column 1. A null id compares as NULL
    // in SQL, so no row is updated.
    if (entity.generationId == null) {
      statement.a1(20)
    } else {
      statement.L0(20, entity.generationId.toInt().toLong())
    }
  }
}
