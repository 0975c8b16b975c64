/*
 * Holds one result entry (prompt, collection, dimensions, image URLs, image items, video id and
 * URL) and makes it Parcelable. writeToParcel writes the fields in a fixed order, and the private
 * parcel constructor reads them back in that same order. CREATOR sends unparcelling to that
 * constructor. The nullable images list is framed by a presence flag, a size and a null flag for
 * each item, so both a null list and null elements survive the round trip.
 */
package cosplay.ai.talnerix.common.data.model.result.response

import android.os.Parcel
import android.os.Parcelable

import cosplay.ai.talnerix.common.data.model.result.ContentImageItem

data class GenericResponseContent(
    val prompt_id: String?,
    val collection_id: String?,
    val dimensions: String?,
    val image_urls: List<String>?,
    val images: List<ContentImageItem?>?,
    val video_id: String?,
    val video_url: String?
) : Parcelable {
    /**
     * Reads each value in exactly the order writeToParcel writes it; moving a read or write on
     * only one side shifts every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.let {
            // A leading 0 means the writer had a null images list, so nothing more is read for it.
            if (it.readInt()!=0) {
                val readInt = it.readInt()
                // For example, ints 1, 2, 0, 1 followed by one item's data rebuild the list [null,
                // item].
                val dataList = ArrayList<ContentImageItem?>(readInt)
                for (i in 0 until readInt) {
                    dataList.add(
                        if (it.readInt() == 0)
                            null
                        else
                            ContentImageItem.CREATOR.createFromParcel(it)
                    )
                }
                dataList
            } else null
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prompt_id)
        dest.writeString(collection_id)
        dest.writeString(dimensions)

        // Android writes a null marker for a null list, and createStringArrayList turns that
        // marker back into null.
        dest.writeStringList(image_urls)

        // presence flag and size, then every item behind its own null flag
        images?.also { entries ->
            dest.writeInt(1)
            dest.writeInt(entries.size)
            for (item in entries) {
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    item.writeToParcel(dest, flags)
                }
            }
        } ?: dest.writeInt(0)

        dest.writeString(video_id)
        dest.writeString(video_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericResponseContent> =
            object : Parcelable.Creator<GenericResponseContent> {
                override fun createFromParcel(parcel: Parcel): GenericResponseContent {
                    return GenericResponseContent(parcel)
                }

                override fun newArray(size: Int) = arrayOfNulls<GenericResponseContent>(size)
            }
    }
}
