/*
 * Parcelable dialog results: each subtype carries the request key and marks whether the primary
 * button, the secondary button or an outside dismissal produced it.
 */
package beauty.makeup.cosmo.app.ui.defaultdialog

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class DefaultDialogAction(open val key: String) : Parcelable {

    @Parcelize
    data class Primary(override val key: String) : DefaultDialogAction(key = key)

    @Parcelize
    data class Secondary(override val key: String) : DefaultDialogAction(key = key)

    @Parcelize
    data class OutSide(override val key: String) : DefaultDialogAction(key = key)
}
