/*
 * Registers the AI filters destination and builds its screen, linking the view model's state and
 * one-shot effects to the UI and to an editor view model scoped to the activity. The route takes
 * an optional seModule argument. A LaunchedEffect turns each effect into a toast, a paywall
 * navigation, or an apply or cancel on the activity-scoped editor followed by leaving the screen.
 * Every UI callback is routed to the screen view model, except apply, cancel and back, which
 * report to the editor first.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.BuildConfig
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity
import beauty.makeup.cosmo.app.utils.ext.openDateSettings
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.FilterType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

object AiPhotoEditRoute : NavGraphRouteProvider {
    /**
     * The route pattern; seModule is a query parameter, so callers may navigate with or without
     * it.
     */
    override fun invoke(): String =
        "ai-filters?seModule={seModule}"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(
                navArgument("seModule") {
                    // Nullable is needed for the optional query argument: when it is omitted, it
                    // resolves to null instead of failing the match.
                    type = NavType.StringType
                    nullable = true
                },
            ),
        ) {
            // Back from this destination only pops it off the shared navigation controller.
            val navController = LocalNavController.current
            AiPhotoEditRoute(onBack = { navController.popBackStack() })
        }
    }
}

@Composable
fun AiPhotoEditRoute(
    model: AiPhotoEditViewModel = hiltViewModel(),
    onBack: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so the state does not update in the
    // background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val controller = LocalNavController.current
    val events = model.events
    // The screen must be hosted in an AppCompatActivity; any other host makes this cast throw.
    val superEditorActivity = LocalContext.current.getActivity() as AppCompatActivity
    // Using the activity as the owner gives every screen in that activity the same editor view
    // model instance, so apply and cancel reach the editor that opened this screen.
    val moduleEditorHandlerViewModel: ModuleEditorHandlerViewModel = hiltViewModel(
        superEditorActivity,
    )
    // The long-running effect below reads the latest onBack without being restarted when the
    // lambda changes.
    val currentOnBack by rememberUpdatedState(onBack)

    // The effect is keyed on events and context, so a new context restarts collection.
    // collectLatest drops an unfinished handler when the next effect arrives.
    LaunchedEffect(events, context) {
        events.collectLatest {
            when (it) {
                is AiFilterEffect.ModuleResultReady -> {
                }

                // The applied result goes to the module editor before the screen is left.
                is AiFilterEffect.ModuleResultDismissed -> {
                    moduleEditorHandlerViewModel.onApplyClicked(it.moduleResultData)
                    currentOnBack()
                }

                is AiFilterEffect.ShowUnknownError -> {
                    context.showToastFromResource(it.messageResId)
                }

                is AiFilterEffect.NavigateToSuperEditorWithCancel -> {
                    moduleEditorHandlerViewModel.onCancelClicked()
                    currentOnBack()
                }

                is AiFilterEffect.FeedbackSentSuccess -> {
                    context.showToastFromResource(R.string.setting_feedback_msg_sent)
                }

                // Carries the paywall source and type; the paywall opens over this screen.
                is AiFilterEffect.ReportIssue -> {
                    controller.navigateSingleTop(
                        PaywallRoute.buildRoute(source = it.source, type = it.type, appModule = uiState.appModule.id)
                    )
                }
            }
        }
    }

    // Drops unsaved filter changes before leaving.
    val backClickHandler = {
        moduleEditorHandlerViewModel.onCancelClicked()
        currentOnBack()
    }

    // Opens the app's store page after the rating dialog's positive answer
    val navigateToGooglePlay = {
        model.viewModelScope.launch { model.navigateToGooglePlay() }
        uriHandler.openUri("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
    }

    AiPhotoEditScreen(
        uiState = uiState,
        onBack = backClickHandler,
        onProcessTryAgainClick = model::analyseImage,
        onGoToSettingsClick = {
            context.openDateSettings()
            model.waitingForSettingsReturn = true
        },
        onCategorySelect = model::onCategorySelect,
        onFilterSelect = { filter ->
            // Locked filters go to the paywall; free, rewarded and pro-owned ones are applied.
            if (filter.type != FilterType.Free && uiState.isUserPro != true &&
                filter.id != uiState.freeFilterId && !uiState.isRewardedEnabledForAll
            ) {
                // A filter goes to the paywall path only if all four checks fail. For example, a
                // non-Free filter for a user whose isUserPro is false or null, whose id is not
                // freeFilterId, while rewarded access is off for all, goes here.
                model.onFilterAttempt(filter)
            } else {
                // If no variant was picked for this filter, the map returns null.
                model.onFilterSelect(filter, uiState.selectedVariants[filter.id])
            }
        },
        onFilterSelectCancel = model::onCancelFilterApply,
        onLoadingCancel = backClickHandler,
        onFilterRetry = {
            uiState.findSelectedFilter()?.let { filter ->
                model.onFilterSelect(filter, uiState.selectedVariants[filter.id])
            }
        },
        onFilterCancel = model::clearSelection,
        onGenderClick = { model.viewModelScope.launch { model.selectGender(it) } },
        onApplyClick = { model.viewModelScope.launch { model.onApplyClickAction() } },
        onExcessiveUseDialogDismiss = model::onExcessiveUseDialogDismiss,
        onExcessiveUseDialogUpgrade = model::onExcessiveUseDialogUpgrade,
        onMatrixChange = { model.onMatrixChange(it) },
        onBoostClick = model::onBoostClick,
        onResume = {
            // Runs the analysis again once the user is back from the date settings.
            if (model.waitingForSettingsReturn) {
                // The flag is cleared before re-analysing, so later resumes that do not come back
                // from the settings don't trigger the analysis again.
                model.waitingForSettingsReturn = false
                model.analyseImage()
            }
        },
        navigateToGooglePlay = navigateToGooglePlay,
        dismissRateDialog = { model.viewModelScope.launch { model.dismissRateDialog(it) } },
        dismissActiveTooltip = {
            model._state.update { it.copy(activeTooltipState = FilterAccess.NoAccess.INSTANCE) }
        },
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
    )
}
