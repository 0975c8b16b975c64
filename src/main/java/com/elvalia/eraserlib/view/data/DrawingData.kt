package com.elvalia.eraserlib.view.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One stroke of the eraser mask: its path, its width in image pixels and its brush.
 */
data class DrawingData(
    val path: SerializablePath,
    val strokeWidth: Float,
    val brushType: BrushType
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(path.steps.size)
        for (step in path.steps) {
            out.writeFloatArray(step)
        }
        out.writeFloat(strokeWidth)
        out.writeString(brushType.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawingData> = object : Parcelable.Creator<DrawingData> {
            override fun createFromParcel(parcel: Parcel): DrawingData {
                val steps = List(parcel.readInt()) { parcel.createFloatArray()!! }
                return DrawingData(
                    SerializablePath.fromSteps(steps),
                    parcel.readFloat(),
                    BrushType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<DrawingData?> = arrayOfNulls(size)
        }
    }
}
