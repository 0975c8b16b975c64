/*
 * Names one path and holds its collections. CosplayData nests these inline in its own parcel, and
 * each path writes a count followed by every collection's fields.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class CosplayPath(
    val name: String,
    val collections: List<CosplayCollection>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let {
            ArrayList<CosplayCollection>(it).apply {
                repeat(it) { add(CosplayCollection.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The count comes first because the constructor needs it to know how many collections to
        // read back. An empty list writes 0 and reads back as an empty list.
        parcel.writeInt(collections.size)
        collections.forEach { it.writeToParcel(parcel, flags) }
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
