/*
 * Survey onboarding screen state, with every field defaulting to empty or not completed.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

data class SurveyOnboardingUiState(
    val displayedPageIdList: ArrayList<Int> = arrayListOf(),
    val isCompleted: Boolean = false,
    val pages: List<SurveyOnboardingPageInfo> = emptyList(),
)
