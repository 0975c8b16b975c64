/*
 * Models the home screen's content as a closed set of section types. Each section pairs a list of
 * its own item subtype with an id, an optional layout and a derived key. Every concrete class
 * defaults its sectionId to a matching HomeSection entry and computes sectionKey from that id
 * through buildSectionKey, so the key always follows the id. Decoding and encoding of the
 * interface go through HomeSerializer, while each subclass carries its own generated serializer.
 */
package beauty.makeup.cosmo.app.data.home

import kotlinx.serialization.Serializable

@Serializable(with = HomeSerializer::class)
sealed interface Section {
    /**
     * Feeds sectionKey; since every subclass defaults it to one fixed HomeSection id, two sections
     * of the same type share both id and key unless an id is passed explicitly.
     */
    val sectionId: String
    /**
     * Nullable but never given a default in any subclass, so every constructor call must pass it,
     * even if only as null.
     */
    val layout: String?
    val sectionKey: String
    /**
     * Each subclass narrows this to its own Item subtype, so a section cannot hold items of
     * another kind.
     */
    val items: List<Item>

    @Serializable
    data class AiAvatarSection(
        override val items: List<Item.AiAvatarItem>,
        val title: String,
        override val sectionId: String = HomeSection.AI_AVATAR.id,
        override val layout: String?
    ) : Section {
        // A getter without a backing field, so it is recomputed on each read and is left out of
        // equals, copy and the generated serializer's output.
        override val sectionKey: String
            get() = buildSectionKey(this)
    }

    @Serializable
    data class AllLooksSection(
        override val items: List<Item.AllLooksItem>,
        val title: String,
        override val sectionId: String = HomeSection.ALL_LOOKS.id,
        override val layout: String?,
    ) : Section {
        override val sectionKey: String
            get() = buildSectionKey(this)
    }

    @Serializable
    data class BeautySection(
        override val items: List<Item.BeautyItem>,
        val title: String,
        override val sectionId: String = HomeSection.BEAUTY.id,
        override val layout: String?,
    ) : Section {
        override val sectionKey: String
            get() = buildSectionKey(this)
    }

    /**
     * Like the edit module, feedback, pro banner and unknown sections, this one has no title
     * field.
     */
    @Serializable
    data class CarouselSection(
        override val items: List<Item.CarouselItem>,
        override val sectionId: String = HomeSection.CAROUSEL.id,
        override val layout: String?
    ) : Section {
        override val sectionKey: String
            get() = buildSectionKey(this)
    }

    @Serializable
    data class CartoonSection(
        override val items: List<Item.CartoonItem>,
        val title: String,
        override val sectionId: String = HomeSection.CARTOON.id,
        override val layout: String?,
    ) : Section {
        override val sectionKey: String
            get() = buildSectionKey(this)
    }

    @Serializable
    data class EditModuleSection(
        override val items: List<Item.EditModuleItem>,
        override val sectionId: String = HomeSection.EDIT_MODULE.id,
        override val layout: String?
    ) : Section {
        override val sectionKey: String
            get() = buildSectionKey(this)
    }

    @Serializable
    data class FeedbackSection(
        override val items: List<Item.FeedbackItem>,
        override val sectionId: String = HomeSection.FEEDBACK.id,
        override val layout: String?
    ) : Section {
        override val sectionKey: String
            get() = buildSectionKey(this)
    }

    @Serializable
    data class LookLabSection(
        override val items: List<Item.LookLabItem>,
        val title: String,
        override val sectionId: String = HomeSection.LOOK_LAB.id,
        override val layout: String?,
    ) : Section {
        override val sectionKey: String
            get() = buildSectionKey(this)
    }

    @Serializable
    data class PopularSection(
        override val items: List<Item.PopularItem>,
        val title: String,
        override val sectionId: String = HomeSection.POPULAR.id,
        override val layout: String?,
    ) : Section {
        override val sectionKey: String
            get() = buildSectionKey(this)
    }

    @Serializable
    data class ProBannerSection(
        override val items: List<Item.ProBannerItem>,
        override val sectionId: String = HomeSection.PRO_BANNER.id,
        override val layout: String?
    ) : Section {
        override val sectionKey: String
            get() = buildSectionKey(this)
    }

    /**
     * Holds Item.None entries under the HomeSection.NONE id.
     */
    @Serializable
    data class UnknownSection(
        override val items: List<Item.None>,
        override val sectionId: String = HomeSection.NONE.id,
        override val layout: String?
    ) : Section {
        override val sectionKey: String
            get() = buildSectionKey(this)
    }
}

/**
 * Prefixes the id; for example, a sectionId of "abc" yields "home_section_abc", so equal ids
 * always give equal keys.
 */
private fun buildSectionKey(section: Section) = "home_section_${section.sectionId}"
