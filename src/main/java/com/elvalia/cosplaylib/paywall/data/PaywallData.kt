/*
 * Carries a paywall's entry context between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, with the deeplink preceded by
 * an int presence flag. Null strings round-trip as null.
 */
package com.elvalia.cosplaylib.paywall.data

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cosplaylib.common.data.Deeplink

data class PaywallData(
    var destination: String? = null,
    var deeplink: Deeplink? = null,
    var ref: String? = null,
    var filter: String? = null,
    var path: String?,
    var customImage: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(destination)
        // Writes 1 when a Deeplink follows and 0 when it is null. For example, a null deeplink
        // writes only 0, so the reader skips Deeplink.CREATOR and reads ref next.
        out.writeInt(deeplink?.let { 1 } ?: 0)
        deeplink?.writeToParcel(out, flags)
        out.writeString(ref)
        out.writeString(filter)
        out.writeString(path)
        out.writeString(customImage)
    }

    companion object CREATOR : Parcelable.Creator<PaywallData> {
        override fun createFromParcel(parcel: Parcel) = PaywallData(
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else Deeplink.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PaywallData?> = arrayOfNulls(size)
    }
}
