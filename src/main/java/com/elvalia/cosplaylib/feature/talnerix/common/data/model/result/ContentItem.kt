/*
 * Defines a closed, parcelable set of content results: a Cosplay, carrying image URLs and image
 * items, or a CosplayVideo with one video URL.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class ContentItem : Parcelable {
    /**
     * Here images holds ContentImageItem entries that may themselves be null, separate from the
     * plain image_urls strings.
     */
    @Parcelize
    data class Cosplay(
        val prompt_id: String?,
        val collection_id: String?,
        val dimensions: String?,
        val image_urls: List<String>?,
        val images: List<ContentImageItem?>?,
    ) : ContentItem()

    @Parcelize
    data class CosplayVideo(
        val videoId: String?,
        val dimensions: String?,
        val videoUrl: String?
    ) : ContentItem()
}
