package cosplay.ai.talnerix.common.data.model.result

/**
 * Null when content is null. An empty images list on the first item returns empty, not the
 * fallback.
 */
fun ResultData.getAllImageUrls(): List<String>? {
    // Prefer the images of the first content item, else collect image_urls of all items
    if(this.content?.firstOrNull()?.images != null) {
        return this.content?.firstOrNull()?.images?.mapNotNull { it?.image_url }
    }

    else
        return this.content?.flatMap { it?.image_urls?.filterNotNull() ?: emptyList() }
}
