/*
 * Creates a nullable string state that starts out as null.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SelectedFaceCenterXYInit {
    operator fun invoke(): MutableState<String?> {
        return mutableStateOf(null)
    }
}
