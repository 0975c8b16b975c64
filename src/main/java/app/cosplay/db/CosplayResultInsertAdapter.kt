/*
 * Writes one CosplayResultEntity as a row of the CosplayResultsAiAvatar table through Room's
 * insertion adapter: Room prepares the SQL from createQuery and calls bind for each entity before
 * it runs the statement. The entity's own fields and the fields of its nested UploadBaseArg are
 * flattened into nineteen columns, and the nested ones carry the uploadArgument prefix. List and
 * collection fields become JSON text through the converters held on the DAO. Because of INSERT OR
 * REPLACE, a row that clashes with a unique key is deleted and replaced rather than making the
 * insert fail.
 */
package app.cosplay.db

import androidx.room.EntityInsertionAdapter
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * In the shown code daoImpl is used only to reach its __converters. The database goes to the Room
 * base class, which prepares the statement against it.
 */
class CosplayResultInsertAdapter(
  val `daoImpl`: CosplayResultDaoImpl,
  database: CosplayResultsDatabase,
) : EntityInsertionAdapter<CosplayResultEntity>(database) {
  // SQL of the insert statement
  override fun createQuery(): String =
      "INSERT OR REPLACE INTO `CosplayResultsAiAvatar` (`generationId`,`correlation_id`,`startTime`,`isUploaded`,`isSuccessful`,`uploadArgumentproductId`,`uploadArgumentinvoiceToken`,`uploadArgumentgenderType`,`uploadArgumentpath`,`uploadArgumentcollectionId`,`uploadArgumentskinType`,`uploadArgumentversion`,`uploadArgumentimageListMulti`,`uploadArgumentfaceSwapSelections`,`uploadArgumentfaceSwapCollection`,`uploadArgumentpeopleList`,`uploadArgumentimageList`,`uploadArgumentmodelId`,`uploadArgumentusageState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  // Binds the entity's columns to the statement's placeholders
  override fun bind(statement: SupportSQLiteStatement, resultEntity: CosplayResultEntity) {
    // Placeholder indexes are 1-based and must follow the column order in createQuery(). A null field binds
    // SQL NULL.
    if (resultEntity.generationId == null) {
      statement.bindNull(1)
    } else {
      // A non-null generationId is bound as an integer value, and a null one leaves the column as
      // SQL NULL.
      statement.bindLong(1, resultEntity.generationId!!.toInt().toLong())
    }
    if (resultEntity.correlation_id == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, resultEntity.correlation_id!!)
    }
    if (resultEntity.startTime == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, resultEntity.startTime!!)
    }
    // SQLite has no boolean type, so the two flags are stored as 1 for true and 0 for false. For
    // example, a successful result that is not yet uploaded binds 0 at index 4 and 1 at index 5.
    val _tmp: Int = if (resultEntity.isUploaded) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    val _tmp_1: Int = if (resultEntity.isSuccessful) 1 else 0
    statement.bindLong(5, _tmp_1.toLong())
    // From index 6 on, every column comes from the nested upload argument, and its plain string
    // fields bind as text or NULL.
    val argument: UploadBaseArg = resultEntity.uploadArgument
    if (argument.productId == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, argument.productId!!)
    }
    if (argument.invoiceToken == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, argument.invoiceToken!!)
    }
    if (argument.genderType == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, argument.genderType!!)
    }
    if (argument.path == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, argument.path!!)
    }
    if (argument.collectionId == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, argument.collectionId!!)
    }
    if (argument.skinType == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, argument.skinType!!)
    }
    if (argument.version == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, argument.version!!)
    }
    // Complex fields are turned into JSON strings by the DAO's converters. When a converter
    // returns null, the column gets NULL instead of text.
    val _tmp_2: String? = daoImpl.__converters.selectedPictureMultiListToJsonString(argument.imageListMulti)
    if (_tmp_2 == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, _tmp_2)
    }
    // galbeRioSelections is cast to a nullable list of GalbeRioSelectionLocal for the converter
    // and lands in the faceSwapSelections column at index 14. galbeRioCollection likewise goes to
    // faceSwapCollection at index 15.
    val _tmp_3: String? = daoImpl.__converters.galbeRioSelectionListToJsonString(argument.galbeRioSelections as List<com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal>?)
    if (_tmp_3 == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, _tmp_3)
    }
    val _tmp_4: String? = daoImpl.__converters.galbeRioCollectionToJsonString(argument.galbeRioCollection)
    if (_tmp_4 == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, _tmp_4)
    }
    val _tmp_5: String? = daoImpl.__converters.peopleListToJsonString(argument.peopleList)
    if (_tmp_5 == null) {
      statement.bindNull(16)
    } else {
      statement.bindString(16, _tmp_5)
    }
    val _tmp_6: String? = daoImpl.__converters.selectedPictureListToJsonString(argument.imageList)
    if (_tmp_6 == null) {
      statement.bindNull(17)
    } else {
      statement.bindString(17, _tmp_6)
    }
    // modelId and usageState fill the last two placeholders, 18 and 19, because they follow the
    // JSON columns in the column list.
    if (argument.modelId == null) {
      statement.bindNull(18)
    } else {
      statement.bindString(18, argument.modelId!!)
    }
    if (argument.usageState == null) {
      statement.bindNull(19)
    } else {
      statement.bindString(19, argument.usageState!!)
    }
  }
}
