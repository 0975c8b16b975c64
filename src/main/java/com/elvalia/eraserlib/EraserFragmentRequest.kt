/*
 * Carries the inputs for opening the eraser fragment across a Parcel; writeToParcel and CREATOR
 * must handle fields in the same order, with enums stored by name and the optional transformation
 * guarded by a presence flag.
 */
package com.elvalia.eraserlib

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.aifilterslib.operations.eraser.controller.request.EraserMethodType

data class EraserFragmentRequest(
    val filePath: String,
    val appID: String,
    val callerID: String,
    val eraserMethodType: EraserMethodType,
    val imageTransformationData: ImageTransformationData?,
    val showBoosterViewOnLoading: Boolean,
    val actionBarStyle: ActionBarStyle
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EraserFragmentRequest> = object : Parcelable.Creator<EraserFragmentRequest> {
            override fun createFromParcel(parcel: Parcel): EraserFragmentRequest {
                // Reads in write order: three strings, the method type name, a flag plus the
                // optional transformation, the booster flag, then the bar style.
                return EraserFragmentRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    EraserMethodType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else ImageTransformationData.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    ActionBarStyle.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<EraserFragmentRequest?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(filePath)
            writeString(appID)
            writeString(callerID)
            writeString(eraserMethodType.name)
            // 0 means absent and nothing follows; 1 means the transformation's float array comes
            // next and is read back through its own CREATOR.
            if (imageTransformationData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                imageTransformationData.writeToParcel(out, flags)
            }
            // Booleans travel as ints, 1 for true and 0 for false; on read, any nonzero value
            // becomes true.
            writeInt(if (showBoosterViewOnLoading) 1 else 0)
            writeString(actionBarStyle.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
