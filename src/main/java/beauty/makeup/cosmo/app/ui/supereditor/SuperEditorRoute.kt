/*
 * Registers the super editor destination in the navigation graph and connects its screen to two
 * view models. The route object declares a pattern with three query arguments, builds concrete
 * URLs from it and, on composition, supplies the back and new-photo callbacks. The screen
 * composable gets a screen view model and an activity-scoped module handler view model, then
 * starts one event listener for each. Each listener collects a StateFlow of pending events and
 * reacts with navigation, a toast, an ad or an apply call. After each emission it calls its
 * consume callback. Screen callbacks that call suspend functions are launched in the screen view
 * model's scope.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.init.perfectsdk.PerfectSdkInitializer
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditRoute
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditRoute
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.share.ShareRoute
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleAction
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleFragmentRoute
import beauty.makeup.cosmo.app.ui.supereditor.screen.SuperEditorScreen
import beauty.makeup.cosmo.app.utils.ext.getActivity
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import java.net.URLEncoder
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Navigation provider for the super editor. The route pattern appears three times: in addGraph, in
 * invoke and in the destination check inside ListenSuperEditorEvents. All three copies must stay
 * identical.
 */
object SuperEditorRoute : NavGraphRouteProvider {

    /**
     * Adds the one super editor destination. seModule and sectionId may be absent. source falls
     * back to "editor" when it is missing.
     */
    override fun NavGraphBuilder.addGraph() {
        composable(
            route = "super-editor?" + "seModule={seModule}&" + "sectionId={sectionId}&" + "source={source}",
            arguments = listOf(
                navArgument(
                    name = "seModule",
                ) {
                    // Nullable with no default value, so a route built without seModule still
                    // matches and the argument reads as null.
                    this.type = NavType.StringType
                    this.nullable = true
                },
                navArgument(
                    name = "sectionId",
                ) {
                    this.type = NavType.StringType
                    this.nullable = true
                },
                navArgument(
                    name = "source",
                ) {
                    this.type = NavType.StringType
                    // Non-nullable with a default value, so the argument always resolves to a
                    // string.
                    this.defaultValue = "editor"
                },
            ),
        ) {
            val nav = LocalNavController.current
            // onNewPhoto stores the chosen module's id in the previous back stack entry's saved
            // state before popping. The screen underneath can then read it under
            // "REQUESTED_SE_MODULE_ID". If there is no previous entry, the safe calls skip the
            // write and only the pop runs.
            SuperEditorRoute(
                onBackClick = nav::popBackStack,
                onNewPhoto =
                    {
                        nav.navController.previousBackStackEntry?.savedStateHandle?.set(
                            key = "REQUESTED_SE_MODULE_ID",
                            value = it.id,
                        )
                        nav.popBackStack()
                    },
            )
        }
    }

    /**
     * Returns the raw pattern with placeholders, which buildUrl fills in for buildRoute.
     */
    override fun invoke(): String = "super-editor?" +
        "seModule={seModule}&" +
        "sectionId={sectionId}&" +
        "source={source}"

    /**
     * Builds a concrete route by passing the three argument values to buildUrl keyed by their
     * placeholder names.
     */
    fun buildRoute(
        seModule: String?,
        sectionId: String?,
        source: String?,
    ): String = buildUrl(
        provider = this,
        args = mapOf(
            "seModule" to seModule,
            "sectionId" to sectionId,
            "source" to source,
        ),
    )
}

/**
 * Turns super editor events into navigation, toasts and ads.
 */
