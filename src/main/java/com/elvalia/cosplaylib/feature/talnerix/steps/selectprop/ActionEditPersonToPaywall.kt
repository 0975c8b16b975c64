/*
 * Describes one navigation action that carries a nullable PaywallData and an UploadBaseArg,
 * exposes its action id from ViewIds, and packs both values plus correlationId into a Bundle under
 * the keys "destination", "uploadArg" and "correlationId" whenever arguments is read. equals,
 * hashCode and toString cover the same three values, so two instances with equal fields compare
 * and hash alike.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.res2.ViewIds
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

class ActionEditPersonToPaywall(
    public val destination: PaywallData?,
    public val uploadArg: UploadBaseArg,
) : NavDirections {
    public val correlationId: String? = null

    public override val actionId: Int = ViewIds.action_edit_person_to_paywall

    /**
     * The Bundle is built anew on each read; each argument type is checked by reflection,
     * Parcelable first and Serializable second, and a type that is neither throws
     * UnsupportedOperationException.
     */
    public override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                // The nullable cast lets a null destination be stored under its key.
                result.putParcelable("destination", this.destination as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putSerializable("destination", this.destination as Serializable?)
            } else {
                throw UnsupportedOperationException(PaywallData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                // uploadArg is non-null, so this cast has no nullable form.
                result.putParcelable("uploadArg", this.uploadArg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                result.putSerializable("uploadArg", this.uploadArg as Serializable)
            } else {
                throw UnsupportedOperationException(UploadBaseArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("correlationId", this.correlationId)
            return result
        }

    public override fun toString(): String =
            "ActionEditPersonToPaywall(destination=${this.destination}, uploadArg=${this.uploadArg}, correlationId=${this.correlationId})"

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionEditPersonToPaywall) return false
        if (this.destination != other.destination) return false
        if (this.uploadArg != other.uploadArg) return false
        if (this.correlationId != other.correlationId) return false
        return true
    }

    public override fun hashCode(): Int {
        // Null fields count as 0; e.g. with destination and correlationId both null, result goes
        // 0, then uploadArg's hash u, then 31 * u + 0.
        var result = destination?.hashCode() ?: 0
        result = 31 * result + uploadArg.hashCode()
        result = 31 * result + (correlationId?.hashCode() ?: 0)
        return result
    }
}
