/*
 * Wraps an optional list of content items for Parcel transport. After a presence flag and a count,
 * each item goes through writeParcelable, which records its class. The reader loads each item back
 * through readParcelable.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

class ResultData(
    val content: List<ContentItem>?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            content?.let {
                writeInt(1)
                writeInt(it.size)
                for (item in it) {
                    // writeParcelable stores the item's class name first, and the reader resolves
                    // that name with ResultData's class loader.
                    writeParcelable(item, flags)
                }
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResultData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ResultData = parcel.run {
            ResultData(
                if (readInt() == 0) null else {
                    val size = readInt()
                    val items = ArrayList<ContentItem?>(size)
                    repeat(size) {
                        items.add(readParcelable(ResultData::class.java.classLoader))
                    }
                    // The suppressed unchecked cast returns the nullable-element list as the
                    // List<ContentItem> the constructor takes.
                    items as List<ContentItem>
                }
            )
        }

        override fun newArray(size: Int): Array<ResultData?> = Array(size) { null }
    }
}
