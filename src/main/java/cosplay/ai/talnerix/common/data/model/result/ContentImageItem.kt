/*
 * Holds the dimensions and URL of one image and copies them into and out of an Android Parcel, for
 * use inside ContentItem.
 */
package cosplay.ai.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

data class ContentImageItem(
    val dimensions: String?,
    val image_url: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them, and writeString
     * accepts null for either field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dimensions)
        parcel.writeString(image_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentImageItem> {
        override fun createFromParcel(parcel: Parcel): ContentImageItem {
            return ContentImageItem(parcel)
        }

        override fun newArray(size: Int): Array<ContentImageItem?> {
            return arrayOfNulls(size)
        }
    }
}
