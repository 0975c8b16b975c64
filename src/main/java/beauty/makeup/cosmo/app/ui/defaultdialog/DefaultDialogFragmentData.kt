/*
 * Carries everything needed to build a default dialog as a Parcelable so it can travel in fragment
 * arguments: image, title, body text, two button labels and gravity. writeToParcel and
 * createFromParcel must stay in lockstep. Both handle six fields in the same order, the two nested
 * values as parcelables and the rest as ints.
 */
package beauty.makeup.cosmo.app.ui.defaultdialog

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity

data class DefaultDialogFragmentData(
    val imgData: DefaultDialogImageData,
    val titleResID: Int,
    val bodyTextData: DefaultDialogTextData,
    val primaryBtnResID: Int,
    val secondaryBtnResID: Int,
    val gravity: Int = Gravity.CENTER,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultDialogFragmentData> = object : Parcelable.Creator<DefaultDialogFragmentData> {
            // Reading order mirrors writeToParcel. Reordering either side shifts every later value
            // into the wrong field.
            override fun createFromParcel(parcel: Parcel) = DefaultDialogFragmentData(
                parcel.readParcelable<DefaultDialogImageData>(DefaultDialogFragmentData::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readParcelable<DefaultDialogTextData>(DefaultDialogFragmentData::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )

            override fun newArray(size: Int): Array<DefaultDialogFragmentData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imgData, flags)
        parcel.writeInt(titleResID)
        parcel.writeParcelable(bodyTextData, flags)
        parcel.writeInt(primaryBtnResID)
        parcel.writeInt(secondaryBtnResID)
        // Gravity is written last, so an older parcel without it would not line up with this
        // reader.
        parcel.writeInt(gravity)
    }
}
