/*
 * Groups collections under a name. In the parcel it writes the name, then a collection count, then
 * each CosplayCollection inline, and the reader follows the same order.
 */
package cosplay.ai.talnerix.common.data.model.remoteconfig

import android.os.Parcel
import android.os.Parcelable

data class CosplayPath(
    val name: String,
    val collections: List<CosplayCollection>
) : Parcelable {
    // The collections are stored as a count followed by each element, without per-element markers.
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            List(parcel.readInt()) { CosplayCollection.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The reader creates one collection per counted slot, so the count and the loop below must
        // agree. An empty list writes only 0 and reads back as an empty list.
        parcel.writeInt(collections.size)
        for (collection in collections) {
            collection.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CosplayPath> {
        override fun createFromParcel(parcel: Parcel): CosplayPath {
            return CosplayPath(parcel)
        }

        override fun newArray(size: Int): Array<CosplayPath?> {
            return arrayOfNulls(size)
        }
    }
}
