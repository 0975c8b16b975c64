/*
 * Holds one image's dimensions text and URL, both nullable, as a Parcelable value.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ContentImageItem(
    val dimensions: String?,
    val image_url: String?
) : Parcelable
