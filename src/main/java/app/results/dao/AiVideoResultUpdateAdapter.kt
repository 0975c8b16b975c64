/*
 * Updates an existing CosplayAiVideoResults row in place. bindAiVideoResultColumns fills SET
 * positions 1 to 24 in the same order as the insert. The row's own purchaseId then goes to
 * position 25, which selects the row to change.
 */
package app.results.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase

/**
 * Writes an AiVideoResultEntity back to its row, found by purchaseId (placeholder 25).
 */
class AiVideoResultUpdateAdapter(
    val __dao: AiVideoResultDaoImpl,
    database: CosplayResultsDatabase
) : EntityDeletionOrUpdateAdapter<AiVideoResultEntity>(database) {

    /**
     * OR ABORT means a constraint conflict fails this statement and leaves the row as it was.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `CosplayAiVideoResults` SET `purchaseId` = ?,`invoiceToken` = ?,`correlation_id` = ?,`startTime` = ?,`isUploaded` = ?,`productType` = ?,`uploadArgumentproductType` = ?,`uploadArgumentinvoiceToken` = ?,`uploadArgumentroute` = ?,`uploadArgumentcollection_id` = ?,`uploadArgumentgenderType` = ?,`uploadArgumentskinType` = ?,`uploadArgumentfaceSwapSelections` = ?,`uploadArgumentfaceSwapCollection` = ?,`uploadArgumentmodelId` = ?,`uploadArgumentversion` = ?,`uploadArgumentimageListMulti` = ?,`uploadArgumentpeopleList` = ?,`zalreRioGenerationResultDatacontent` = ?,`uploadUrlResponsecorrelation_id` = ?,`uploadUrlResponsecompleted_url` = ?,`uploadUrlResponsemodel_id` = ?,`uploadUrlResponseupload_urls` = ?,`uploadUrlResponsecontent` = ? WHERE `purchaseId` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: AiVideoResultEntity) {
        bindAiVideoResultColumns(statement, entity, __dao)
        // Position 25 comes after all 24 SET values. A null purchaseId binds NULL, and `= NULL`
        // matches no row, so such an entity updates nothing.
        entity.purchaseId?.let { statement.bindLong(25, it.toLong()) } ?: statement.bindNull(25)
    }
}
