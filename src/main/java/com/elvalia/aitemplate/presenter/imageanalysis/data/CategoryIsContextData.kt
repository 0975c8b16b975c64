/*
 * Carries four Gson-mapped strings as an Android Parcelable, writing and reading them in one fixed
 * order so an instance survives being passed through a Parcel.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Each property takes a differently named JSON key: categoryName comes from "overall_vibe", and
 * itemOne to itemThree come from the next three keys in order.
 */
data class CategoryIsContextData(
    @field:SerializedName("overall_vibe") val categoryName: String,
    @field:SerializedName("aesthetics") val itemOne: String,
    @field:SerializedName("prominent_colors") val itemTwo: String,
    @field:SerializedName("hairstyle") val itemThree: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryName)
        parcel.writeString(itemOne)
        parcel.writeString(itemTwo)
        parcel.writeString(itemThree)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryIsContextData> = Creator()
    }

    class Creator : Parcelable.Creator<CategoryIsContextData> {
        /**
         * Reads in write order; the !! holds because every field is a non-null String, so
         * writeToParcel never writes a null.
         */
        override fun createFromParcel(parcel: Parcel): CategoryIsContextData {
            return CategoryIsContextData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CategoryIsContextData?> {
            return arrayOfNulls(size)
        }
    }
}
