/*
 * Wraps an optional list of optional selection entries and serialises it to a Parcel in a
 * hand-written layout. The writer emits an outer presence flag, the element count, then a presence
 * flag before each element. The CREATOR rebuilds an ArrayList by reading the same sequence, so a
 * null list and an empty list survive as distinct values.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal

data class GalbeRioSelectionList(
    var galbeRioSelections: List<GalbeRioSelectionLocal?>? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        val selections = galbeRioSelections
        // A null list writes just 0, while an empty list writes 1 then a size of 0, keeping the
        // two cases apart.
        if (selections == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For [a, null] the parcel holds 1, 2, 1, a's fields, 0.
            out.writeInt(selections.size)
            for (selection in selections) {
                // Each element is preceded by a presence flag
                if (selection == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    selection.writeToParcel(out, flags)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GalbeRioSelectionList> {
        override fun createFromParcel(parcel: Parcel): GalbeRioSelectionList = parcel.run {
            var selections: ArrayList<GalbeRioSelectionLocal?>? = null
            if (readInt() != 0) {
                val size = readInt()
                selections = ArrayList(size)
                repeat(size) {
                    // Elements were written with writeToParcel and no class name, so the matching
                    // creator is called directly instead of readParcelable.
                    selections.add(if (readInt() == 0) null else GalbeRioSelectionLocal.CREATOR.createFromParcel(this))
                }
            }
            GalbeRioSelectionList(selections)
        }

        override fun newArray(size: Int): Array<GalbeRioSelectionList?> = Array(size) { null }
    }
}
