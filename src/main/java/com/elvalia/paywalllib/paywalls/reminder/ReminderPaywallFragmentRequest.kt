package com.elvalia.paywalllib.paywalls.reminder

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData

/**
 * Configuration data class required for initializing a Reminder Paywall screen.
 *
 * This defines:
 * - The key under which the result is identified.
 * - The product to display (via [paywallProductInfo]).
 * - Whether system window insets are handled.
 */
data class ReminderPaywallFragmentRequest(
    /**
     * The key used to identify this request and its result.
     */
    val requestKey: String,

    /**
     * An optional identifier of the filter context.
     */
    val filterId: String?,

    /**
     * An optional description of how the paywall was launched.
     */
    val launchType: String?,

    /**
     * The product information to display.
     */
    val paywallProductInfo: PaywallProductInfo.ReminderPaywallProductInfo?,

    /**
     * Controls whether to handle system window insets (status bar/navigation bar).
     */
    val handleInsets: Boolean,

    val paywallTestData: PaywallTestData?
) : Parcelable {

    /**
     * Custom creator for Parcelable implementation.
     */
    companion object CREATOR : Parcelable.Creator<ReminderPaywallFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): ReminderPaywallFragmentRequest {
            // Reads must follow the exact order of writeToParcel: three strings, a presence flag
            // and product, the insets flag, then a presence flag and test data.
            return ReminderPaywallFragmentRequest(
                requestKey = parcel.readString()!!,
                filterId = parcel.readString(),
                launchType = parcel.readString(),
                paywallProductInfo = if (parcel.readInt() == 0) null else PaywallProductInfo.ReminderPaywallProductInfo.CREATOR.createFromParcel(
                    parcel
                ),
                handleInsets = parcel.readInt() != 0,
                paywallTestData = if (parcel.readInt() != 0) PaywallTestData.CREATOR.createFromParcel(
                    parcel
                ) else null,
            )
        }

        override fun newArray(size: Int): Array<ReminderPaywallFragmentRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled representation.
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // requestKey is written first and must be non-null, because createFromParcel reads it back
        // with a non-null assertion.
        parcel.writeString(requestKey)
        parcel.writeString(filterId)
        parcel.writeString(launchType)

        // Nullable objects are preceded by a presence int: 0 means null and nothing follows, 1
        // means the object's own fields follow.
        if (paywallProductInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paywallProductInfo.writeToParcel(parcel, flags)
        }
        // The boolean is stored as an int, 1 or 0, and any non-zero value reads back as true.
        parcel.writeInt(if (handleInsets) 1 else 0)

        // Same presence scheme as the product; this must stay last to match the final read in
        // createFromParcel.
        if (paywallTestData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paywallTestData.writeToParcel(parcel, flags)
        }
    }
}
