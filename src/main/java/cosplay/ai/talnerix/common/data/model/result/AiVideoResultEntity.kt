/*
 * Carries the state of one AI video job across Android Parcel boundaries: purchase id, tokens,
 * start time, upload flag, upload argument, generation result and upload URL response. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. The nullable Int,
 * the nullable Long and the two nullable nested objects are each preceded by a 0/1 presence
 * marker. Nullable strings rely on Parcel's own null handling for writeString and readString. The
 * isReady extension treats a job as ready as soon as a generation result is present.
 */
package cosplay.ai.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

import cosplay.ai.talnerix.common.data.model.common.UploadAiVideoArgument
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse

data class AiVideoResultEntity(
    var purchaseId: Int? = null,
    val invoiceToken: String?,
    var correlation_id: String?,
    var startTime: Long?,
    var isUploaded: Boolean,
    var productType: String?,
    var uploadArgument: UploadAiVideoArgument,
    var zalreRioGenerationResultData: ZalreRioGenerationResultData?,
    var uploadUrlResponse: UploadUrlResponse?
) : Parcelable {
    // Constructor from Parcel for Parcelable; nullable values are preceded by a 0/1 marker
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString(),
        uploadArgument = UploadAiVideoArgument.CREATOR.createFromParcel(parcel),
        zalreRioGenerationResultData = if (parcel.readInt() == 0) null else ZalreRioGenerationResultData.CREATOR.createFromParcel(parcel),
        uploadUrlResponse = if (parcel.readInt() != 0) UploadUrlResponse.CREATOR.createFromParcel(parcel) else null
    )

    // Writes data to Parcel for Parcelable
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local so the var property can be smart-cast to Int; null writes a single 0,
        // while a value such as 42 writes 1 and then 42.
        val purchaseId = this.purchaseId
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
        // The boolean is stored as an int, 1 or 0, and read back as true for any nonzero value.
        parcel.writeInt(if (isUploaded) 1 else 0)
        parcel.writeString(productType)
        // Written with no presence marker because the property is non-null; the constructor reads
        // it right after productType, so moving this call would shift every later field.
        uploadArgument.writeToParcel(parcel, flags)
        val zalreRioGenerationResultData = this.zalreRioGenerationResultData
        if (zalreRioGenerationResultData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            zalreRioGenerationResultData.writeToParcel(parcel, flags)
        }
        // The constructor tests this marker with the condition inverted (!= 0 yields the object),
        // which still matches the layout: 1 followed by the payload, or 0 alone.
        val uploadUrlResponse = this.uploadUrlResponse
        if (uploadUrlResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            uploadUrlResponse.writeToParcel(parcel, flags)
        }
    }

    // Describes the kinds of special objects contained in this Parcelable's marshaled representation
    override fun describeContents(): Int {
        return 0
    }

    // Required object for Parcelable
    companion object CREATOR : Parcelable.Creator<AiVideoResultEntity> {
        // Creates a new instance from the Parcel
        override fun createFromParcel(parcel: Parcel): AiVideoResultEntity {
            // Delegates to the secondary constructor, which consumes the parcel from its current
            // read position.
            return AiVideoResultEntity(parcel)
        }

        // Creates a new array of entities
        override fun newArray(size: Int): Array<AiVideoResultEntity?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Kiểm tra kết quả Video đã sẵn sàng hay không
 */
val AiVideoResultEntity.isReady get() = zalreRioGenerationResultData != null
