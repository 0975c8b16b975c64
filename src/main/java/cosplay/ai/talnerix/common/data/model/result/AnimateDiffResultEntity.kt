/*
 * Bundles purchase, invoice, timing, upload and result fields into one mutable object that can
 * travel through an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order with the same presence flags, because a parcel holds no field names and
 * any mismatch misreads every later value.
 */
package cosplay.ai.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import cosplay.ai.talnerix.common.data.model.common.UploadAnimatedDiffArgument
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse

data class AnimateDiffResultEntity(
    var purchaseId:Int? = null,
    val invoiceToken: String?,
    var correlation_id: String?,
    var startTime: Long?,
    var isUploaded: Boolean,
    var productType: String?,
    var uploadArgument : UploadAnimatedDiffArgument,
    var resultUiData: ResultData?,
    var uploadUrlResponse: UploadUrlResponse?,
) : Parcelable {
    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel wrote. For example, a
     * null purchaseId was written as a single 0, while 42 was written as 1 then 42.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readInt() != 0,
        parcel.readString(),
        parcelableCreator<UploadAnimatedDiffArgument>().createFromParcel(parcel),
        parcel.readInt().takeIf { it != 0 }?.let { ResultData.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { UploadUrlResponse.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        val purchaseId = this.purchaseId
        // Each nullable field is written only when present, so its flag tells the reader whether
        // to consume a value.
        if (purchaseId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(purchaseId)
        }
        parcel.writeString(invoiceToken)
        parcel.writeString(correlation_id)
        val startTime = this.startTime
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        // The Boolean is stored as an int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isUploaded) 1 else 0)
        parcel.writeString(productType)
        // uploadArgument is non-null, so it gets no presence flag and its data directly follows
        // productType.
        uploadArgument.writeToParcel(parcel, flags)
        val resultUiData = this.resultUiData
        if (resultUiData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resultUiData.writeToParcel(parcel, flags)
        }
        val uploadUrlResponse = this.uploadUrlResponse
        if (uploadUrlResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            uploadUrlResponse.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to recreate instances, and newArray returns
     * an array filled with nulls for the caller to populate.
     */
    companion object CREATOR : Parcelable.Creator<AnimateDiffResultEntity> {
        override fun createFromParcel(parcel: Parcel): AnimateDiffResultEntity {
            return AnimateDiffResultEntity(parcel)
        }

        override fun newArray(size: Int): Array<AnimateDiffResultEntity?> {
            return arrayOfNulls(size)
        }
    }
}
