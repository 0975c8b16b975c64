/*
 * Passes a back click's question type on to the wrapped handler, with the flag always set to
 * false.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

class SingleSelectionBackClick(
    private val onBackClick: (QuestionType, Boolean) -> Unit,
) : (QuestionType) -> Unit {
    override fun invoke(q: QuestionType) {
        onBackClick(q, false)
    }
}
