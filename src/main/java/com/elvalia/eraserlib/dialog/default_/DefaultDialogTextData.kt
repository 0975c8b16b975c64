/*
 * Turns a string resource into the dialog body text through a caller-supplied lookup such as
 * Fragment.getString. Default returns the looked-up string as is, HtmlData parses it so markup
 * becomes styled spans, and the base implementation yields no text.
 */
package com.elvalia.eraserlib.dialog.default_

import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import kotlinx.parcelize.Parcelize

sealed class DefaultDialogTextData: Parcelable {

    open fun toText(stringMaker: (Int) -> String): CharSequence {
        return ""
    }

    @Parcelize
    data class Default(@StringRes val textResId: Int): DefaultDialogTextData() {

        override fun toText(stringMaker: (Int) -> String): CharSequence {
            return stringMaker(textResId)
        }

    }

    @Parcelize
    data class HtmlData(@StringRes val textResId: Int): DefaultDialogTextData() {

        override fun toText(stringMaker: (Int) -> String): CharSequence {
            val htmlText = stringMaker(textResId)

            // Legacy mode separates block-level elements such as paragraphs with two newlines.
            return HtmlCompat.fromHtml(
                htmlText,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }
}
