/*
 * Carries a PaywallData and an UploadBaseArg to the paywall avatar destination, and arguments
 * packs both of them plus correlationId into one Bundle. The class is not a data class, so equals,
 * hashCode and toString are written by hand, and all three cover the same three fields in the same
 * order.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.paywall.data.PaywallData
import app.res2.ViewIds
import java.io.Serializable

class ActionResultToPaywallAvatar(
    val destination: PaywallData?,
    val uploadArg: UploadBaseArg
) : NavDirections {

    /**
     * It is not a constructor parameter, so every instance holds null here. It still takes part in
     * equality and hashing, and it is put into the bundle as a null string.
     */
    val correlationId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ActionResultToPaywallAvatar

        if (destination != other.destination) return false
        if (uploadArg != other.uploadArg) return false
        if (correlationId != other.correlationId) return false

        return true
    }

    /**
     * Folds the fields with the multiplier 31 in declaration order. With a null destination and a
     * null correlationId, the first step gives 0, the second gives uploadArg.hashCode(), and the
     * last gives 31 times that plus 0.
     */
    override fun hashCode(): Int {
        var result = destination?.hashCode() ?: 0
        result = 31 * result + uploadArg.hashCode()
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionResultToPaywallAvatar(destination=$destination, uploadArg=$uploadArg, correlationId=$correlationId)"
    }

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Each argument type is tested on its own, so destination and uploadArg can go into
            // the bundle by different mechanisms. If either type is neither Parcelable nor
            // Serializable, arguments throws.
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
            if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                result.putParcelable("uploadArg", this.uploadArg as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                // uploadArg is non-null, so this is a hard cast, and it only runs after the class
                // check above has proved that UploadBaseArg is Serializable.
                result.putSerializable("uploadArg", this.uploadArg as Serializable)
            } else {
                throw UnsupportedOperationException(
                    UploadBaseArg::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putString("correlationId", this.correlationId)
            return result
        }

    override val actionId: Int
        get() {
            return ViewIds.action_result_to_paywall_avatar
        }
}
