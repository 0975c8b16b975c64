/*
 * Parcelable map from enhancement type to a cached result string, empty by default.
 */
package com.elvalia.enhancementlib

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EnhancementResultCacheData(
    val lookup: MutableMap<EnhancementType, String> = mutableMapOf()
) : Parcelable
