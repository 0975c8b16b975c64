/*
 * Describes the navigation to the save-all unlock destination. It carries an optional PaywallData
 * under the key "destination": the navigation controller reads actionId to choose the action, and
 * arguments to fill the target's Bundle.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.paywall.data.PaywallData
import app.res2.ViewIds
import java.io.Serializable

data class ActionAiavatarSaveAllToUnlock(
    val destination: PaywallData?
) : NavDirections {

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made on the class and not on the value, so the same branch runs on
            // every call. A null destination passes the safe cast as null and is stored as a null
            // value under the key.
            if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putParcelable("destination", this.destination as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putSerializable("destination", this.destination as? Serializable)
            } else {
                throw UnsupportedOperationException(
                    PaywallData::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override val actionId: Int
        get() {
            return ViewIds.action_aiavatar_save_all_to_unlock
        }
}
