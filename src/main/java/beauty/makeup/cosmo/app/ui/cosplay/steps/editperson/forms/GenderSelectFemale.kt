/*
 * Zero-argument click handler that reports Gender.Female through the stored onGenderSelect
 * callback each time it is invoked.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

internal class GenderSelectFemale(
    private val onGenderSelect: (Gender) -> Unit
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        onGenderSelect(Gender.Female)
    }
}
