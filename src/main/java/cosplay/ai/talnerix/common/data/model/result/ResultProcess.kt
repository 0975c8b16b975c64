/*
 * Holds seven nullable string fields that describe a process and writes them to a Parcel as seven
 * writeString calls. createFromParcel reads them back by position in the constructor's argument
 * order, which matches the write order. Adding or moving a field means changing both sequences
 * together.
 */
package cosplay.ai.talnerix.common.data.model.result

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
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(correlation_id)
        parcel.writeString(state)
        parcel.writeString(operation_type)
        parcel.writeString(producer)
        parcel.writeString(sub_state)
        parcel.writeString(app_platform)
        parcel.writeString(app_id)
    }

    companion object CREATOR : Parcelable.Creator<ResultProcess> {
        override fun createFromParcel(parcel: Parcel): ResultProcess {
            // Arguments are evaluated left to right, so the first readString fills correlation_id
            // and the last fills app_id.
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
