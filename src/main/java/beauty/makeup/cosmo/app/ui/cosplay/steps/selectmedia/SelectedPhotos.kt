/*
 * Wraps the chosen gallery images so they can travel in a Parcel. Writing puts the count first and
 * then each image's own parcel form. Reading takes the count and rebuilds that many images with
 * MediaItem.Image's creator, so both sides must keep this exact order.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import android.os.Parcel
import android.os.Parcelable
import beauty.makeup.cosmo.app.data.media.MediaItem

data class SelectedPhotos(val photos: List<MediaItem.Image>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(photos.size)
        photos.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedPhotos> = PhotosCreator()
    }

    class PhotosCreator : Parcelable.Creator<SelectedPhotos> {
        override fun createFromParcel(parcel: Parcel): SelectedPhotos {
            // An empty selection writes only 0 and reads back as an empty list.
            val length = parcel.readInt()
            return SelectedPhotos(List(length) { MediaItem.Image.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<SelectedPhotos?> {
            return arrayOfNulls(size)
        }
    }
}
