/*
 * Holds two lists of HistoryItemState, the history list and the redo list, and parcels them as one
 * value. The layout is the history count, the history items, the redo count, then the redo items.
 * The creator reads in that same order, so the first count read always belongs to the history
 * list; swapping the two blocks on either side would swap the lists.
 */
package com.elvalia.eraserlib.history

import android.os.Parcel
import android.os.Parcelable

data class HistoryManagerData(
    val historyItemStates: ArrayList<HistoryItemState> = arrayListOf(),
    val redoItemStates: ArrayList<HistoryItemState> = arrayListOf()
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // With the default empty lists this writes just two zeros, and the creator then builds two
        // empty lists.
        out.writeInt(historyItemStates.size)
        for (state in historyItemStates) {
            state.writeToParcel(out, flags)
        }
        out.writeInt(redoItemStates.size)
        for (state in redoItemStates) {
            state.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryManagerData> = HistoryManagerDataCreator()
    }

    class HistoryManagerDataCreator : Parcelable.Creator<HistoryManagerData>  {

        override fun newArray(size: Int): Array<HistoryManagerData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): HistoryManagerData {
            // Argument order matters here: the first block fills historyItemStates and the second
            // fills redoItemStates, matching the write order.
            return HistoryManagerData(
                parcel.readInt().let { count ->
                    ArrayList<HistoryItemState>(count).apply {
                        repeat(count) {
                            add(HistoryItemState.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt().let { count ->
                    ArrayList<HistoryItemState>(count).apply {
                        repeat(count) {
                            add(HistoryItemState.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }
    }
}
