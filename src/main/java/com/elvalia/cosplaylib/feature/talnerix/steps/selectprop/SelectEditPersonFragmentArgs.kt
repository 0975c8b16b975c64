/*
 * Reads the required uploadArg from a navigation Bundle into a typed holder. It throws if the key
 * is absent, if the type cannot be stored in a Bundle, or if the stored value is null.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.os.Bundle
import android.os.Parcelable
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import java.io.Serializable

data class SelectEditPersonFragmentArgs(
    val uploadArg: UploadBaseArg
) {
        companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectEditPersonFragmentArgs {
            // This class loader lets the Bundle rebuild this module's parcelled types when the
            // value is read.
            bundle.classLoader = SelectEditPersonFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("uploadArg")) {
                throw IllegalArgumentException("Required argument \"uploadArg\" is missing and does not have an android:defaultValue")
            }
                        if (!Parcelable::class.java.isAssignableFrom(UploadBaseArg::class.java) &&
                !Serializable::class.java.isAssignableFrom(UploadBaseArg::class.java)
            ) {
                throw UnsupportedOperationException(
                    UploadBaseArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The value is read with a plain get. If a different type is stored, the cast throws
            // ClassCastException.
            val uploadArg = bundle.get("uploadArg") as UploadBaseArg?
            if (uploadArg == null) {
                throw IllegalArgumentException("Argument \"uploadArg\" is marked as non-null but was passed a null value.")
            }
            return SelectEditPersonFragmentArgs(uploadArg)
        }

        }
}
