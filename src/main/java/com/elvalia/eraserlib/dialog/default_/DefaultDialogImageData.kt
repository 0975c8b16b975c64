/*
 * Chooses the dialog's icon: Icon shows the given drawable, while None carries resource id 0 and
 * makes DefaultDialogFragment hide the image view.
 */
package com.elvalia.eraserlib.dialog.default_

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

sealed class DefaultDialogImageData(
    @DrawableRes open val imgResID: Int,
) : Parcelable {

    @Parcelize
    data class Icon(@DrawableRes override val imgResID: Int) : DefaultDialogImageData(imgResID)

    @Parcelize
    object None : DefaultDialogImageData(0)
}
