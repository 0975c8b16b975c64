/*
 * Supplies a new mutable state that starts at -1, used as the initial selected menu item text id.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SelectedMenuItemTextIdInitializer : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(-1)
}
