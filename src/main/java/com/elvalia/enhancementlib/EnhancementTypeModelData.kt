/*
 * Parcelable pair of a classic model type name and an advanced factor.
 */
package com.elvalia.enhancementlib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnhancementTypeModelData(
    val classicEnhancementModelType: String,
    val advancedEnhancementFactor: Int
) : Parcelable
