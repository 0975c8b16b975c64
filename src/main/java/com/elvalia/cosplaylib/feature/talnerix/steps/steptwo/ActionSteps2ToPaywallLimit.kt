/*
 * Describes the navigation action to the paywall limit screen with an optional PaywallData.
 * actionId picks the route, and the arguments getter packs the value under the destination key.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.paywall.data.PaywallData
import java.io.Serializable
import app.res2.ViewIds

/**
 * Navigation action `action_steps2_to_paywall_limit`.
 *
 * @property destination Argument passed to the destination under the `destination` key.
 */
public data class ActionSteps2ToPaywallLimit(
  public val destination: PaywallData?,
) : NavDirections {
  public override val actionId: Int = ViewIds.action_steps2_to_paywall_limit

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
        // destination may be null. The nullable cast keeps that null, so the key is still written
        // with a null value rather than left out.
        result.putParcelable("destination", this.destination as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
        result.putSerializable("destination", this.destination as Serializable?)
      } else {
        // Thrown only if PaywallData implements neither Parcelable nor Serializable, even when
        // destination is null.
        throw UnsupportedOperationException("${PaywallData::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
