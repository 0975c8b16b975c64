/*
 * Holds one entry of the selected-media list and makes it Parcelable, so it can travel in a Bundle
 * or Intent. writeToParcel and the nested creator must keep the same field order. equals and
 * hashCode compare by value over all three fields, and list equality in SelectedMediaListViewState
 * relies on that.
 */
package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class SelectedMediaItemViewState constructor(val mediaId: String, val mediaUri: Uri, val orientation: Int?) : Parcelable {

    /**
     * True only for the padding entries that SelectedMediaListView adds, which pair an empty Uri
     * with orientation -99.
     */
    val isPlaceholder: Boolean
        get() = mediaUri == Uri.EMPTY && orientation != null && orientation == -99

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(mediaId)
        parcel.writeParcelable(mediaUri, flags)
        // A nullable Int is written as a 0/1 presence flag, followed by the value only when it is
        // present; createFromParcel reads the flag first to mirror this.
        if (orientation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orientation)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedMediaItemViewState) return false

        if (mediaId != other.mediaId) return false
        if (mediaUri != other.mediaUri) return false
        if (orientation != other.orientation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mediaId.hashCode()
        result = 31 * result + mediaUri.hashCode()
        result = 31 * result + (orientation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SelectedMediaItemViewState(id=$mediaId, uri=$mediaUri, orientation=$orientation)"
    }

    class SelectedMediaItemViewStateCreator : Parcelable.Creator<SelectedMediaItemViewState> {
        override fun createFromParcel(parcel: Parcel): SelectedMediaItemViewState {
            // Reads in write order: id, Uri, then the flag and the optional orientation; a null id
            // or Uri here throws a NullPointerException from the !! operator.
            return SelectedMediaItemViewState(
                parcel.readString()!!,
                parcel.readParcelable(SelectedMediaItemViewState::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SelectedMediaItemViewState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedMediaItemViewState> = SelectedMediaItemViewStateCreator()
    }
}
