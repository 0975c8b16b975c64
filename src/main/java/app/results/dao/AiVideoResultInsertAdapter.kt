/*
 * Writes one AiVideoResultEntity as one CosplayAiVideoResults row. Room calls createQuery once for
 * the statement and bind for each entity. bindAiVideoResultColumns fills the 24 placeholders and
 * is shared with the update adapter, so both statements keep one column order. The DAO supplies
 * the converters that turn lists and nested objects into text.
 */
package app.results.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase

/**
 * Inserts AiVideoResultEntity rows into CosplayAiVideoResults. The embedded upload argument,
 * result data and upload URL response are flattened into columns named with their prefixes.
 */
class AiVideoResultInsertAdapter(
    val __dao: AiVideoResultDaoImpl,
    database: CosplayResultsDatabase
) : EntityInsertionAdapter<AiVideoResultEntity>(database) {

    /**
     * OR REPLACE means a row that breaks a uniqueness constraint of the table is deleted before
     * the new row is written, so inserting the same result twice leaves one row. The column list's
     * order is the order the binder must follow.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `CosplayAiVideoResults` (`purchaseId`,`invoiceToken`,`correlation_id`,`startTime`,`isUploaded`,`productType`,`uploadArgumentproductType`,`uploadArgumentinvoiceToken`,`uploadArgumentroute`,`uploadArgumentcollection_id`,`uploadArgumentgenderType`,`uploadArgumentskinType`,`uploadArgumentfaceSwapSelections`,`uploadArgumentfaceSwapCollection`,`uploadArgumentmodelId`,`uploadArgumentversion`,`uploadArgumentimageListMulti`,`uploadArgumentpeopleList`,`zalreRioGenerationResultDatacontent`,`uploadUrlResponsecorrelation_id`,`uploadUrlResponsecompleted_url`,`uploadUrlResponsemodel_id`,`uploadUrlResponseupload_urls`,`uploadUrlResponsecontent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: AiVideoResultEntity) {
        bindAiVideoResultColumns(statement, entity, __dao)
    }
}

/**
 * Binds the 24 columns of CosplayAiVideoResults, in table order, to positions 1 to 24. Lists and
 * nested objects are stored as JSON text from the DAO's converters.
 */
internal fun bindAiVideoResultColumns(
    statement: SupportSQLiteStatement,
    entity: AiVideoResultEntity,
    dao: AiVideoResultDaoImpl
) {
    val converters = dao.converters
    // A null becomes SQL NULL rather than the text "null", so nullable columns read back as null.
    fun text(index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }
    // For example, a purchaseId of 7 binds the integer 7, and a missing id binds NULL.
    entity.purchaseId?.let { statement.bindLong(1, it.toLong()) } ?: statement.bindNull(1)
    text(2, entity.invoiceToken)
    text(3, entity.correlation_id)
    entity.startTime?.let { statement.bindLong(4, it) } ?: statement.bindNull(4)
    // SQLite has no boolean type, so true is stored as 1 and false as 0.
    statement.bindLong(5, if (entity.isUploaded) 1L else 0L)
    text(6, entity.productType)
    // The upload argument is read without a null check, so columns 7 to 18 are always taken from
    // it.
    val argument = entity.uploadArgument
    text(7, argument.productType)
    text(8, argument.invoiceToken)
    text(9, argument.route)
    text(10, argument.collection_id)
    text(11, argument.genderType)
    text(12, argument.skinType)
    text(13, converters.galbeRioSelectionListToJsonString(argument.galbeRioSelections))
    text(14, converters.galbeRioCollectionToJsonString(argument.galbeRioCollection))
    text(15, argument.modelId)
    text(16, argument.version)
    text(17, converters.selectedPictureMultiListToJsonString(argument.imageListMulti))
    text(18, converters.peopleListToJsonString(argument.peopleList))
    val resultData = entity.zalreRioGenerationResultData
    // With no generation result, only its single content column is NULL.
    if (resultData == null) {
        statement.bindNull(19)
    } else {
        text(19, converters.zalreRioContentItemListToJsonString(resultData.content))
    }
    val response = entity.uploadUrlResponse
    // A missing upload URL response nulls all five of its columns, 20 through 24 inclusive, so no
    // response fields from a former write remain in a replaced row.
    if (response == null) {
        for (index in 20..24) statement.bindNull(index)
    } else {
        text(20, response.correlation_id)
        text(21, response.completed_url)
        text(22, response.model_id)
        text(23, converters.uploadUrlListToJsonString(response.upload_urls))
        text(24, converters.uploadUploadUrlResponseContentToJsonString(response.content))
    }
}
