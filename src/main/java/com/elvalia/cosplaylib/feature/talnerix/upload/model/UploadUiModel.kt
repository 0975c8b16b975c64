/*
 * Holds the state of one upload and moves it through a Parcel or into a CosplayResultEntity.
 * writeToParcel writes generationId and startTime behind presence flags, correlation_id as a
 * string and both booleans as 1/0 ints, then hands uploadArgument to its own writeToParcel.
 * UploadUiModelCreator reads the values back in exactly that order.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable


import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity

data class UploadUiModel(
    val generationId: Int?,
    val correlation_id: String?,
    val startTime: Long?,
    val isUploaded: Boolean,
    val isSuccessful: Boolean,
    val uploadArgument: UploadBaseArg,
) : Parcelable {

    class UploadUiModelCreator : Parcelable.Creator<UploadUiModel> {
        override fun createFromParcel(parcel: Parcel): UploadUiModel {
            return UploadUiModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<UploadBaseArg>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UploadUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present).
        if (generationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(generationId)
        }
        parcel.writeString(correlation_id)
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        parcel.writeInt(if (isUploaded) 1 else 0)
        parcel.writeInt(if (isSuccessful) 1 else 0)
        uploadArgument.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadUiModel> = UploadUiModelCreator()
    }

    /**
     * Fields are passed by position, so this order must match the parameter order of
     * CosplayResultEntity's constructor.
     */
    fun toCosplayResultEntity(): CosplayResultEntity = CosplayResultEntity(
        generationId,
        correlation_id,
        startTime,
        isUploaded,
        isSuccessful,
        uploadArgument
    )
}
