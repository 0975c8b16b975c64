/*
 * Top-level edit categories, each with a lowercase string id.
 */
package beauty.makeup.cosmo.app.ui.edit

enum class MainCategory(val id: String) {
    NONE("none"),
    LOOKS("looks"),
    MAKEUP("makeup"),
    RESHAPE("reshape")
}
