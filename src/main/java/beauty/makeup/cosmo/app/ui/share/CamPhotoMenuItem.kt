/*
 * Pairs each photo menu action, Edit and Save, with the resource IDs of its drawable icon and
 * string label.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import beauty.makeup.cosmo.app.R

enum class CamPhotoMenuItem(@DrawableRes private val icon: Int, @StringRes private val text: Int) {
    Edit(R.drawable.ic_share_edit, R.string.edit),
    Save(R.drawable.ic_save, R.string.save)
    ;

    /**
     * The resource IDs are private, so these getters are the only way to read them.
     */
    @DrawableRes fun getIcon() = icon
    @StringRes fun getText() = text
}
