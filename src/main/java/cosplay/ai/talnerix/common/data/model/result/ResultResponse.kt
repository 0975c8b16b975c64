/*
 * Carries one optional GenericResponseData through a Parcel, written as an int flag followed by
 * the data's own parcel form when it is present.
 */
package cosplay.ai.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

import cosplay.ai.talnerix.common.data.model.result.response.GenericResponseData

class ResultResponse(
    val data: GenericResponseData?
    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val responseData = data
        if (responseData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            responseData.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResultResponse> {
        override fun createFromParcel(parcel: Parcel): ResultResponse {
            // A 0 flag yields null without reading further; any other value hands the rest of the
            // parcel to GenericResponseData.CREATOR.
            return ResultResponse(
                if (parcel.readInt() == 0) null else GenericResponseData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ResultResponse?> {
            return arrayOfNulls(size)
        }
    }
}
