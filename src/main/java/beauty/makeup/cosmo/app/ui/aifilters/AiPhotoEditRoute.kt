package beauty.makeup.cosmo.app.ui.aifilters

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.BuildConfig
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity
import kotlinx.coroutines.flow.collectLatest

object AiPhotoEditRoute : NavGraphRouteProvider {
    /**
     * The query form keeps seModule optional, and addGraph registers this same pattern.
     */
    override fun invoke(): String =
        "ai-filters?seModule={seModule}"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(
                navArgument("seModule") {
                    type = NavType.o
                    // Nullable, so the route can be opened without seModule and the argument is
                    // then null.
                    nullable = true
                },
            ),
        ) {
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
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val controller = LocalNavController.current
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val events = model.events
    // Throws if the host activity is null or is not an AppCompatActivity.
    val superEditorActivity = LocalContext.current.getActivity() as AppCompatActivity
    // Scoped to the host activity rather than this destination, so every screen in that activity
    // shares the same editor state.
    val moduleEditorHandlerViewModel: ModuleEditorHandlerViewModel = hiltViewModel(
        superEditorActivity,
    )
    // Lets the long-lived collector below call the newest onBack without restarting the effect.
    val currentOnBack by rememberUpdatedState(onBack)
    var navigatedToPaywall by rememberSaveable { mutableStateOf(false) }

    // collectLatest cancels a handler that is still running when the next effect arrives.
    LaunchedEffect(events, context) {
        events.collectLatest {
            when (it) {
                is AiFilterEffect.ModuleResultReady -> {
                }

                is AiFilterEffect.ModuleResultDismissed -> {
                }

                is AiFilterEffect.ShowUnknownError -> {
                    context.showToast(it.messageResId)
                }

                is AiFilterEffect.NavigateToSuperEditorWithCancel -> {
                    // The filter module's image is read before resetToFilter runs and before the
                    // screen is left.
                    ImageSharedViewModel.imageUri.value = moduleEditorHandlerViewModel
                        .getImageByModuleId(
                            moduleId = ModuleId.Filter,
                        )
                    moduleEditorHandlerViewModel.resetToFilter()
                    currentOnBack()
                }

                is AiFilterEffect.FeedbackSentSuccess -> {
                    context.showToast(R.string.setting_feedback_msg_sent)
                }

                is AiFilterEffect.ReportIssue -> {
                    val customData = SendFeedbackCustomData(
                        issueSource = it.source,
                        issueType = it.type,
                        feedbackCategory = "technical_issue",
                    )
                    FeedbackManager.sendFeedback(
                        customData = customData,
                        onGoogleForumAction = {},
                    )
                }
            }
        }
    }

    LaunchedEffect(Unit) {}

    LaunchedEffect(Unit) {
        // Equivalent to navigatedToPaywall || !isPremiumReady. Runs once per entry into
        // composition and uses uiState as it is at that moment.
        if (!navigatedToPaywall.not() || !uiState.isPremiumReady) {
            return@LaunchedEffect
        }

        when {
            !uiState.subscriptionUiData.hasPremium -> {
                controller.goToPlanListBeforeOnboarding(
                    source = PlanListSourceType.PHOTO_GENERATION,
                )
            }
        }
        // Set for premium users too, so this check does not run again after recreation.
        navigatedToPaywall = true
    }

    // Drops unsaved filter changes before leaving. Also used for testing another image.
    val backClickHandler = {
        moduleEditorHandlerViewModel.cancelUnSavedFilter()
        currentOnBack()
    }

    // Opens the app's store page after the rating dialog's positive answer
    val navigateToGooglePlay = {
        model.onRatingCDialogYesClick()
        uriHandler.openUri("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
    }

    AiPhotoEditScreen(
        uiState = uiState,
        onBack = backClickHandler,
        goToFilters = model::goToFilters,
        onRatingBDialogGiveRatingClick = {
            launchInAppReviewFlow(model::trackInAppReviewEvent, context.getActivity())
        },
        onFilterIntensityChanged = {
            model.setEffectValue(it)
        },
        onAdjustClick = {
            if (uiState.subscriptionUiData.hasPremium) {
                // Opening the adjust category requires premium.
                model.selectCategoryThroughFilter(model.filter.name)
            }
        },
        onResetAllEnhancements = model::resetEffects,
        onPrimaryTestAnotherImage = backClickHandler,
        onFilterClick = {
            if (it.forPremium.not() || uiState.subscriptionUiData.hasPremium) {
                // Free filters are always selectable. Premium filters need premium.
                model.selectFilter(it)
            }
        },
        onCancelGenerationClick = model::cancelGenerationParameters,
        onPaywallClose = {
            model.setPremiumReady()
        },
        onRatingADialogDismiss = {
            model.onRatingADialogDismiss()
        },
        onRatingBDialogLaterClick = {
            model.onRatingBDialogLaterClick()
        },
        onRatingCDialogNoClick = {
            model.onRatingCDialogNoClick()
        },
        onRatingCDialogNextTime = {
            model.onRatingCDialogNextTime()
        },
        onFeedbackChipSelect = {
            model.onFeedbackChipSelect(it)
        },
        onFeedbackTextChanged = {
            model.onFeedbackTextChanged(it)
        },
        onRatingCDialogYesClick = navigateToGooglePlay,
        onFeedbackDialogSubmitClick = {
            model.onFeedbackDialogSubmitClick()
        },
        onFeedbackDialogDismiss = {
            model.onFeedbackDialogDismiss()
        },
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
    )
}
