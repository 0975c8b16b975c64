/*
 * Parcelable snapshot of an enhancement screen: original and selected result paths, an optional
 * transformation, alpha progress, pro status, types to exclude and display flags.
 */
package com.elvalia.enhancementlib

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EnhancementFragmentViewState(
    val selectedEnhancementType: EnhancementType,
    val originalImageFilePath: String,
    val selectedEnhancedFilePath: String,
    val imageTransformationData: EnhancementImageTransformationData?,
    val alphaProgress: Int,
    val isUserPro: Boolean,
    val shouldShowBoosterViewOnLoading: Boolean,
    val excludedEnhancementTypes: List<EnhancementType>,
    val showComingSoonType: Boolean,
    val showNotificationBanner: Boolean
) : Parcelable
