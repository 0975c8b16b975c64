/*
 * Navigation action from step two to the paywall screen, holding the arguments the destination
 * receives. The arguments getter packs each value into a Bundle under fixed keys. For each object
 * argument it checks whether the declared class is Parcelable, then whether it is Serializable,
 * and stores the value in that form; if the class is neither, it throws. The optional correlation
 * id is added last as a plain string.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.paywall.data.PaywallData
import app.res2.ViewIds as ResourceIds
import java.io.Serializable

data class ActionStep2ToPaywall(
    val destination: PaywallData?,
    val uploadArg: UploadBaseArg,
    val correlationId: String? = null
) : NavDirections {

    override val actionId: Int = ResourceIds.action_step2_to_paywall

    override val arguments: Bundle
        get() {
            val result = Bundle()

            // The test looks at the declared class, not the runtime value, so a null destination
            // still takes a branch and is stored under "destination" as a null entry.
            if (Parcelable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putParcelable("destination", destination as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PaywallData::class.java)) {
                result.putSerializable("destination", destination as Serializable?)
            } else {
                throw UnsupportedOperationException(PaywallData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            // uploadArg is non-null, so it is cast without the nullable marker; the same class
            // test decides how it is stored.
            if (Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                result.putParcelable("uploadArg", uploadArg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)) {
                result.putSerializable("uploadArg", uploadArg as Serializable)
            } else {
                throw UnsupportedOperationException(UploadBaseArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }

            // putString also stores a null, so the "correlationId" key is present even when no id
            // was passed.
            result.putString("correlationId", correlationId)

            return result
        }
}
