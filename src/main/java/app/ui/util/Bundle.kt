/*
 * Reads a Parcelable from a Bundle, using the class-typed getParcelable only on API levels above
 * TIRAMISU and the deprecated untyped overload otherwise.
 */
package app.ui.util

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String?, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}
