package app.results.dao

import androidx.room.i_2
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase
import z4.f_2

/**
 * CosplayResult Update Adapter
 */
class CosplayResultUpdateAdapter(
    val __dao: CosplayResultDao,
    database: CosplayResultsDatabase
) : i_2<CosplayResultEntity>(database) {
    /**
     * Placeholders 1 to 26 follow the SET list in order, and placeholder 27 is the WHERE key. d()
     * must fill them in exactly this order, so adding or moving a column means renumbering every
     * index below. Because of OR ABORT, a constraint violation cancels this statement's changes.
     */
    override fun b(): String =
        "UPDATE OR ABORT `CosplayResultsAiAvatar` SET `purchaseId` = ?,`invoiceToken` = ?,`correlation_id` = ?,`startTime` = ?,`isUploaded` = ?,`productType` = ?,`uploadArgumentproductType` = ?,`uploadArgumentinvoiceToken` = ?,`uploadArgumentroute` = ?,`uploadArgumentcollection_id` = ?,`uploadArgumentimageList` = ?,`uploadArgumentgenderType` = ?,`uploadArgumentskinType` = ?,`uploadArgumentfaceSwapSelections` = ?,`uploadArgumentfaceSwapCollection` = ?,`uploadArgumentmodelId` = ?,`uploadArgumentversion` = ?,`uploadArgumentimageListMulti` = ?,`uploadArgumentpeopleList` = ?,`resultUiDatacontent` = ?,`resultUiDataprocess` = ?,`uploadUrlResponsecorrelation_id` = ?,`uploadUrlResponsecompleted_url` = ?,`uploadUrlResponsemodel_id` = ?,`uploadUrlResponseupload_urls` = ?,`uploadUrlResponsecontent` = ? WHERE `purchaseId` = ?"

    /**
     * Each field is written on both its present and its absent branch, so all 27 positions are
     * covered for every entity.
     */
    override fun d(statement: f_2, entity: CosplayResultEntity) {
        entity.purchaseId?.let { statement.L0(1, it.toLong()) } ?: statement.a1(1)
        entity.invoiceToken?.let { statement.C0(2, it) } ?: statement.a1(2)
        entity.correlation_id?.let { statement.C0(3, it) } ?: statement.a1(3)
        entity.startTime?.let { statement.L0(4, it) } ?: statement.a1(4)
        // Stored as 1 or 0; the DAO reads any non-zero integer back as true.
        statement.L0(5, (if (entity.isUploaded) 1 else 0).toLong())
        entity.productType?.let { statement.C0(6, it) } ?: statement.a1(6)
        // uploadArgument is non-null, so positions 7 to 19 always come from it. Its list and
        // object fields go through the DAO's shared converters as JSON strings.
        entity.uploadArgument.let { nested ->
            nested.productType?.let { statement.C0(7, it) } ?: statement.a1(7)
            nested.invoiceToken?.let { statement.C0(8, it) } ?: statement.a1(8)
            nested.route?.let { statement.C0(9, it) } ?: statement.a1(9)
            nested.collection_id?.let { statement.C0(10, it) } ?: statement.a1(10)
            __dao.converters.selectedPictureListToJsonString(nested.imageList)?.let {
                statement.C0(11, it)
            } ?: statement.a1(11)

            nested.genderType?.let { statement.C0(12, it) } ?: statement.a1(12)
            nested.skinType?.let { statement.C0(13, it) } ?: statement.a1(13)

            __dao.converters.galbeRioSelectionListToJsonString(nested.galbeRioSelections)?.let {
                statement.C0(14, it)
            } ?: statement.a1(14)

            __dao.converters.galbeRioCollectionToJsonString(nested.galbeRioCollection)?.let {
                statement.C0(15, it)
            } ?: statement.a1(15)

            nested.modelId?.let { statement.C0(16, it) } ?: statement.a1(16)
            nested.version?.let { statement.C0(17, it) } ?: statement.a1(17)
            __dao.converters.selectedPictureMultiListToJsonString(nested.imageListMulti)?.let {
                statement.C0(18, it)
            } ?: statement.a1(18)

            __dao.converters.peopleListToJsonString(nested.peopleList)?.let {
                statement.C0(19, it)
            } ?: statement.a1(19)
        }

        // With no resultUiData, both 20 and 21 are covered in run. Readers rebuild ResultData only
        // when at least one of those columns is non-NULL.
        entity.resultUiData?.let { resultUiData ->
            __dao.converters.categoryListToJsonString(resultUiData.content)?.let {
                statement.C0(20, it)
            } ?: statement.a1(20)

            __dao.converters.resultProcessToJsonString(resultUiData.process)?.let {
                statement.C0(21, it)
            } ?: statement.a1(21)
        } ?: run {
            statement.a1(20)
            statement.a1(21)
        }

        // Handle uploadUrlResponse
        entity.uploadUrlResponse?.let { uploadUrl ->
            uploadUrl.correlation_id?.let { statement.C0(22, it) } ?: statement.a1(22)
            uploadUrl.completed_url?.let { statement.C0(23, it) } ?: statement.a1(23)
            uploadUrl.model_id?.let { statement.C0(24, it) } ?: statement.a1(24)
            __dao.converters.uploadUrlListToJsonString(uploadUrl.upload_urls)?.let {
                statement.C0(25, it)
            } ?: statement.a1(25)

            __dao.converters.uploadUploadUrlResponseContentToJsonString(uploadUrl.content)?.let {
                statement.C0(26, it)
            } ?: statement.a1(26)

        } ?: run {
            statement.a1(22)
            statement.a1(23)
            statement.a1(24)
            statement.a1(25)
            statement.a1(26)
        }

        // This is the same purchaseId as position 1, so the matched row keeps its key; an update
        // never moves a row to another purchaseId.
        entity.purchaseId?.let { statement.L0(27, it.toLong()) } ?: statement.a1(27)
    }
}
