/*
 * Maps home-screen Item and Section variants to shared fields through three extension functions,
 * each checking the concrete subtype with when and reading its property. Subtypes without a branch
 * fall through to a default value instead of failing.
 */
package beauty.makeup.cosmo.app.data.home

import beauty.makeup.cosmo.app.data.cosplay.Deeplink

/**
 * Only the five listed item kinds yield a deeplink; any other Item, including kinds that
 * getThumbnailUrl below does handle, returns null.
 */
fun Item.getCosplayItem(): Deeplink? {
    return when (this) {
        is Item.AiAvatarItem -> {
            this.deeplink
        }
        is Item.AllLooksItem -> {
            this.deeplink
        }
        is Item.CarouselItem -> {
            this.deeplink
        }
        is Item.PopularItem -> {
            this.deeplink
        }
        is Item.LookLabItem -> {
            this.deeplink
        }
        else -> null
    }
}

/**
 * Sections outside the five listed kinds give an empty string, so callers cannot tell a missing
 * title from an empty one.
 */
fun Section.getLabelText(): String {
    return when (this) {
        is Section.AiAvatarSection -> {
            this.title
        }
        is Section.AllLooksSection -> {
            this.title
        }
        is Section.BeautySection -> {
            this.title
        }
        is Section.PopularSection -> {
            this.title
        }
        is Section.LookLabSection -> {
            this.title
        }
        else -> ""
    }
}

fun Item.getThumbnailUrl(): String? {
    return when (this) {
        is Item.AiAvatarItem -> {
            this.imageUrl
        }
        is Item.AllLooksItem -> {
            this.imageUrl
        }
        is Item.BeautyItem -> {
            this.imageUrl
        }
        is Item.CarouselItem -> {
            this.imageUrl
        }
        is Item.PopularItem -> {
            this.imageUrl
        }
        is Item.LookLabItem -> {
            this.imageUrl
        }
        is Item.CartoonItem -> {
            this.imageUrl
        }
        is Item.GoldenRatioItem -> {
            this.imageUrl
        }
        else -> null
    }
}
