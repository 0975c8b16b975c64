/*
 * Immutable, parcelable description of one dialog's content. A secondaryBtnResID of 0 hides that
 * button, and gravity defaults to centered placement.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.os.Parcelable
import android.view.Gravity
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class DefaultDialogFragmentData(
    val imgData: DefaultDialogImageData,
    @StringRes val titleResID: Int,
    val bodyTextData: DefaultDialogTextData,
    @StringRes val primaryBtnResID: Int,
    @StringRes val secondaryBtnResID: Int,
    val gravity: Int = Gravity.CENTER
) : Parcelable
