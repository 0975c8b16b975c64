/*
 * Turns a string resource into the dialog body text. The caller passes a resolver, so the data
 * holds no Context and stays parcelable.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.os.Parcelable
import android.text.Html
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

sealed class DefaultDialogTextData : Parcelable {
    @Parcelize
    data class Default(@StringRes val textResId: Int) : DefaultDialogTextData() {
        override fun getText(stringMaker: (Int) -> String): CharSequence {
            return stringMaker(textResId)
        }
    }

    @Parcelize
    data class HtmlData(@StringRes val textResId: Int) : DefaultDialogTextData() {
        override fun getText(stringMaker: (Int) -> String): CharSequence {
            return Html.fromHtml(stringMaker(textResId), Html.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * The base fallback returns empty text; both shown subclasses override it.
     */
    open fun getText(stringMaker: (Int) -> String): CharSequence {
        return ""
    }
}
