/*
 * Starts onScreenVisible in the view model's scope, not the caller's, unless the model is already
 * initialized.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.screenVisibleEffect(model: SelectMediaViewModel) {
    if (!model.initialized) {
        model.viewModelScope.launch { model.onScreenVisible() }
    }
}
