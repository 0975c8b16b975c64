/*
 * Holds one collection entry of the remote config and makes it Parcelable. The Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them, or every later value is
 * misread.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig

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
     * Reads the eight values in write order. The first four use !!, so a null string in any of
     * those slots throws instead of building an object.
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
        parcel.writeInt(output_image_count)
        parcel.writeInt(process_time)
        // A null people list is written as length -1, which createStringArrayList reads back as
        // null, so the default survives the round trip.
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
