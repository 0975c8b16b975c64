/*
 * Carries the state of one upload between screens as a Parcelable. It holds purchase and invoice
 * identifiers, timing, the upload argument, and any server responses or results. isUploaded and
 * uploadArgument are the only non-null properties.
 */
package beauty.makeup.cosmo.app.data.cosplay

import android.os.Parcelable
import cosplay.ai.talnerix.common.data.model.common.UploadBaseArg
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse
import cosplay.ai.talnerix.common.data.model.result.ZalreRioGenerationResultData
import cosplay.ai.talnerix.common.data.model.result.ResultData
import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadUiModel(
    val purchaseId: Int?,
    val invoiceToken: String?,
    val correlation_id: String?,
    val startTime: Long?,
    val isUploaded: Boolean,
    val productType: String?,
    val uploadArgument: UploadBaseArg,
    val resultUiData: ResultData?,
    val zalreRioGenerationResultData: ZalreRioGenerationResultData?,
    val uploadUrlResponse: UploadUrlResponse?,
) : Parcelable
