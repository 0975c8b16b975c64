/*
 * Carries the arguments for the social-proof paywall fragment and writes its Parcel form by hand.
 * writeToParcel and createFromParcel must handle the same fields in the same order: three strings,
 * a review count followed by that many reviews, then a 0/1 presence flag in front of each of the
 * two optional objects. Any field added to the constructor needs a matching write and read at the
 * same position, or every later read is shifted.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import com.elvalia.paywalllib.paywalls.socialproof.model.SocialProofReviewItem

data class SocialProofPaywallFragmentRequest(
    val requestKey: String,
    val source: String,
    val filterId: String?,
    val reviews: List<SocialProofReviewItem>,
    val paywallTestData: PaywallTestData?,
    val paywallProductInfo: PaywallProductInfo.SocialProofPaywallProductInfo?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestKey)
        out.writeString(source)
        out.writeString(filterId)
        // The count goes first so the reader knows how many parcelables follow; two reviews write
        // 2, then two entries.
        out.writeInt(reviews.size)
        reviews.forEach { out.writeParcelable(it, flags) }
        // A 0 flag marks null; a 1 flag is followed by the object's own fields, which its CREATOR
        // reads back.
        if (paywallTestData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paywallTestData.writeToParcel(out, flags)
        }
        if (paywallProductInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paywallProductInfo.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialProofPaywallFragmentRequest> =
            object : Parcelable.Creator<SocialProofPaywallFragmentRequest> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): SocialProofPaywallFragmentRequest {
                    // requestKey and source were written from non-null properties, so their reads
                    // are asserted non-null, and a null read throws NullPointerException.
                    val requestKey = parcel.readString()!!
                    val source = parcel.readString()!!
                    val filterId = parcel.readString()
                    val reviewSize = parcel.readInt()
                    // The list is presized to the count read just before, and each entry is read
                    // with this class's class loader.
                    val reviews = ArrayList<SocialProofReviewItem?>(reviewSize)
                    for (i in 0 until reviewSize) {
                        reviews.add(
                            parcel.readParcelable(
                                SocialProofPaywallFragmentRequest::class.java.classLoader
                            )
                        )
                    }
                    // The flag and nested object are read in exactly the order writeToParcel wrote
                    // them.
                    val paywallTestData = if (parcel.readInt() == 0) {
                        null
                    } else {
                        PaywallTestData.CREATOR.createFromParcel(parcel)
                    }
                    val paywallProductInfo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        PaywallProductInfo.SocialProofPaywallProductInfo.CREATOR.createFromParcel(parcel)
                    }
                    return SocialProofPaywallFragmentRequest(
                        requestKey,
                        source,
                        filterId,
                        reviews as List<SocialProofReviewItem>,
                        paywallTestData,
                        paywallProductInfo
                    )
                }

                // Returns an array of the requested size whose entries all start as null, as the
                // Parcelable creator contract expects.
                override fun newArray(size: Int): Array<SocialProofPaywallFragmentRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
