/*
 * Holds the gender choice and the interest choices, passing both to the completion callback when
 * invoke() is called by name.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

class ProceedAndFinishCompleteAction(
    private val onComplete: (Int, List<Int>) -> Unit,
    private val selectedGenderChoice: Int,
    private val selectedInterestedChoices: List<Int>,
) {
    fun invoke() {
        onComplete(selectedGenderChoice, selectedInterestedChoices)
    }
}
