/*
 * Hides the init-failure dialog and leaves the other state fields unchanged.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import kotlinx.coroutines.flow.update

internal fun SuperEditorViewModel.dismissInitFailDialog() {
    state.update {
        it.copy(
            showInitFailDialog = false,
        )
    }
}
