package beauty.makeup.cosmo.app.ui.onboarding

import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.onboarding.survey.SurveyOnboardingUiState
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import kotlinx.coroutines.flow.SharedFlow

/**
 * OnboardingRoute's first effect: an onboarding already stored as completed finishes at once.
 */
internal suspend fun finishIfCompleted(
    uiState: State<SurveyOnboardingUiState>,
    currentOnFinish: State<() -> Unit>,
) {
    if (uiState.value.isCompleted) currentOnFinish.value()
}

/**
 * OnboardingRoute's event effect: home finishes the onboarding; the questionnaire's paywall opens
 * over home with the survey's segment.
 */
internal suspend fun collectOnboardingActions(
    eventFlow: SharedFlow<OnboardingAction>,
    navController: CosmoNavController,
    currentOnFinish: State<() -> Unit>,
) {
    eventFlow.collect { action ->
        when (action) {
            OnboardingAction.NavigateToHome -> currentOnFinish.value()
            is OnboardingAction.NavigateToQuestionnaire -> {
                currentOnFinish.value()
                navController.navigate(
                    PaywallRoute.buildRoute(action.source, action.type, segment = action.segment?.id)
                )
            }
        }
    }
}
