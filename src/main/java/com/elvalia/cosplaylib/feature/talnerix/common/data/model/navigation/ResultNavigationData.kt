/*
 * Packs the arguments for a result screen into one Parcelable. writeToParcel puts resultArg behind
 * a presence flag, writes selections inline with no flag, and writes every string in declaration
 * order. The Parcel constructor consumes exactly that sequence, so a field that is added or moved
 * must change both sides at the same position.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.navigation

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.GalbeRioSelectionList
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData

class ResultNavigationData(
    val resultArg: ResultData?,
    val packNum: String,
    val photoCnt: String?,
    val selections: GalbeRioSelectionList,
    val genderType: String,
    val tagText: String?,
    val customPaywallImage: String?,
    val pathType : String?,
    val title : String?,
    val collection_id: String?,
    val correlationId: String?,
    val result_group: String?
) : Parcelable {
    /**
     * The !! on the second and fifth reads mirrors the non-null packNum and genderType, so a null
     * string at either position throws a NullPointerException instead of building the object.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ResultData.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString(),
        GalbeRioSelectionList.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()

        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag means no ResultData bytes follow, and a 1 means ResultData's own writeToParcel
        // output follows, which the reader passes to ResultData.CREATOR.
        if (resultArg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resultArg.writeToParcel(parcel, flags)
        }
        parcel.writeString(packNum)
        parcel.writeString(photoCnt)
        // selections is non-null and written with no flag, so the reader calls
        // GalbeRioSelectionList's creator unconditionally.
        selections.writeToParcel(parcel, flags)
        // Eight strings follow in declaration order, and among them only genderType must come back
        // non-null.
        parcel.writeString(genderType)
        parcel.writeString(tagText)
        parcel.writeString(customPaywallImage)
        parcel.writeString(pathType)
        parcel.writeString(title)
        parcel.writeString(collection_id)
        parcel.writeString(correlationId)
        parcel.writeString(result_group)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultNavigationData> {
        override fun createFromParcel(parcel: Parcel): ResultNavigationData {
            return ResultNavigationData(parcel)
        }

        override fun newArray(size: Int): Array<ResultNavigationData?> {
            return arrayOfNulls(size)
        }
    }
}
