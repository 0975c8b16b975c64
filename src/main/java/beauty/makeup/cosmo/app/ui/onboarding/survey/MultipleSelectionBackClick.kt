/*
 * Forwards a back click's question type to the wrapped handler, always with the flag set to false.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

class MultipleSelectionBackClick(
    private val onBackClick: (QuestionType, Boolean) -> Unit,
) : (QuestionType) -> Unit {
    override fun invoke(q: QuestionType) {
        onBackClick(q, false)
    }
}
