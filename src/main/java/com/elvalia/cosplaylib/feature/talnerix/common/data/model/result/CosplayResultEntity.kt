/*
 * Holds a result record (optional id, correlation string, optional start time, upload and success
 * flags, upload argument) and writes it to an Android Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must visit fields in the same order, because the Parcel stores no field
 * names. Nullable numbers carry an int presence flag, and booleans travel as 0/1 ints.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg

data class CosplayResultEntity(

    var generationId: Int? = null,

    var correlation_id: String?,

    var startTime: Long?,

    var isUploaded: Boolean,

    var isSuccessful: Boolean,

    var uploadArgument: UploadBaseArg
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // For generationId = 42 the parcel gets 1 then 42; for null it gets a lone 0, so the
            // reader checks the flag before reading a value.
            generationId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(correlation_id)
            startTime?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
            writeInt(if (isUploaded) 1 else 0)
            writeInt(if (isSuccessful) 1 else 0)
            // The argument is written inline with no class header, so the reader must call
            // UploadBaseArg's creator directly, as the last read.
            uploadArgument.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CosplayResultEntity> {
        override fun createFromParcel(parcel: Parcel): CosplayResultEntity = parcel.run {
            CosplayResultEntity(
                if (readInt() == 0) null else readInt(),
                readString(),
                if (readInt() == 0) null else readLong(),
                readInt() != 0,
                readInt() != 0,
                parcelableCreator<UploadBaseArg>().createFromParcel(this)
            )
        }

        override fun newArray(size: Int): Array<CosplayResultEntity?> = Array(size) { null }
    }
}
