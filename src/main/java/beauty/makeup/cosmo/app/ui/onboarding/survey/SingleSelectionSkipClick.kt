/*
 * Fixes a page so a skip click forwards that page's question type and PageType.Question to the
 * handler.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

class SingleSelectionSkipClick(
    private val onSkipClick: (QuestionType, PageType) -> Unit,
    private val page: SurveyOnboardingPageInfo,
) : () -> Unit {
    override fun invoke() {
        onSkipClick(page.questionType, PageType.Question)
    }
}
