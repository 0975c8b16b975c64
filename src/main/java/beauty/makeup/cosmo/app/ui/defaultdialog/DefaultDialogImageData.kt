/*
 * Models a dialog's optional image as a sealed Parcelable. None stands for no image with resource
 * id 0, and Icon holds a drawable resource. Each subclass supplies its own CREATOR.
 * writeParcelable records the concrete class, so unparcelling picks the matching CREATOR and then
 * restores that subclass's single int.
 */
package beauty.makeup.cosmo.app.ui.defaultdialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

sealed class DefaultDialogImageData(@DrawableRes open val imgResID: Int): Parcelable {

    object None: DefaultDialogImageData(0) {
        @JvmField
        val CREATOR: Parcelable.Creator<None> = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                // The placeholder int is read and dropped to keep the parcel position aligned. The
                // singleton is returned rather than a new instance.
                parcel.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // None carries no data, but writes one int so its layout matches what createFromParcel
            // consumes.
            parcel.writeInt(1)
        }
    }

    data class Icon(@DrawableRes override val imgResID: Int): DefaultDialogImageData(imgResID) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Icon> = object : Parcelable.Creator<Icon> {
                override fun createFromParcel(parcel: Parcel): Icon {
                    // Restores the drawable id exactly as written, with no check that it refers to
                    // a real resource.
                    return Icon(parcel.readInt())
                }

                override fun newArray(size: Int): Array<Icon?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(imgResID)
        }
    }
}
