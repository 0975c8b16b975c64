/*
 * Reads the menu items once and stores them in the editor state, wrapped in SeMenuItems.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.data.supereditor.SeMenuRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun SuperEditorViewModel.generateMenuItems(seMenuRepository: SeMenuRepository) {
    // first() suspends until the repository emits.
    val menuItems = seMenuRepository.menuItems().first()
    state.update {
        it.copy(
            menuItems = SeMenuItems(menuItems),
        )
    }
}