@Composable
fun ListenSuperEditorEvents(
    uiEvents: StateFlow<SuperEditorEvent?>,
    showFullScreenAd: (context: Activity) -> Unit,
    onEventConsume: () -> Unit,
) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    // rememberUpdatedState lets the long-running effect call the newest lambdas without
    // restarting. The effect restarts only when uiEvents or context change.
    val currentShowFullScreenAd by rememberUpdatedState(showFullScreenAd)
    val currentOnEventConsumed by rememberUpdatedState(onEventConsume)

    LaunchedEffect(uiEvents, context) {
        // A StateFlow emits its current value first and then only distinct values. Suppose an
        // event arrives and onEventConsume resets the flow to null. The null is then emitted,
        // takes the null branch and calls the consume callback a second time.
        uiEvents.collect { pendingAction ->
            when (pendingAction) {
                is SuperEditorEvent.NavigateToModule -> {
                    // Only navigate while the super editor is the current destination
                    if (navController.navController.currentDestination?.route !=
                        "super-editor?seModule={seModule}&sectionId={sectionId}&source={source}"
                    ) return@collect

                    // When the destination check fails, return@collect also skips the consume call
                    // at the end of the block, so the event stays in the flow.
                    val seModule = pendingAction.seModule
                    val photoPath = pendingAction.photoPath
                    // Modules fall into three groups. MAKEUP, SCULPT and LOOKS open the photo
                    // editor by ordinal. BODYEDIT, MAGIC_ERASER, ENHANCE and BLUR open the module
                    // fragment route with the photo path. BEAUTY_FILTERS, HAIR and HAIR_COLOR open
                    // the AI photo edit route with the module id only. Any other module does
                    // nothing.
                    when (seModule) {
                        SeModule.MAKEUP,
                        SeModule.SCULPT,
                        SeModule.LOOKS -> {
                            // Passes the enum ordinal, not the id, so the receiving screen depends
                            // on the declaration order of SeModule.
                            navController.navigateSingleTop(
                                PhotoEditRoute.buildUrl(
                                    args = mapOf(
                                        "module" to seModule.ordinal,
                                    ),
                                ),
                            )
                        }

                        // Module fragment routes carry both the photo path and the module id.
                        SeModule.BODYEDIT -> {
                            navController.navigateSingleTop(
                                ModuleFragmentRoute.buildRoute(
                                    photoPath = photoPath,
                                    moduleId = SeModule.BODYEDIT.id,
                                ),
                            )
                        }

                        // The AI route receives no photo path, only the module id.
                        SeModule.BEAUTY_FILTERS -> {
                            navController.navigateSingleTop(
                                AiPhotoEditRoute.buildUrl(
                                    args = mapOf(
                                        "seModule" to SeModule.BEAUTY_FILTERS.id,
                                    ),
                                ),
                            )
                        }

                        SeModule.MAGIC_ERASER -> {
                            navController.navigateSingleTop(
                                ModuleFragmentRoute.buildRoute(
                                    photoPath = photoPath,
                                    moduleId = SeModule.MAGIC_ERASER.id,
                                ),
                            )
                        }

                        SeModule.HAIR -> {
                            navController.navigateSingleTop(
                                AiPhotoEditRoute.buildUrl(
                                    args = mapOf(
                                        "seModule" to SeModule.HAIR.id,
                                    ),
                                ),
                            )
                        }

                        SeModule.ENHANCE -> {
                            navController.navigateSingleTop(
                                ModuleFragmentRoute.buildRoute(
                                    photoPath = photoPath,
                                    moduleId = SeModule.ENHANCE.id,
                                ),
                            )
                        }

                        SeModule.HAIR_COLOR -> {
                            navController.navigateSingleTop(
                                AiPhotoEditRoute.buildUrl(
                                    args = mapOf(
                                        "seModule" to SeModule.HAIR_COLOR.id,
                                    ),
                                ),
                            )
                        }

                        SeModule.BLUR -> {
                            navController.navigateSingleTop(
                                ModuleFragmentRoute.buildRoute(
                                    photoPath = photoPath,
                                    moduleId = SeModule.BLUR.id,
                                ),
                            )
                        }

                        else -> {}
                    }
                }

                // Shows a confirmation toast; nothing else happens.
                SuperEditorEvent.FeedbackSentSuccess -> {
                    context.showToastFromResource(R.string.settings_feedback_success)
                }

                is SuperEditorEvent.NavigateToShare -> {
                    // The file path is URL-encoded so that characters such as '/' stay inside one
                    // query value instead of breaking the route.
                    val encodedFilePath = URLEncoder.encode(pendingAction.editedImagePath, "utf-8")
                    navController.navigate(
                        route = ShareRoute.buildRoute(
                            filteredImagePath = encodedFilePath,
                            sourceModule = AppModule.SUPER_EDITOR.id,
                            photoSource = pendingAction.source.id,
                        ),
                    )

                    // Navigates first, then shows the full-screen ad only for non-pro users.
                    if (!pendingAction.isUserPro) {
                        // getActivity resolves the hosting Activity that the ad callback needs
                        // from the composition context.
                        currentShowFullScreenAd(context.getActivity())
                    }
                }

                // Shows an error toast and leaves the editor by popping back.
                SuperEditorEvent.UnknownError -> {
                    context.showToastFromResource(R.string.unknown_error)
                    navController.popBackStack()
                }

                is SuperEditorEvent.SourceTypeEvent -> {
                    // Pro-gated items open the paywall, tagged with the super editor module id and
                    // the event's source and type.
                    navController.navigateSingleTop(
                        PaywallRoute.buildRoute(
                            source = pendingAction.source,
                            type = pendingAction.type,
                            appModule = AppModule.SUPER_EDITOR.id,
                        ),
                    )
                }

                // Null is the empty state. It still reaches the consume call below.
                null -> {}
            }
            currentOnEventConsumed()
        }
    }
}

