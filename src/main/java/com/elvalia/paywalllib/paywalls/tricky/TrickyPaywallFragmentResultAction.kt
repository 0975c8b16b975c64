package com.elvalia.paywalllib.paywalls.tricky

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the tricky paywall ended, sent back under the request's key.
 */
sealed class TrickyPaywallFragmentResultAction : Parcelable {

    /** A new subscription was bought. */
    @Parcelize
    data object Purchased : TrickyPaywallFragmentResultAction()

    /** Closed by back or the close button without a purchase. */
    @Parcelize
    data object Closed : TrickyPaywallFragmentResultAction()

    /** A restore found an active subscription. */
    @Parcelize
    data object Restored : TrickyPaywallFragmentResultAction()
}
