/*
 * Holds one saved editing state, made of an id, a file path and a list of drawing data, and
 * flattens it into a Parcel and back. writeToParcel writes the two strings, then the list size,
 * then each DrawingData, and HistoryItemCreator reads the same fields in the same order, so both
 * sides must change together.
 */
package com.elvalia.eraserlib.history

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.eraserlib.view.data.DrawingData

data class HistoryItemState(
    val stateId: String,
    val filePath: String,
    val drawPathList: List<DrawingData>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(stateId)
        out.writeString(filePath)
        // Size first, then every item, so the creator can read them back in order
        out.writeInt(drawPathList.size)
        for (drawingData in drawPathList) {
            drawingData.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryItemState> = HistoryItemCreator()
    }

    class HistoryItemCreator : Parcelable.Creator<HistoryItemState>  {

        override fun newArray(size: Int): Array<HistoryItemState?> {
            return arrayOfNulls(size)
        }

        /**
         * Both string reads use !!, so a parcel with a null string in either slot makes this throw
         * a NullPointerException instead of returning a state.
         */
        override fun createFromParcel(parcel: Parcel): HistoryItemState {
            return HistoryItemState(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { count ->
                    ArrayList<DrawingData>(count).apply {
                        repeat(count) {
                            // Each call consumes exactly the bytes one DrawingData.writeToParcel
                            // wrote, which keeps the next item aligned.
                            add(DrawingData.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }
    }

}
