/*
 * Wraps an optional UploadUrlResponse in a data field and parcels it behind a presence flag, so a
 * null payload takes up one int.
 */
package cosplay.ai.talnerix.common.data.model.galberio.response

import android.os.Parcel
import android.os.Parcelable

data class UploadUrlDataResponse(
    val data: UploadUrlResponse?
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested response writes straight into the same parcel after the flag.
                // createFromParcel must therefore pass that same parcel, at that position, to
                // UploadUrlResponse.CREATOR.
                data.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadUrlDataResponse> {
        override fun createFromParcel(parcel: Parcel): UploadUrlDataResponse {
            return UploadUrlDataResponse(
                if (parcel.readInt() == 0) null else {
                    UploadUrlResponse.CREATOR.createFromParcel(
                        parcel
                    )
                }
            )
        }

        override fun newArray(size: Int): Array<UploadUrlDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
