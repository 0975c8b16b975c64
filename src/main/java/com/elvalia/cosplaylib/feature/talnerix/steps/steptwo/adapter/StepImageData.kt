/*
 * Carries one image entry for a list adapter and flattens it to and from a Parcel by hand.
 * writeToParcel and StepImageDataCreator must agree on field order: the id string, then a
 * presence-flagged resourceId, then a presence-flagged checkImage.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.adapter

import android.os.Parcel
import android.os.Parcelable


import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

data class StepImageData(
    override val id: String?,
    val resourceId: Int?,
    val checkImage: Boolean?
) : BaseAdapterData, Parcelable {

    class StepImageDataCreator : Parcelable.Creator<StepImageData> {
        override fun createFromParcel(parcel: Parcel): StepImageData {
            // Arguments are evaluated left to right, so each read consumes the Parcel in the order
            // writeToParcel wrote it. A flag of 0 yields null and reads no value after it.
            return StepImageData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<StepImageData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present).
        if (resourceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resourceId)
        }
        if (checkImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (checkImage) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StepImageData> = StepImageDataCreator()
    }
}
