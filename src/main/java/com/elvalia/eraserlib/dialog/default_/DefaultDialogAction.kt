/*
 * Parcelable result types for the default dialog, each carrying the caller's request key so a
 * result listener can tell which dialog produced it.
 */
package com.elvalia.eraserlib.dialog.default_

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DefaultDialogAction(
    open val key: String
) : Parcelable {
    @Parcelize
    data class OutSide(override val key: String) : DefaultDialogAction(key)

    @Parcelize
    data class Primary(override val key: String) : DefaultDialogAction(key)

    @Parcelize
    data class Secondary(override val key: String) : DefaultDialogAction(key)
}
