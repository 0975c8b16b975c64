/*
 * Describes one content entry, with prompt, collection, dimensions, URL list and image items, that
 * can be passed through an Android Parcel. The images list is written by hand as a presence flag,
 * then a size, then one flag per element. The Parcel constructor reads those values back in the
 * same order.
 */
package cosplay.ai.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

data class ContentItem(
    val prompt_id: String?,
    val collection_id: String?,
    val dimensions: String?,
    val image_urls: List<String>?,
    val images: List<ContentImageItem?>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        (if (parcel.readInt() == 0) null else parcel.readInt())?.let { size ->
            ArrayList<ContentImageItem?>(size).apply {
                // Reads one flag per element, so null entries stay in place as null.
                repeat(size) {
                    add(parcel.readInt().takeIf { it != 0 }?.let { ContentImageItem.CREATOR.createFromParcel(parcel) })
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prompt_id)
        parcel.writeString(collection_id)
        parcel.writeString(dimensions)
        parcel.writeStringList(image_urls)
        // Presence flag, then size, then each element with its own presence flag
        val images = this.images
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For a list of one item followed by a null, the writes are 1, 2, 1, then the item's
            // fields, then 0.
            parcel.writeInt(images.size)
            for (item in images) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentItem> {
        override fun createFromParcel(parcel: Parcel): ContentItem {
            return ContentItem(parcel)
        }

        override fun newArray(size: Int): Array<ContentItem?> {
            return arrayOfNulls(size)
        }
    }
}
