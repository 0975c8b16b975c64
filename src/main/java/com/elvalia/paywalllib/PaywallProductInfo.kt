package com.elvalia.paywalllib

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The store products a paywall offers, as the app configures them. */
sealed class PaywallProductInfo : Parcelable {

    /** The reminder paywall offers one subscription. */
    data class ReminderPaywallProductInfo(val productId: String) : PaywallProductInfo() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(productId)
        }

        companion object CREATOR : Parcelable.Creator<ReminderPaywallProductInfo> {
            override fun createFromParcel(parcel: Parcel): ReminderPaywallProductInfo =
                ReminderPaywallProductInfo(parcel.readString()!!)

            override fun newArray(size: Int): Array<ReminderPaywallProductInfo?> = arrayOfNulls(size)
        }
    }

    /** The social proof paywall offers a monthly and a yearly subscription. */
    data class SocialProofPaywallProductInfo(
        val monthlyProductId: String,
        val yearlyProductId: String,
    ) : PaywallProductInfo() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(monthlyProductId)
            parcel.writeString(yearlyProductId)
        }

        companion object CREATOR : Parcelable.Creator<SocialProofPaywallProductInfo> {
            override fun createFromParcel(parcel: Parcel): SocialProofPaywallProductInfo =
                SocialProofPaywallProductInfo(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<SocialProofPaywallProductInfo?> = arrayOfNulls(size)
        }
    }

    /** The tricky paywall offers a monthly (with the free trial) and a yearly subscription. */
    @Parcelize
    data class TrickyPaywallProductInfo(val monthlyId: String, val yearlyId: String) : PaywallProductInfo()
}
