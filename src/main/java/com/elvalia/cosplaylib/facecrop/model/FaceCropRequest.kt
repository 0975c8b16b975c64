/*
 * Immutable crop settings that can pass between Android components by being flattened into a
 * Parcel and rebuilt from it.
 */
package com.elvalia.cosplaylib.facecrop.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Request for Face Crop.
 */
data class FaceCropRequest(
  val filePath: String,
  val maxBitmapSize: Int,
  val increaseHeightFactor: Float,
  val testIncreaseHeightFactor: Float,
  val minFaceWidth: Float
) : Parcelable {

  /**
   * Fields are written in constructor order, and createFromParcel reads them back in that exact
   * order, so adding or reordering a field must change both methods.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(filePath)
    parcel.writeInt(maxBitmapSize)
    parcel.writeFloat(increaseHeightFactor)
    parcel.writeFloat(testIncreaseHeightFactor)
    parcel.writeFloat(minFaceWidth)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FaceCropRequest> = object : Parcelable.Creator<FaceCropRequest> {
      // filePath is never null when written, so the string read back is asserted non-null with !!
      // before the constructor is called.
      override fun createFromParcel(parcel: Parcel) = FaceCropRequest(
        parcel.readString()!!, parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat()
      )

      override fun newArray(size: Int) = arrayOfNulls<FaceCropRequest>(size)
    }
  }
}
