/*
 * Moves the arguments for a result screen through an Android Parcel: an optional ResultData, pack
 * and photo details, a required selection list, gender and display strings, and an optional
 * ZalreRioGenerationResultData. Parcel values are read back by position, so writeToParcel and the
 * Parcel constructor must keep the same field order. CREATOR is what the platform calls to rebuild
 * an instance. Nested objects are written through their own writeToParcel and read back through
 * their CREATORs.
 */
package cosplay.ai.talnerix.common.data.model.navigation

import android.os.Parcel
import android.os.Parcelable

import cosplay.ai.talnerix.common.data.model.result.ZalreRioGenerationResultData
import cosplay.ai.talnerix.common.data.model.result.GalbeRioSelectionList
import cosplay.ai.talnerix.common.data.model.result.ResultData

class ResultNavigationData(
    val resultArg: ResultData?,
    val packNum: String,
    val packType: String?,
    val photoCnt: String?,
    val selections: GalbeRioSelectionList,
    val genderType: String,
    val tagText: String?,
    val customPaywallImage: String?,
    val pathType: String?,
    val title: String?,
    val collection_id: String?,
    val result_group: String?,
    val zalreRioGenerationResultData: ZalreRioGenerationResultData?,
) : Parcelable {

    // Optional values are preceded by a marker: 0 when absent, 1 when present.
    constructor(parcel: Parcel) : this(
        resultArg = if (parcel.readInt() == 0) null else ResultData.CREATOR.createFromParcel(parcel),
        packNum = parcel.readString()!!,
        packType = parcel.readString(),
        photoCnt = parcel.readString(),
        selections = GalbeRioSelectionList.CREATOR.createFromParcel(parcel),
        genderType = parcel.readString()!!,
        tagText = parcel.readString(),
        customPaywallImage = parcel.readString(),
        pathType = parcel.readString(),
        title = parcel.readString(),
        collection_id = parcel.readString(),
        result_group = parcel.readString(),
        zalreRioGenerationResultData = if (parcel.readInt() != 0)
            ZalreRioGenerationResultData.CREATOR.createFromParcel(parcel) else null
    )

    /**
     * The field order here must match the Parcel constructor exactly. Adding, dropping or moving a
     * field on one side only shifts every later read onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (resultArg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested result is written right after its marker, so ResultData's CREATOR must
            // read back exactly the bytes written here.
            resultArg.writeToParcel(parcel, flags)
        }
        // packNum and genderType are read back with !!, so a null reaching the parcel for either
        // would throw NullPointerException when the object is rebuilt.
        parcel.writeString(packNum)
        parcel.writeString(packType)
        parcel.writeString(photoCnt)
        // selections gets no marker because it can never be null; the reader always calls
        // GalbeRioSelectionList.CREATOR at this position.
        selections.writeToParcel(parcel, flags)
        parcel.writeString(genderType)
        parcel.writeString(tagText)
        parcel.writeString(customPaywallImage)
        parcel.writeString(pathType)
        parcel.writeString(title)
        parcel.writeString(collection_id)
        parcel.writeString(result_group)
        // This marker mirrors the read side, where any nonzero value means a
        // ZalreRioGenerationResultData follows.
        if (zalreRioGenerationResultData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            zalreRioGenerationResultData.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResultNavigationData> {
        override fun createFromParcel(parcel: Parcel): ResultNavigationData {
            return ResultNavigationData(parcel)
        }

        override fun newArray(size: Int): Array<ResultNavigationData?> {
            return arrayOfNulls(size)
        }
    }
}
