/*
 * Writes a CosplayResultEntity back over its existing row in CosplayResultsAiAvatar. createQuery
 * supplies one UPDATE statement with 27 placeholders, and bind fills them from the entity. bind
 * flattens uploadArgument, resultUiData and uploadUrlResponse into prefixed columns and
 * JSON-encodes list and object fields through the DAO's converters. Calls reach this adapter
 * through CosplayResultDao.updateResult, which wraps them in a transaction.
 */
package app.results.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * CosplayResult Update Adapter
 */
class CosplayResultUpdateAdapter(
    val __dao: CosplayResultDao,
    database: CosplayResultsDatabase
) : EntityDeletionOrUpdateAdapter<CosplayResultEntity>(database) {
    /**
     * Placeholders 1 to 26 follow the SET list in order, and placeholder 27 is the WHERE key. bind()
     * must fill them in exactly this order, so adding or moving a column means renumbering every
     * index below. Because of OR ABORT, a constraint violation cancels this statement's changes.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `CosplayResultsAiAvatar` SET `purchaseId` = ?,`invoiceToken` = ?,`correlation_id` = ?,`startTime` = ?,`isUploaded` = ?,`productType` = ?,`uploadArgumentproductType` = ?,`uploadArgumentinvoiceToken` = ?,`uploadArgumentroute` = ?,`uploadArgumentcollection_id` = ?,`uploadArgumentimageList` = ?,`uploadArgumentgenderType` = ?,`uploadArgumentskinType` = ?,`uploadArgumentfaceSwapSelections` = ?,`uploadArgumentfaceSwapCollection` = ?,`uploadArgumentmodelId` = ?,`uploadArgumentversion` = ?,`uploadArgumentimageListMulti` = ?,`uploadArgumentpeopleList` = ?,`resultUiDatacontent` = ?,`resultUiDataprocess` = ?,`uploadUrlResponsecorrelation_id` = ?,`uploadUrlResponsecompleted_url` = ?,`uploadUrlResponsemodel_id` = ?,`uploadUrlResponseupload_urls` = ?,`uploadUrlResponsecontent` = ? WHERE `purchaseId` = ?"

    /**
     * Every placeholder is bound on every call, either with a value or with NULL. This leaves no
     * value from an earlier entity on a reused statement, and it makes the null checks in the
     * DAO's reads round-trip cleanly.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: CosplayResultEntity) {
        // purchaseId is bound twice, at 1 in SET and at 27 in WHERE, so the key column is
        // rewritten with its own value. An Int is widened to Long because SQLite statements bind
        // only long integers.
        entity.purchaseId?.let { statement.bindLong(1, it.toLong()) } ?: statement.bindNull(1)
        entity.invoiceToken?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        entity.correlation_id?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        entity.startTime?.let { statement.bindLong(4, it) } ?: statement.bindNull(4)
        // true is stored as 1 and false as 0, which matches the DAO's read rule that any nonzero
        // value is true.
        statement.bindLong(5, (if (entity.isUploaded) 1 else 0).toLong())
        entity.productType?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
        // Unlike the other two nested objects, uploadArgument is not null-checked, so all of
        // placeholders 7 to 19 come from it.
        entity.uploadArgument.let { nested ->
            nested.productType?.let { statement.bindString(7, it) } ?: statement.bindNull(7)
            nested.invoiceToken?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
            nested.route?.let { statement.bindString(9, it) } ?: statement.bindNull(9)
            nested.collection_id?.let { statement.bindString(10, it) } ?: statement.bindNull(10)
            // When the converter returns null, NULL is bound; otherwise the JSON string is stored
            // as text.
            __dao.converters.selectedPictureListToJsonString(nested.imageList)?.let {
                statement.bindString(11, it)
            } ?: statement.bindNull(11)

            nested.genderType?.let { statement.bindString(12, it) } ?: statement.bindNull(12)
            nested.skinType?.let { statement.bindString(13, it) } ?: statement.bindNull(13)

            __dao.converters.galbeRioSelectionListToJsonString(nested.galbeRioSelections)?.let {
                statement.bindString(14, it)
            } ?: statement.bindNull(14)

            __dao.converters.galbeRioCollectionToJsonString(nested.galbeRioCollection)?.let {
                statement.bindString(15, it)
            } ?: statement.bindNull(15)

            nested.modelId?.let { statement.bindString(16, it) } ?: statement.bindNull(16)
            nested.version?.let { statement.bindString(17, it) } ?: statement.bindNull(17)
            __dao.converters.selectedPictureMultiListToJsonString(nested.imageListMulti)?.let {
                statement.bindString(18, it)
            } ?: statement.bindNull(18)

            __dao.converters.peopleListToJsonString(nested.peopleList)?.let {
                statement.bindString(19, it)
            } ?: statement.bindNull(19)
        }

        // When resultUiData is null, both of its columns become NULL. The DAO's reads then turn
        // that back into a null resultUiData.
        entity.resultUiData?.let { resultUiData ->
            __dao.converters.categoryListToJsonString(resultUiData.content)?.let {
                statement.bindString(20, it)
            } ?: statement.bindNull(20)

            __dao.converters.resultProcessToJsonString(resultUiData.process)?.let {
                statement.bindString(21, it)
            } ?: statement.bindNull(21)
        } ?: run {
            statement.bindNull(20)
            statement.bindNull(21)
        }

        // Handle uploadUrlResponse
        entity.uploadUrlResponse?.let { uploadUrl ->
            uploadUrl.correlation_id?.let { statement.bindString(22, it) } ?: statement.bindNull(22)
            uploadUrl.completed_url?.let { statement.bindString(23, it) } ?: statement.bindNull(23)
            uploadUrl.model_id?.let { statement.bindString(24, it) } ?: statement.bindNull(24)
            __dao.converters.uploadUrlListToJsonString(uploadUrl.upload_urls)?.let {
                statement.bindString(25, it)
            } ?: statement.bindNull(25)

            __dao.converters.uploadUploadUrlResponseContentToJsonString(uploadUrl.content)?.let {
                statement.bindString(26, it)
            } ?: statement.bindNull(26)

        } ?: run {
            // Writing NULL to all five response columns is exactly the state the DAO's reads map
            // back to a null uploadUrlResponse.
            statement.bindNull(22)
            statement.bindNull(23)
            statement.bindNull(24)
            statement.bindNull(25)
            statement.bindNull(26)
        }

        // This is the WHERE key. A null purchaseId binds NULL, which never matches `= ?`, so the
        // statement updates no row.
        entity.purchaseId?.let { statement.bindLong(27, it.toLong()) } ?: statement.bindNull(27)
    }
}
