/*
 * Drops the question type and forwards the two indices swapped, so childIdx goes first.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

class SurveyMultipleItemClick(
    private val multipleItemClick: (Int, Int) -> Unit,
) : (QuestionType, Int, Int) -> Unit {
    override fun invoke(q: QuestionType, idx: Int, childIdx: Int) {
        multipleItemClick(childIdx, idx)
    }
}
