/*
 * Onboarding actions: go home, or open the questionnaire with source, type and optional segment.
 */
package beauty.makeup.cosmo.app.ui.onboarding

import beauty.makeup.cosmo.app.ui.onboarding.survey.QuestionnaireSegment

sealed interface OnboardingAction {
    data object NavigateToHome: OnboardingAction
    class NavigateToQuestionnaire(val source: String, val type: String, val segment: QuestionnaireSegment?) :
        OnboardingAction
}
