/*
 * Wraps one navigation action with an optional PaywallData argument, exposing the action id and a
 * Bundle that is rebuilt each time arguments is read.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.res2.ViewIds
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

data class ActionAiavatarShareToUpgradeHd(
    val destination: PaywallData?
) : NavDirections {

    override val actionId: Int = ViewIds.action_aiavatar_share_to_upgrade_hd

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The branch depends only on whether the PaywallData class implements Parcelable or
            // Serializable, so it is fixed for a given build. A null destination is written as a
            // null value, not left out.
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
