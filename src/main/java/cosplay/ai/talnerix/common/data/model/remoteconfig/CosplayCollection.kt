/*
 * Holds one collection entry: its id, title, tag text, paywall asset, optional result group,
 * output image count, process time and an optional list of people. It is Parcelable, so it can be
 * passed in a Bundle or nested inside CosplayPath.
 */
package cosplay.ai.talnerix.common.data.model.remoteconfig

import android.os.Parcel
import android.os.Parcelable

data class CosplayCollection(
    val id: String,
    val title: String,
    val tag_text: String,
    var paywall_asset: String,
    val result_group: String?,
    val output_image_count: Int,
    val process_time: Int,
    val people: List<String>? = null
    ) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. The first four strings are forced non-null.
     * For people, writeStringList writes a null list as a -1 length, and createStringArrayList
     * turns that back into null, so a missing list survives the round trip.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(tag_text)
        parcel.writeString(paywall_asset)
        parcel.writeString(result_group)
        // Both ints are written raw with no marker, so a zero count is stored as 0.
        parcel.writeInt(output_image_count)
        parcel.writeInt(process_time)
        parcel.writeStringList(people)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CosplayCollection> {
        override fun createFromParcel(parcel: Parcel): CosplayCollection {
            return CosplayCollection(parcel)
        }

        override fun newArray(size: Int): Array<CosplayCollection?> {
            return arrayOfNulls(size)
        }
    }
}
