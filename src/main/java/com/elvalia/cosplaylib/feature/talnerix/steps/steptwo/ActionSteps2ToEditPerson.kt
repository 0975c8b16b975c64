/*
 * Describes one navigation action that carries a single UploadBaseArg. The navigation library
 * reads actionId to pick the route and reads the arguments getter to build the destination's
 * Bundle.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import java.io.Serializable
import app.res2.ViewIds

/**
 * Navigation action `action_steps2_to_edit_person`.
 *
 * @property uploadArg Argument passed to the destination under the `uploadArg` key.
 */
public data class ActionSteps2ToEditPerson(
  public val uploadArg: UploadBaseArg,
) : NavDirections {
  public override val actionId: Int = ViewIds.action_steps2_to_edit_person

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The test is on the declared class UploadBaseArg, not on the value, so every instance takes
      // the same branch. Parcelable is tried first.
      if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
        result.putParcelable("uploadArg", this.uploadArg as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
        result.putSerializable("uploadArg", this.uploadArg as Serializable)
      } else {
        // Reached only when UploadBaseArg implements neither interface. The getter then throws
        // instead of returning a Bundle.
        throw UnsupportedOperationException("${UploadBaseArg::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
