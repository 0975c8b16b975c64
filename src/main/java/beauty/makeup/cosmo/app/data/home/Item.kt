/*
 * Models the kinds of home entries as one sealed, serializable hierarchy, so a list of Item can be
 * decoded polymorphically and handled with an exhaustive when. Each variant is a data class
 * holding only the fields its entry needs, and several carry an optional or required Deeplink.
 */
package beauty.makeup.cosmo.app.data.home

import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import kotlinx.serialization.Serializable

@Serializable
sealed class Item {

    /**
     * Declared in the base class body rather than in any constructor, so every variant shares it,
     * yet it stays out of each data class's equals, hashCode and copy; it is a var so it can be
     * assigned after construction.
     */
    var id: String? = null

    @Serializable
    data class LookLabItem(
        val title: String?,
        val imageUrl: String,
        val deeplink: Deeplink?,
        val name: String?,
        val url: String?,
        val access: String?,
        val colorAnalysis: ColorAnalysis?
    ) : Item()

    @Serializable
    data class AllLooksItem(
        val title: String,
        val imageUrl: String,
        val deeplink: Deeplink
    ) : Item()

    @Serializable
    data class EditModuleItem(
        val name: String,
        val url: String
    ) : Item()

    @Serializable
    data class BeautyItem(
        val name: String,
        val url: String,
        val imageUrl: String
    ) : Item()

    @Serializable
    data class CartoonItem(
        val title: String?,
        val imageUrl: String,
        val filterId: String
    ) : Item()

    @Serializable
    data class FeedbackItem(
        val title: String,
        val imageUrl: String
    ) : Item()

    @Serializable
    data class CarouselItem(
        val title: String,
        val message: String,
        val imageUrl: String,
        val deeplink: Deeplink?
    ) : Item()

    @Serializable
    data class ProBannerItem(
        val title: String,
        val message: String
    ) : Item()

    @Serializable
    data class PopularItem(
        val title: String?,
        val imageUrl: String,
        val deeplink: Deeplink?,
        val name: String?,
        val url: String?
    ) : Item()

    @Serializable
    data class AiAvatarItem(
        val imageUrl: String,
        val deeplink: Deeplink
    ) : Item()

    @Serializable
    data class None(
        val imageUrl: String
    ) : Item()

    @Serializable
    data class GoldenRatioItem(
        val title: String?,
        val imageUrl: String,
        val access: String?
    ) : Item()

    /**
     * Does not extend Item, so it cannot appear as an entry itself and is only used nested inside
     * LookLabItem.
     */
    @Serializable
    data class ColorAnalysis(
        val analysisType: String?
    )
}
