/*
 * Builds a state reducer that returns a copy of the given selections with only the skin type
 * replaced.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import beauty.makeup.cosmo.app.data.cosplay.editperson.SkinType

internal fun skinTypeSelectUpdate(skinType: SkinType): (UserSelections) -> UserSelections {
    return { userSelections -> userSelections.copy(skinType = skinType) }
}
