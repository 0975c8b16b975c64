/*
 * Identifies which dialog control produced a result, and carries the request key so a listener can
 * match the result to its request.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DefaultDialogAction(open val key: String) : Parcelable {
    @Parcelize
    data class Primary(override val key: String) : DefaultDialogAction(key)

    @Parcelize
    data class Secondary(override val key: String) : DefaultDialogAction(key)

    @Parcelize
    data class OutSide(override val key: String) : DefaultDialogAction(key)
}
