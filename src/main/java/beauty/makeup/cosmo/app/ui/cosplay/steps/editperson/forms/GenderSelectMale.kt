/*
 * Zero-argument click handler that reports Gender.Male to the stored onGenderSelect callback on
 * every invocation.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

internal class GenderSelectMale(
    private val onGenderSelect: (Gender) -> Unit
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        onGenderSelect(Gender.Male)
    }
}
