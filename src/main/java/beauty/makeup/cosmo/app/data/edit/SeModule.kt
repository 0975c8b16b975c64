/*
 * Lists editor modules, each tied to a string id.
 */
package beauty.makeup.cosmo.app.data.edit

enum class SeModule(val id: String) {
    LOOKS("looks"),
    MAKEUP("makeup"),
    SCULPT("sculpt"),
    BODYEDIT("bodyEdit"),
    BEAUTY_FILTERS("beautyFilters"),
    MAGIC_ERASER("magicEraser"),
    HAIR("hair"),
    ENHANCE("enhance"),
    HAIR_COLOR("hairColor"),
    BLUR("blur");

    companion object {
        /**
         * Unlike ProType.fromId, a null or unmatched id gives null rather than a default.
         */
        fun fromId(id: String?): SeModule? = entries.firstOrNull { it.id == id }
    }
}
