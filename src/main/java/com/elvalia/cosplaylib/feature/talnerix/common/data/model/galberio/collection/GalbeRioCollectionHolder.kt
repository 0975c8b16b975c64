/*
 * Bundles a base URL with a list of collections, any of which may be null, into one Parcelable.
 * The writer puts down the URL, a list flag, the size, and then, for each element, a flag followed
 * by that element's own fields. createFromParcel walks the same layout and passes each present
 * element to GalbeRioCollection.CREATOR, so the formats of both classes must agree.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class GalbeRioCollectionHolder(
    val baseUrl: String?,
    val collections: ArrayList<GalbeRioCollection?>?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseUrl)
        // List presence flag, size, then a presence flag before each element
        if (collections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(collections.size)
            for (collection in collections) {
                if (collection == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                // Elements are written inline with no length of their own, so the reader must
                // consume exactly what GalbeRioCollection writes.
                collection.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<GalbeRioCollectionHolder> {
        override fun createFromParcel(parcel: Parcel): GalbeRioCollectionHolder {
            val baseUrl = parcel.readString()
            var list: ArrayList<GalbeRioCollection?>? = null
            // A flag of 0 leaves list as null. This keeps a null list distinct from an empty one,
            // which is written as flag 1 and size 0.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                while (i != size) {
                    // For a list [a, null], the reader sees 1 and 2, then 1 followed by a's
                    // fields, and then 0.
                    list.add(if (parcel.readInt() == 0) null else GalbeRioCollection.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return GalbeRioCollectionHolder(baseUrl, list)
        }

        override fun newArray(size: Int): Array<GalbeRioCollectionHolder?> {
            return arrayOfNulls(size)
        }
    }
}
