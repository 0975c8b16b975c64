/*
 * Each invocation yields a new independent int state holding -1, never a shared instance.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

object SelectedMenuItemTextIdInitializer : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(-1)
    }
}
