/*
 * Maps super-editor modules to their menu resources. It gives the title string for a module and
 * builds a menu item from a module id string. It also tells standard modules apart from the three
 * treated separately.
 */
package beauty.makeup.cosmo.app.data.edit

import androidx.annotation.StringRes
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.supereditor.data.SuperMenuItemData

/**
 * The when covers all ten modules with no else branch. A new SeModule entry will not compile until
 * it gets a title here.
 */
@StringRes
fun SeModule.getTitleResId() = when (this) {
    SeModule.LOOKS -> R.string.super_editor_menu_item_looks
    SeModule.MAKEUP -> R.string.super_editor_menu_item_makeup
    SeModule.SCULPT -> R.string.super_editor_menu_item_sculpt
    SeModule.BODYEDIT -> R.string.super_editor_menu_item_body_edit
    SeModule.BEAUTY_FILTERS -> R.string.super_editor_menu_item_beauty_filters
    SeModule.MAGIC_ERASER -> R.string.super_editor_menu_item_magic_eraser
    SeModule.HAIR -> R.string.super_editor_menu_item_hair
    SeModule.ENHANCE -> R.string.super_editor_menu_item_enhance
    SeModule.HAIR_COLOR -> R.string.super_editor_menu_item_hair_color
    SeModule.BLUR -> R.string.super_editor_menu_item_blur
}

/**
 * Compares the receiver string with each module's id in order, and the first equal id wins. On a
 * match it builds a menu item from that module's icon, its title (the same string getTitleResId
 * returns) and the module itself. For example, passing SeModule.BLUR.id yields the blur icon, the
 * blur title and BLUR.
 */
fun String.findMenuItemById(): SuperMenuItemData? {
    return when (this) {
        SeModule.BEAUTY_FILTERS.id -> SuperMenuItemData(
            R.drawable.ic_super_menu_beauty_filters,
            R.string.super_editor_menu_item_beauty_filters,
            SeModule.BEAUTY_FILTERS
        )

        SeModule.BODYEDIT.id -> SuperMenuItemData(
            R.drawable.ic_super_menu_body,
            R.string.super_editor_menu_item_body_edit,
            SeModule.BODYEDIT
        )

        SeModule.SCULPT.id -> SuperMenuItemData(
            R.drawable.ic_super_menu_sclupt,
            R.string.super_editor_menu_item_sculpt,
            SeModule.SCULPT
        )

        SeModule.MAKEUP.id -> SuperMenuItemData(
            R.drawable.ic_super_menu_makeup,
            R.string.super_editor_menu_item_makeup,
            SeModule.MAKEUP
        )

        SeModule.LOOKS.id -> SuperMenuItemData(
            R.drawable.ic_super_menu_look,
            R.string.super_editor_menu_item_looks,
            SeModule.LOOKS
        )

        SeModule.MAGIC_ERASER.id -> SuperMenuItemData(
            R.drawable.ic_super_menu_magic_eraser,
            R.string.super_editor_menu_item_magic_eraser,
            SeModule.MAGIC_ERASER
        )

        SeModule.HAIR.id -> SuperMenuItemData(
            R.drawable.ic_super_menu_hair,
            R.string.super_editor_menu_item_hair,
            SeModule.HAIR
        )

        SeModule.ENHANCE.id -> SuperMenuItemData(
            R.drawable.ic_super_menu_enhance,
            R.string.super_editor_menu_item_enhance,
            SeModule.ENHANCE
        )

        SeModule.HAIR_COLOR.id -> SuperMenuItemData(
            R.drawable.ic_super_menu_hair_color,
            R.string.super_editor_menu_item_hair_color,
            SeModule.HAIR_COLOR
        )

        SeModule.BLUR.id -> SuperMenuItemData(
            R.drawable.ic_super_menu_blur,
            R.string.super_editor_menu_item_blur,
            SeModule.BLUR
        )

        else -> {
            // Any string that matches no module id, including an empty one, yields no menu item
            // instead of an error.
            null
        }
    }
}

/**
 * Seven of the ten modules count as standard. Body edit, magic eraser and blur are the only ones
 * excluded.
 */
fun SeModule.isStandardModule(): Boolean {
    return this != SeModule.BODYEDIT && this != SeModule.MAGIC_ERASER && this != SeModule.BLUR
}
