/*
 * Holds a base URL and a list of CosplayPath entries. In the parcel it writes the URL, then a path
 * count, then each path, and each path in turn writes its own collections.
 */
package cosplay.ai.talnerix.common.data.model.remoteconfig

import android.os.Parcel
import android.os.Parcelable

data class CosplayData(
    val baseUrl: String,
    val paths: List<CosplayPath>
) : Parcelable {
    // The paths are stored as a count followed by each element, without per-element markers.
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            List(parcel.readInt()) { CosplayPath.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseUrl)
        // The count must equal the number of paths written after it. For example, two paths write
        // 2 and then both paths, and the reader builds a list of exactly that size.
        parcel.writeInt(paths.size)
        for (path in paths) {
            path.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CosplayData> {
        override fun createFromParcel(parcel: Parcel): CosplayData {
            return CosplayData(parcel)
        }

        override fun newArray(size: Int): Array<CosplayData?> {
            return arrayOfNulls(size)
        }
    }
}