/**
 * Listens to the activity-scoped module handler. Apply results are passed back to the super
 * editor, and paywall requests navigate.
 */
@Composable
fun ListenModuleEditorEvents(
    uiEvents: StateFlow<ModuleAction?>,
    onApplyClick: (data: ModuleResultData) -> Unit,
    onEventConsume: () -> Unit,
) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val currentOnApplyClick by rememberUpdatedState(onApplyClick)
    val currentOnEventConsumed by rememberUpdatedState(onEventConsume)

    LaunchedEffect(uiEvents, context) {
        uiEvents.collect { pendingAction ->
            when (pendingAction) {
                is ModuleAction.Apply -> currentOnApplyClick(pendingAction.moduleResultData)

                // Cancel needs no action here, but it is still consumed.
                ModuleAction.Cancel -> {}

                is ModuleAction.NavigateToPaywall -> {
                    // Unlike the super editor paywall event, this one also forwards the requesting
                    // module.
                    navController.navigateSingleTop(
                        PaywallRoute.buildRoute(
                            source = pendingAction.source,
                            type = pendingAction.type,
                            appModule = AppModule.SUPER_EDITOR.id,
                            module = pendingAction.module,
                        ),
                    )
                }

                // The empty state. It is consumed like any other value.
                null -> {}
            }
            currentOnEventConsumed()
        }
    }
}

/**
 * Entry composable for the destination. It wires state, events and callbacks to SuperEditorScreen.
 */
@Composable
fun SuperEditorRoute(
    onBackClick: () -> Unit,
    onNewPhoto: (SeModule) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SuperEditorViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    // The cast requires the hosting activity to be an AppCompatActivity. Any other activity throws
    // ClassCastException.
    val fragmentActivity = context.getActivity() as AppCompatActivity
    val analytics = LocalAnalytics.current
    // Scoped to the activity rather than this back stack entry. The instance therefore outlives
    // this destination and is shared with anything else that scopes it to the same activity.
    val editorHandlerViewModel: ModuleEditorHandlerViewModel = hiltViewModel(fragmentActivity)

    // Events from the screen view model. The ad callback launches the suspend ad call in the view
    // model's scope.
    ListenSuperEditorEvents(
        uiEvents = viewModel.pendingActionFlow,
        showFullScreenAd = { viewModel.viewModelScope.launch { viewModel.showFullScreenAd(it) } },
        onEventConsume = viewModel::onEventConsumed,
    )

    // Results coming back from module screens. Each applied result is launched into the screen
    // view model's onApplyClick.
    ListenModuleEditorEvents(
        uiEvents = editorHandlerViewModel.navigationEventFlow,
        onApplyClick = { viewModel.viewModelScope.launch { viewModel.onApplyClick(it) } },
        onEventConsume = editorHandlerViewModel::onEventConsumed,
    )

    // Callbacks that call suspend functions are launched in viewModelScope, so their work is not
    // cancelled when this composable leaves composition.
    SuperEditorScreen(
        uiState = state,
        onFaceSelect = viewModel::onFaceSelect,
        onFaceSelectConfirm = { viewModel.viewModelScope.launch { viewModel.onFaceSelectConfirm() } },
        onFaceChangeClick = viewModel::onFaceChangeClick,
        onMenuItemClick = viewModel::onMenuItemClick,
        onProItemClick = viewModel::onProItemClick,
        onBack = onBackClick,
        onUndo = { viewModel.viewModelScope.launch { viewModel.onUndo() } },
        onRedo = { viewModel.viewModelScope.launch { viewModel.onRedo() } },
        onNoFaceDialogDismiss = viewModel::onNoFaceDialogDismiss,
        onFeedbackClick = { viewModel.viewModelScope.launch { viewModel.onFeedbackClick(it) } },
        onSaveClick = { viewModel.viewModelScope.launch { viewModel.onSaveClick(state.imagePath) } },
        onMatrixChange = { viewModel.viewModelScope.launch { viewModel.onMatrixChange(it) } },
        onProcessAgreementDismiss = viewModel::onProcessAgreementDismiss,
        onProcessAgreementConfirm = { viewModel.viewModelScope.launch { viewModel.onProcessAgreementConfirm() } },
        dismissInitFailDialog = {
            PerfectSdkInitializer.sync(context.applicationContext, analytics)
            viewModel.dismissInitFailDialog()
        },
        modifier = modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        onNewPhoto = onNewPhoto,
    )
}
