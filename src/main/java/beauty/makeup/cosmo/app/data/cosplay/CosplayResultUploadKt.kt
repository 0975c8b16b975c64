/*
 * Builds the upload UI model from a stored cosplay result entity by passing its fields in
 * constructor order, converting the upload argument and leaving one slot null.
 */
package beauty.makeup.cosmo.app.data.cosplay

import cosplay.ai.talnerix.common.data.model.common.toUploadArgBase
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity

fun CosplayResultEntity.toUploadUiModel(): UploadUiModel {
    return UploadUiModel(
        purchaseId,
        invoiceToken,
        correlation_id,
        startTime,
        isUploaded,
        productType,
        uploadArgument.toUploadArgBase(),
        resultUiData,
        null,
        uploadUrlResponse
    )
}
