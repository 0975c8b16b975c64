/*
 * Wraps a nullable list of nullable GalbeRioSelectionLocal entries so it can travel in a Parcel.
 * writeToParcel and CREATOR.createFromParcel must mirror each other exactly: the reader takes the
 * same int flags and count in the same order. Each non-null element is handed to
 * GalbeRioSelectionLocal's own writeToParcel and CREATOR.
 */
package cosplay.ai.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal

data class GalbeRioSelectionList(
    var galbeRioSelections: List<GalbeRioSelectionLocal?>? = null
    ) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val selections = galbeRioSelections
        if (selections == null) {
            // A single 0 stands for a null list, so null and empty stay distinct: an empty list
            // writes 1 and then a size of 0.
            parcel.writeInt(0)
        } else {
            // presence flag, then size, then a null flag per item
            parcel.writeInt(1)
            parcel.writeInt(selections.size)
            for (selection in selections) {
                if (selection == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    selection.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalbeRioSelectionList> {
        override fun createFromParcel(parcel: Parcel): GalbeRioSelectionList {
            var selections: ArrayList<GalbeRioSelectionLocal?>? = null
            // Example: the ints 1, 2, 0, 1 followed by one element's data rebuild [null, element].
            // Each element's CREATOR must read exactly what its writeToParcel wrote, or every
            // later read shifts.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<GalbeRioSelectionLocal?>(size)
                var i = 0
                while (i != size) {
                    list.add(if (parcel.readInt() == 0) null else GalbeRioSelectionLocal.CREATOR.createFromParcel(parcel))
                    i++
                }
                selections = list
            }
            return GalbeRioSelectionList(selections)
        }

        override fun newArray(size: Int): Array<GalbeRioSelectionList?> {
            return arrayOfNulls(size)
        }
    }
}
