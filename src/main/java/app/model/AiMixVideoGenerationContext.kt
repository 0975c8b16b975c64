package app.model

/**
 * The stored result of an ai-mix-video generation: the videos the state fetch returned. A context
 * with null data marks a generation whose state was fetched but held no items.
 */
data class AiMixVideoGenerationContext(
    val data: List<ContentItem>?
) {
    data class ContentItem(
        val url: String?,
        val dimensions: String?,
        val videoUrl: String?
    )
}
