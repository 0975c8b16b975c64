/*
 * Chooses the dialog icon: Icon supplies a drawable resource, while None carries 0 and makes the
 * fragment hide the icon view.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

sealed class DefaultDialogImageData(@DrawableRes open val imgResID: Int) : Parcelable {

    @Parcelize
    data class Icon(@DrawableRes override val imgResID: Int) : DefaultDialogImageData(imgResID)

    @Parcelize
    object None : DefaultDialogImageData(0)
}
