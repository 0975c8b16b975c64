package com.elvalia.paywalllib.paywalls.tricky

import android.os.Parcelable
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.common.model.PaywallTestData
import kotlinx.parcelize.Parcelize

/**
 * What the tricky paywall opens with: the key its result is sent under, where it was opened from,
 * the monthly and yearly products it offers and the cover image it shows.
 */
@Parcelize
data class TrickyPaywallFragmentRequest(
    val requestKey: String,
    val source: String,
    val filter: String?,
    val productInfo: PaywallProductInfo.TrickyPaywallProductInfo?,
    val coverImage: CoverImageData,
    val testData: PaywallTestData?,
) : Parcelable {

    /** A before/after pair of images, or a single image. */
    sealed class CoverImageData : Parcelable {
        @Parcelize
        data class BeforeAfter(val beforeUrl: String, val afterUrl: String) : CoverImageData()

        @Parcelize
        data class Single(val url: String) : CoverImageData()
    }
}
