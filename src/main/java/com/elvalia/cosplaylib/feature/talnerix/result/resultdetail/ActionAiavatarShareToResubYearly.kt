/*
 * Packs an optional PaywallData into the argument Bundle of one fixed navigation action, so a
 * NavController can navigate using actionId and arguments together. Each read of arguments builds
 * a new Bundle.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.res2.ViewIds
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

data class ActionAiavatarShareToResubYearly(
    val destination: PaywallData?
) : NavDirections {

    override val actionId: Int = ViewIds.action_aiavatar_share_to_resub_yearly

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test inspects the PaywallData class, not the value, so every call takes the same
            // branch. This holds even when destination is null, which is stored as a null entry
            // under "destination".
            if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putParcelable("destination", this.destination as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putSerializable("destination", this.destination as Serializable?)
            } else {
                throw UnsupportedOperationException(PaywallData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
