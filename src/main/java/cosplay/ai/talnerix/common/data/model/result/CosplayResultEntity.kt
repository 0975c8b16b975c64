/*
 * Defines the Room row for one cosplay result, which can also be passed between Android components
 * as a Parcelable.
 */
package cosplay.ai.talnerix.common.data.model.result

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import cosplay.ai.talnerix.common.data.model.common.UploadArgument
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse

import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "cosplay_result_entity", )
data class CosplayResultEntity(
    @PrimaryKey(autoGenerate = false)
    var purchaseId: Int? = null,
    val invoiceToken: String?,
    var correlation_id: String?,
    var startTime: Long?,
    var isUploaded: Boolean,
    var productType: String?,
    var uploadArgument: UploadArgument,
    var resultUiData: ResultData?,
    var uploadUrlResponse: UploadUrlResponse?,
) : Parcelable
