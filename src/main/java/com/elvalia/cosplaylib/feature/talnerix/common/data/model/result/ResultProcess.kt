/*
 * Holds seven nullable string fields and makes them Parcelable. writeToParcel writes them in
 * declaration order, and CREATOR reads them back by position alone, so the two lists must always
 * stay in the same order.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

data class ResultProcess(

    var correlation_id: String?,

    var state: String?,

    var operation_type: String?,

    var producer: String?,

    var sub_state: String?,

    var app_platform: String?,

    var app_id: String?

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null field is written as a null string, and readString gives it back as null, so nulls
        // survive the round trip.
        parcel.writeString(correlation_id)
        parcel.writeString(state)
        parcel.writeString(operation_type)
        parcel.writeString(producer)
        parcel.writeString(sub_state)
        parcel.writeString(app_platform)
        parcel.writeString(app_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultProcess> {
        override fun createFromParcel(parcel: Parcel): ResultProcess {
            // The arguments fill the constructor by position, so swapping two reads would silently
            // swap two fields, for example state and producer, because every field is String?.
            return ResultProcess(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ResultProcess?> {
            return arrayOfNulls(size)
        }
    }

}
