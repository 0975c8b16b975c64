/*
 * Holds the list of generated video items and marshals it through an Android Parcel. The outer
 * object writes a 0/1 null marker, then the item count, then each ZalreRioContentItem in turn. Its
 * constructor reads the same sequence and hands each item to the nested CREATOR. Each item is
 * three nullable strings written and read in a fixed order.
 */
package cosplay.ai.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

data class ZalreRioGenerationResultData(
    val content: List<ZalreRioContentItem>?
) : Parcelable {
    // A 0/1 null marker, then the item count and the items
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // Relies on the count written by writeToParcel: a two-item list writes 1, 2 and then
            // two string triples, and here it presizes the list and loops twice. An empty list
            // writes 1 then 0 and reads back as an empty list, distinct from null, which writes
            // only 0.
            val size = parcel.readInt()
            val list = ArrayList<ZalreRioContentItem>(size)
            for (i in 0 until size) {
                list.add(ZalreRioContentItem.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(content.size)
            for (item in content) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class ZalreRioContentItem(
        val video_id: String?,
        val dimensions: String?,
        val video_url: String?
    ) : Parcelable {
        /**
         * These reads must stay in the same order as the writes below, video_id, dimensions and
         * video_url, or strings would land in the wrong fields without any error.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(video_id)
            parcel.writeString(dimensions)
            parcel.writeString(video_url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ZalreRioContentItem> {
            override fun createFromParcel(parcel: Parcel): ZalreRioContentItem {
                return ZalreRioContentItem(parcel)
            }

            override fun newArray(size: Int): Array<ZalreRioContentItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * AiVideoResultEntity calls this createFromParcel only after reading its own 1 marker, so the
     * parcel is then positioned at this object's null marker.
     */
    companion object CREATOR : Parcelable.Creator<ZalreRioGenerationResultData> {
        override fun createFromParcel(parcel: Parcel): ZalreRioGenerationResultData {
            return ZalreRioGenerationResultData(parcel)
        }

        override fun newArray(size: Int): Array<ZalreRioGenerationResultData?> {
            return arrayOfNulls(size)
        }
    }
}
