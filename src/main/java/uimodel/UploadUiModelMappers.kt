package uimodel

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.upload.model.UploadUiModel

/**
 * The upload screen's model of a stored image result: the same six fields, in the same order.
 */
fun CosplayResultEntity.toUploadUiModel(): UploadUiModel =
    UploadUiModel(generationId, correlation_id, startTime, isUploaded, isSuccessful, uploadArgument)

/**
 * The upload screen's model of a stored video result; the same fields as an image result.
 */
fun CosplayVideoResultEntity.toVideoUploadUiModel(): UploadUiModel =
    UploadUiModel(generationId, correlation_id, startTime, isUploaded, isSuccessful, uploadArgument)
