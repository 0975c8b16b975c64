/*
 * Parcelable sealed set of results a fragment can report: applying carries the chosen file, type,
 * transformation and intensity, cancelling keeps only the transformation, and the pro choice
 * carries where it came from.
 */
package com.elvalia.enhancementlib

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class EnhancementFragmentResultAction : Parcelable {

    @Parcelize
    data class ApplyClicked(
        val filePath: String,
        val enhancementType: EnhancementType,
        val imageTransformationData: EnhancementImageTransformationData,
        val intensity: Int
    ) : EnhancementFragmentResultAction()

    @Parcelize
    data class CancelClicked(
        val imageTransformationData: EnhancementImageTransformationData
    ) : EnhancementFragmentResultAction()

    @Parcelize
    data class ProClicked(
        val originInfo: OriginInfo
    ) : EnhancementFragmentResultAction() {
        /**
         * Origins hold no data, so a when over them needs only a type check and covers all three.
         */
        @Parcelize
        sealed class OriginInfo : Parcelable {

            @Parcelize
            object Booster : OriginInfo()

            @Parcelize
            object ExcessiveUseUpgrade : OriginInfo()

            @Parcelize
            object AdvancedEnhancement : OriginInfo()
        }
    }
}
