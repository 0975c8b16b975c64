package beauty.makeup.cosmo.app.ui.onboarding.survey

/**
 * firstPage may be null, but every page has a titleText.
 */
data class SurveyOnboardingPageInfo(
    val pageType: PageType,
    val questionType: QuestionType,
    val backgroundImage: Int,
    val firstPage: Int?,
    val titleText: Int,
    val questionChoices: QuestionChoices,
)
