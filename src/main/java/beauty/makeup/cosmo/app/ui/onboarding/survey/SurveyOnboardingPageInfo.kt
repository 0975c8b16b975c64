package beauty.makeup.cosmo.app.ui.onboarding.survey

/**
 * pageTitle may be null, but every page has a questionTitle.
 */
data class SurveyOnboardingPageInfo(
    val pageType: PageType,
    val questionType: QuestionType,
    val bg: Int,
    val pageTitle: Int?,
    val questionTitle: Int,
    val choices: QuestionChoices,
)
