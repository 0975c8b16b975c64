/*
 * Holds a video result record with the same fields as the image result, and flattens it into an
 * Android Parcel by hand. The writer and CREATOR must walk fields in one fixed order, since the
 * Parcel has no names. Optional id and start time get an int presence flag before the value, and
 * the two booleans are stored as ints.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg

data class CosplayVideoResultEntity(

    var generationId: Int? = null,

    var correlation_id: String?,

    var startTime: Long?,

    var isUploaded: Boolean,

    var isSuccessful: Boolean,

    var uploadArgument: UploadBaseArg
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            generationId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(correlation_id)
            // A null startTime writes only 0; a value such as 1000 writes 1 then the long 1000, so
            // the layout length depends on presence.
            startTime?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeInt(if (isUploaded) 1 else 0)
            writeInt(if (isSuccessful) 1 else 0)
            // Written with no type header, which is why createFromParcel rebuilds it through
            // UploadBaseArg's creator rather than readParcelable.
            uploadArgument.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CosplayVideoResultEntity> {
        override fun createFromParcel(parcel: Parcel): CosplayVideoResultEntity = parcel.run {
            CosplayVideoResultEntity(
                if (readInt() == 0) null else readInt(),
                readString(),
                if (readInt() == 0) null else readLong(),
                readInt() != 0,
                readInt() != 0,
                parcelableCreator<UploadBaseArg>().createFromParcel(this)
            )
        }

        override fun newArray(size: Int): Array<CosplayVideoResultEntity?> = Array(size) { null }
    }
}
