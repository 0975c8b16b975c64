/*
 * Describes a this-or-that comparison: which image order won, plus an image list, each image
 * having its own order, vibe and description. Nullable Ints and the nullable list are written
 * behind a flag int. The list is then written as a count followed by each item written inline
 * through its own writeToParcel. createFromParcel mirrors this sequence exactly, handing each
 * item's bytes to the nested CREATOR.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class ThisOrThatContextData(
    val winning_image_order: Int?,
    val images: List<ThisOrThatImageItem>?
) : Parcelable {
    data class ThisOrThatImageItem(
        val order: Int?,
        val overall_vibe: String?,
        val description: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A leading 0 marks a null value, 1 a present one
            if (order == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Inside the else branch, order is smart-cast to Int, so it can be written
                // directly.
                parcel.writeInt(order)
            }
            parcel.writeString(overall_vibe)
            parcel.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<ThisOrThatImageItem> {
            override fun createFromParcel(parcel: Parcel): ThisOrThatImageItem {
                // The flag int is read first, and the value int is read only when the flag is
                // nonzero, matching what writeToParcel emitted.
                return ThisOrThatImageItem(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ThisOrThatImageItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null value, 1 a present one
        if (winning_image_order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(winning_image_order)
        }
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the items so the reader knows how many item records to
            // decode, since no per-item marker is written.
            parcel.writeInt(images.size)
            for (item in images) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ThisOrThatContextData> {
        override fun createFromParcel(parcel: Parcel): ThisOrThatContextData {
            // Example: ints 1 then 3 give 3, while a leading 0 gives null and consumes no second
            // int.
            val winningImageOrder = if (parcel.readInt() == 0) null else parcel.readInt()
            var images: ArrayList<ThisOrThatImageItem>? = null
            // Example: two images are laid out as 1, 2, then two item records. A count of 0 yields
            // an empty list, which stays distinct from a null list.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // Passing size presizes the list's capacity, but its length starts at zero.
                images = ArrayList(size)
                var i = 0
                while (i != size) {
                    images.add(ThisOrThatImageItem.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return ThisOrThatContextData(
                winningImageOrder,
                images
            )
        }

        override fun newArray(size: Int): Array<ThisOrThatContextData?> {
            return arrayOfNulls(size)
        }
    }
}
