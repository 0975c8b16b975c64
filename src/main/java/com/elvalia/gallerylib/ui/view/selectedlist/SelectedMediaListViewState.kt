/*
 * Bundles the selected items with the allowed minimum and maximum count and makes the whole set
 * Parcelable. Items are flattened inline into the same parcel rather than written as nested
 * Parcelables. writeToParcel and the creator must therefore use the same order: count, each item,
 * minCount, maxCount.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.os.Parcel
import android.os.Parcelable

class SelectedMediaListViewState constructor(val mediaItems: List<SelectedMediaItemViewState>, val minCount: Int, val maxCount: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeInt(mediaItems.size)
        // Each item writes its own fields directly, with no class header, which is why the creator
        // reads them back through the item CREATOR rather than readParcelable.
        mediaItems.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(minCount)
        parcel.writeInt(maxCount)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedMediaListViewState) return false

        // List equality compares items pairwise and in order, using
        // SelectedMediaItemViewState.equals.
        if (mediaItems != other.mediaItems) return false
        if (minCount != other.minCount) return false
        if (maxCount != other.maxCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mediaItems.hashCode()
        result = 31 * result + minCount.hashCode()
        result = 31 * result + maxCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectedMediaListViewState(uris=$mediaItems, minCount=$minCount, maxCount=$maxCount)"
    }

    class SelectedMediaListViewStateCreator : Parcelable.Creator<SelectedMediaListViewState> {
        override fun createFromParcel(parcel: Parcel): SelectedMediaListViewState {
            val size = parcel.readInt()
            val mediaItems = ArrayList<SelectedMediaItemViewState>(size)
            for (i in 0 until size) {
                mediaItems.add(SelectedMediaItemViewState.CREATOR.createFromParcel(parcel))
            }
            return SelectedMediaListViewState(
                mediaItems,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SelectedMediaListViewState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedMediaListViewState> = SelectedMediaListViewStateCreator()

        /**
         * Builds a new state with the given items and maxCount but keeps minCount from the source;
         * for example, a source with min 1 and max 5, given maxCount 3, yields min 1 and max 3.
         */
        @JvmStatic
        fun copyWithMediaItems(selectedMediaListViewState: SelectedMediaListViewState, mediaItems: List<SelectedMediaItemViewState>, maxCount: Int) =
            SelectedMediaListViewState(
                mediaItems,
                selectedMediaListViewState.minCount,
                maxCount
            )
    }
}
