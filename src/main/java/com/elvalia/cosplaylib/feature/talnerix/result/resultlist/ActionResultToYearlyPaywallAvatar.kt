/*
 * Carries a PaywallData and an UploadBaseArg to the yearly paywall avatar destination. Bundle
 * building goes through arguments, and actionId selects the yearly action. The hand-written
 * equals, hashCode and toString all compare, hash or print destination, uploadArg and
 * correlationId together.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.paywall.data.PaywallData
import app.res2.ViewIds
import java.io.Serializable

class ActionResultToYearlyPaywallAvatar(
    val destination: PaywallData?,
    val uploadArg: UploadBaseArg
) : NavDirections {

    /**
     * This is initialised to null and has no setter or constructor slot, so every instance
     * compares and hashes with a null correlationId, and arguments writes null under
     * "correlationId".
     */
    val correlationId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // javaClass must match exactly, so an object of any other class is unequal even if it
        // holds the same field values.
        if (other?.javaClass != javaClass) return false

        other as ActionResultToYearlyPaywallAvatar

        if (destination != other.destination) return false
        if (uploadArg != other.uploadArg) return false
        if (correlationId != other.correlationId) return false

        return true
    }

    /**
     * Hashing starts from destination, or 0 when it is null, then multiplies by 31 before adding
     * each later field. For example, if uploadArg hashes to 7 and both nullable fields are null,
     * the result is 31 * 7 = 217.
     */
    override fun hashCode(): Int {
        var result = destination?.hashCode() ?: 0
        result = 31 * result + uploadArg.hashCode()
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionResultToYearlyPaywallAvatar(destination=$destination, uploadArg=$uploadArg, correlationId=$correlationId)"
    }

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The destination and uploadArg checks are independent, and each picks its storage
            // mechanism from the declared class. A null destination ends up stored as a null
            // value.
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
                // uploadArg cannot be null, so this cast is not a safe cast. The branch is reached
                // only when UploadBaseArg is known to be Serializable.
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
            return ViewIds.action_result_to_yearly_paywall_avatar
        }
}
