/*
 * Describes a dialog's body text as a string resource. The text is resolved later through a
 * caller-supplied function that maps a resource id to a string, so these classes need no Context.
 * Default returns the string unchanged, and HtmlData parses it as HTML into styled text. Both
 * subclasses parcel only their resource id as a single int.
 */
package beauty.makeup.cosmo.app.ui.defaultdialog

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import androidx.annotation.StringRes

sealed class DefaultDialogTextData : Parcelable {

    /**
     * This base version never calls stringMaker and yields an empty string for any subclass that
     * does not override it.
     */
    open fun resolveText(stringMaker: (resId: Int) -> String): CharSequence {
        return ""
    }

    data class Default(@StringRes val textResId: Int) : DefaultDialogTextData() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                // Reads back the single int that writeToParcel writes.
                override fun createFromParcel(parcel: Parcel): Default = Default(parcel.readInt())
                override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
            }
        }

        override fun resolveText(stringMaker: (resId: Int) -> String): CharSequence {
            // stringMaker is called once with the stored id, and its result is returned as plain
            // text.
            return stringMaker.invoke(textResId)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(textResId)
        }
    }

    data class HtmlData(@StringRes val textResId: Int) : DefaultDialogTextData() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HtmlData> = object : Parcelable.Creator<HtmlData> {
                override fun createFromParcel(parcel: Parcel): HtmlData = HtmlData(parcel.readInt())
                override fun newArray(size: Int): Array<HtmlData?> = arrayOfNulls(size)
            }
        }

        override fun resolveText(stringMaker: (resId: Int) -> String): CharSequence {
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY. This two-argument overload requires API 24 or
            // newer.
            return Html.fromHtml(stringMaker.invoke(textResId), 0)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(textResId)
        }
    }
}
