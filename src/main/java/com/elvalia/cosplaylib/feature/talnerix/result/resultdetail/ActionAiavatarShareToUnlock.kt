/*
 * Describes a navigation action whose only argument is an optional PaywallData stored under
 * "destination". The arguments getter creates a new Bundle on every read.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.res2.ViewIds
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

data class ActionAiavatarShareToUnlock(
    val destination: PaywallData?
) : NavDirections {

    override val actionId: Int = ViewIds.action_aiavatar_share_to_unlock

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Because the check is made on PaywallData's declared class, the choice between
            // putParcelable and putSerializable does not depend on the current value. A null
            // destination still produces a "destination" key holding null.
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
