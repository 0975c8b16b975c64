/*
 * A singleton factory: each call returns a new, separate MutableIntState that starts at -1.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object MakeupCamMenuSelectedMenuItemTextId: () -> MutableIntState {

    override fun invoke(): MutableIntState {
        return mutableIntStateOf(-1)
    }

}
