/*
 * Fixes a page and an index so a click gives only its position, forwarded as question type,
 * position, then index.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

class SingleSelectionChoiceClick(
    private val onChoiceClick: (QuestionType, Int, Int) -> Unit,
    private val page: SurveyOnboardingPageInfo,
    private val index: Int
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        onChoiceClick(page.questionType, position, index)
    }
}
