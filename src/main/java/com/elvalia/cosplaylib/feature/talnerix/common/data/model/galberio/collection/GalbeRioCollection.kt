/*
 * Holds one collection's text fields, two optional counts and a list of people strings, and moves
 * them through an Android Parcel. writeToParcel and createFromParcel must stay in step: the reader
 * takes values in exactly the order the writer puts them down, so adding or reordering a field
 * means changing both methods.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class GalbeRioCollection(
    val id: String?,
    val title: String?,
    var paywall_asset:String?,
    var tag_text:String?,
    val output_image_count: Int?,
    val process_time: Int?,
    val result_group: String?,
    val people: ArrayList<String>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(paywall_asset)
        parcel.writeString(tag_text)
        // Nullable ints are written as a presence flag followed by the value
        if (output_image_count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(output_image_count)
        }
        if (process_time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(process_time)
        }
        parcel.writeString(result_group)
        // A null people list is written as a marker that createStringArrayList reads back as null,
        // not as an empty list.
        parcel.writeStringList(people)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalbeRioCollection> {
        override fun createFromParcel(parcel: Parcel): GalbeRioCollection {
            // Kotlin evaluates the arguments left to right, so each flag is read before its value.
            // A flag of 0 gives null and skips the value read; for example, the ints 1, 12 give
            // output_image_count 12.
            return GalbeRioCollection(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<GalbeRioCollection?> {
            return arrayOfNulls(size)
        }
    }
}
