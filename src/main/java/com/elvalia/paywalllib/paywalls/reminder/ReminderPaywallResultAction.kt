package com.elvalia.paywalllib.paywalls.reminder

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents the possible user actions or outcomes from interacting with the Reminder Paywall.
 */
sealed class ReminderPaywallResultAction : Parcelable {

    /**
     * The user successfully completed a new purchase.
     */
    @Parcelize
    data object Purchased : ReminderPaywallResultAction()

    /**
     * The user closed the paywall without purchasing.
     * This is triggered by the back key or the close button.
     */
    @Parcelize
    data object Closed : ReminderPaywallResultAction()

    /**
     * The user restored a previous purchase.
     */
    @Parcelize
    data object Restored : ReminderPaywallResultAction()
}
