/*
 * Holds the two navigation arguments for the yearly paywall steps dialog and rebuilds them from a
 * Bundle through the fromBundle function on the Factory2 companion. fromBundle reads and validates
 * uploadArg first, then requires the correlationId key, and throws on any missing or null required
 * value instead of returning a partial object.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.os.Bundle
import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import java.io.Serializable

data class PaywallDialogStepsArgs(
    val uploadArg: UploadBaseArg,
    val correlationId: String?,
) {
    override fun toString(): String =
        "PaywallDialogStepsFragmentArgs(uploadArg=$uploadArg, correlationId=$correlationId)"

    companion object Factory2 {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaywallDialogStepsArgs {
            // The bundle's class loader is set before reading, so that the stored UploadBaseArg
            // can be restored with this module's classes when the bundle is unparcelled.
            bundle.classLoader = PaywallDialogStepsArgs::class.java.classLoader
            val uploadArg: UploadBaseArg?
            if (bundle.containsKey("uploadArg")) {
                // This check looks only at the declared UploadBaseArg class and not at the stored
                // value, so for a given build it either always passes or always throws.
                if (!Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java)
                    && !Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)
                ) {
                    throw UnsupportedOperationException(
                        UploadBaseArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                } else {
                    // The cast accepts a stored null, which is then rejected below; a stored value
                    // of another type fails the cast with a ClassCastException.
                    uploadArg = bundle.get("uploadArg") as UploadBaseArg?
                    if (uploadArg == null) {
                        throw IllegalArgumentException("Argument \"uploadArg\" is marked as non-null but was passed a null value.")
                    } else {
                        // Only the key must exist: a key stored with a null value passes, and
                        // getString then yields a null correlationId.
                        if (!bundle.containsKey("correlationId")) {
                            throw IllegalArgumentException("Required argument \"correlationId\" is missing and does not have an android:defaultValue")
                        }
                        return PaywallDialogStepsArgs(uploadArg, bundle.getString("correlationId"))
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"uploadArg\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
