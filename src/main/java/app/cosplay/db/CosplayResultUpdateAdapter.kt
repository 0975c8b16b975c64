/*
 * Overwrites an existing row of the CosplayResultsAiAvatar table from a CosplayResultEntity
 * through Room's update adapter, which prepares createQuery and calls bind for each entity.
 * Placeholders 1 to 19 are bound exactly as in CosplayResultInsertAdapter, column for column. A
 * change to the column list therefore needs matching edits to both adapters' SQL and bind methods.
 * The twentieth placeholder repeats generationId and picks the row that the SET list overwrites.
 */
package app.cosplay.db

import androidx.room.EntityDeletionOrUpdateAdapter
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * With UPDATE OR ABORT, a constraint violation stops this statement and undoes its changes instead
 * of replacing rows as the insert adapter does. Room's handle methods add up the rows changed, so
 * an update whose key matches nothing reports 0.
 */
class CosplayResultUpdateAdapter(
  val `daoImpl`: CosplayResultDaoImpl,
  database: CosplayResultsDatabase,
) : EntityDeletionOrUpdateAdapter<CosplayResultEntity>(database) {
  // SQL of the update statement
  override fun createQuery(): String =
      "UPDATE OR ABORT `CosplayResultsAiAvatar` SET `generationId` = ?,`correlation_id` = ?,`startTime` = ?,`isUploaded` = ?,`isSuccessful` = ?,`uploadArgumentproductId` = ?,`uploadArgumentinvoiceToken` = ?,`uploadArgumentgenderType` = ?,`uploadArgumentpath` = ?,`uploadArgumentcollectionId` = ?,`uploadArgumentskinType` = ?,`uploadArgumentversion` = ?,`uploadArgumentimageListMulti` = ?,`uploadArgumentfaceSwapSelections` = ?,`uploadArgumentfaceSwapCollection` = ?,`uploadArgumentpeopleList` = ?,`uploadArgumentimageList` = ?,`uploadArgumentmodelId` = ?,`uploadArgumentusageState` = ? WHERE `generationId` = ?"

  // Binds the entity's columns, then its key for the WHERE clause
  override fun bind(statement: SupportSQLiteStatement, entity: CosplayResultEntity) {
    // Indexes 1 to 19 follow the SET list in createQuery(). A null field binds SQL NULL.
    if (entity.generationId == null) {
      // Index 1 also writes the key column itself. Because the WHERE clause compares against the
      // same value, the key of the matched row stays unchanged.
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.generationId!!.toInt().toLong())
    }
    if (entity.correlation_id == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.correlation_id!!)
    }
    if (entity.startTime == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, entity.startTime!!)
    }
    // Flags are stored as the integers 1 and 0, as in the insert adapter.
    val _tmp: Int = if (entity.isUploaded) 1 else 0
    statement.bindLong(4, _tmp.toLong())
    val _tmp_1: Int = if (entity.isSuccessful) 1 else 0
    statement.bindLong(5, _tmp_1.toLong())
    // Indexes 6 to 19 take the nested upload argument's fields in the same order as the insert
    // adapter.
    val argument: UploadBaseArg = entity.uploadArgument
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
    // Collections are sent through the DAO's JSON converters, and a null converter result binds
    // NULL.
    val _tmp_2: String? = daoImpl.__converters.selectedPictureMultiListToJsonString(argument.imageListMulti)
    if (_tmp_2 == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, _tmp_2)
    }
    // galbeRioSelections is written to the faceSwapSelections column at index 14, and
    // galbeRioCollection to faceSwapCollection at index 15.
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
    // Index 20 fills the WHERE clause. An entity with generationId 5 binds 5 at both index 1 and
    // index 20 and updates only that row. If generationId is null, generationId = NULL is never
    // true in SQL, so no row changes.
    if (entity.generationId == null) {
      statement.bindNull(20)
    } else {
      statement.bindLong(20, entity.generationId!!.toInt().toLong())
    }
  }
}
