/*
 * Builds a state reducer that returns a copy of the given selections with only the gender
 * replaced.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

internal fun genderSelectUpdate(gender: Gender): (UserSelections) -> UserSelections {
    return { userSelections -> userSelections.copy(gender = gender) }
}
