/*
 * Wires the generation history screen to its view model and to navigation. It collects UI state
 * and a refresh trigger, logs the screen opening once, and dismisses the shared cosplay share
 * state. It then hands the screen callbacks that forward either to the view model or to the
 * navigation lambdas. System back presses and the screen's back button both go through
 * BackClickAction with navigateBack.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import android.Manifest.permission.POST_NOTIFICATIONS
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.utils.ext.getActivity
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import cosplay.CosplayShareViewModel

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun GenerationHistoryRoute(
    navigateToHome: () -> Unit,
    navigateBack: () -> Unit,
    navigateToResultList: (correlationId: String) -> Unit,
    navigateToShare: (correlationId: String) -> Unit,
    navigateToModule: (module: SeModule) -> Unit,
    viewModel: GenerationHistoryViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates are not collected while the screen is in the background.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Passed to the screen unchanged as updateTrigger.
    val updateTrigger by viewModel.lastRefresh.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The cast throws unless getActivity returns an AppCompatActivity; that activity is the view
    // model store owner below and is also passed to the notify action.
    val activity = context.getActivity() as AppCompatActivity
    // Shared with the hosting activity, not scoped to this destination
    val cosplayShareViewModel = hiltViewModel<CosplayShareViewModel>(activity)
    val analytics = LocalAnalytics.current
    // The answer to the system prompt is not used: the state is read again from the system.
    val permissionState = rememberPermissionState(POST_NOTIFICATIONS, PermissionStateUpdater(viewModel))

    // Both effects are keyed on Unit, so each runs once when the route enters composition and not
    // again on recomposition.
    LaunchedEffect(Unit, HistoryOpenedLogger(analytics))
    LaunchedEffect(Unit, CosplayShareDismissEffect(cosplayShareViewModel))
    BackHandler(onBack = BackClickAction(navigateBack))

    GenerationHistoryScreen(
        uiState = uiState,
        updateTrigger = updateTrigger,
        onBackClick = BackClickAction(navigateBack),
        onExploreClick = navigateToHome,
        showActiveDialog = ShowActiveDialogReference(viewModel),
        dismissActiveDialog = DismissActiveDialogReference(viewModel),
        onSaveAll = OnSaveAllReference(viewModel),
        onVideoSave = OnVideoSaveReference(viewModel),
        onDelete = OnDeleteReference(viewModel),
        onDiscard = OnDiscardReference(viewModel),
        onMoreClick = OnMoreClickReference(viewModel),
        onCancelDownloadClick = OnCancelDownloadClickReference(viewModel),
        onNotifyClick = NotifyClickAction(
            context,
            POST_NOTIFICATIONS,
            navigateBack,
            activity,
            permissionState,
            viewModel
        ),
        dismissActiveToast = DismissActiveToastReference(viewModel),
        onItemClick = navigateToResultList,
        onVideoItemClick = navigateToShare,
        onRecommendationClick = navigateToModule,
    )
}
