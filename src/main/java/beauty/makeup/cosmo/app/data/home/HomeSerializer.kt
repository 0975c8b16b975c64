/*
 * Decides the Section subtype by looking at the raw JSON tree before any field is decoded. Only
 * the chosen serializer then reads the object.
 */
package beauty.makeup.cosmo.app.data.home

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Built once for Section. A section's "sectionId" (a HomeSection id) picks its type; an unknown id
 * reads as UnknownSection.
 */
object HomeSerializer : JsonContentPolymorphicSerializer<Section>(Section::class) {
    /**
     * jsonObject throws if a section is not a JSON object, and jsonPrimitive throws if sectionId
     * is an object or array. A missing sectionId yields null and reaches the else branch.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Section> =
        when (element.jsonObject["sectionId"]?.jsonPrimitive?.content) {
            // Matching is on exact strings, so an id that differs only in case reads as
            // UnknownSection.
            HomeSection.AI_AVATAR.id -> Section.AiAvatarSection.serializer()
            HomeSection.ALL_LOOKS.id -> Section.AllLooksSection.serializer()
            HomeSection.BEAUTY.id -> Section.BeautySection.serializer()
            HomeSection.CAROUSEL.id -> Section.CarouselSection.serializer()
            HomeSection.CARTOON.id -> Section.CartoonSection.serializer()
            HomeSection.EDIT_MODULE.id -> Section.EditModuleSection.serializer()
            HomeSection.FEEDBACK.id -> Section.FeedbackSection.serializer()
            HomeSection.LOOK_LAB.id -> Section.LookLabSection.serializer()
            HomeSection.POPULAR.id -> Section.PopularSection.serializer()
            HomeSection.PRO_BANNER.id -> Section.ProBannerSection.serializer()
            else -> Section.UnknownSection.serializer()
        }
}
