/*
 * Carries the outcome of the image analysis fragment as a Parcelable sealed type, either a success
 * holding result data or a cancellation. Each subtype writes and reads its own parcel layout, so
 * it must be rebuilt through that subtype's CREATOR.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

sealed class AiTemplateImageAnalysisFragmentResult : Parcelable {
    class ResultSuccess(
        val resultData: AiTemplateResultData
    ) : AiTemplateImageAnalysisFragmentResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(resultData, flags)
        }

        /**
         * Naming the companion CREATOR exposes it as the static field that Android's parcel
         * reading looks up.
         */
        companion object CREATOR : Parcelable.Creator<ResultSuccess> {
            override fun createFromParcel(parcel: Parcel): ResultSuccess {
                // The !! throws a NullPointerException if the parcel held a null result data.
                return ResultSuccess(parcel.readParcelable(ResultSuccess::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<ResultSuccess?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Cancelled : AiTemplateImageAnalysisFragmentResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes one int marker, which createFromParcel reads and discards so that reads and
            // writes stay the same size.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cancelled> {
            override fun createFromParcel(parcel: Parcel): Cancelled {
                parcel.readInt() // consume marker int
                return Cancelled
            }

            override fun newArray(size: Int): Array<Cancelled?> = arrayOfNulls(size)
        }
    }
}
