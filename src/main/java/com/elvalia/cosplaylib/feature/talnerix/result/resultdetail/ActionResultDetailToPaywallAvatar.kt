/*
 * Builds the Bundle for the navigation action from result detail to the avatar paywall. It carries
 * an optional PaywallData, a required UploadBaseArg and an optional correlation string, each under
 * a key equal to its property name. The put method for each value is chosen from the declared
 * class of its type.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.res2.ViewIds
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable

public data class ActionResultDetailToPaywallAvatar(
  public val destination: PaywallData?,
  public val uploadArg: UploadBaseArg,
  public val correlationId: String? = null,
) : NavDirections {
  override val actionId: Int = ViewIds.action_result_detail_to_paywall_avatar

  override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
        result.putParcelable("destination", this.destination as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
        result.putSerializable("destination", this.destination as Serializable?)
      } else {
        throw UnsupportedOperationException(PaywallData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
        // Unlike destination, uploadArg is non-null, so the cast targets the non-nullable
        // Parcelable type.
        result.putParcelable("uploadArg", this.uploadArg as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
        result.putSerializable("uploadArg", this.uploadArg as Serializable)
      } else {
        // Reached only if UploadBaseArg is neither Parcelable nor Serializable. Although
        // destination has already been written, the partly filled Bundle is lost with the
        // exception.
        throw UnsupportedOperationException(UploadBaseArg::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("correlationId", this.correlationId)
      return result
    }
}
