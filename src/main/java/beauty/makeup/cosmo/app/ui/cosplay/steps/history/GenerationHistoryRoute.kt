package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.utils.ext.getActivity
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import results.ResultItem
import cosplay.CosplayShareViewModel

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun GenerationHistoryRoute(
    onBack: () -> Unit = {},
    onCreate: () -> Unit = {},
    onResultClick: (ResultItem) -> Unit = {},
    onSaveClick: (ResultItem) -> Unit = {},
    onDeleteClick: (ResultItem) -> Unit = {},
    model: GenerationHistoryViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // This throws if the context does not resolve to an AppCompatActivity.
    val activity = context.getActivity() as AppCompatActivity
    // Shared with the hosting activity, not scoped to this destination
    val shareModel = hiltViewModel<CosplayShareViewModel>(activity)
    // The user's answer to the system prompt is recorded in the view model.
    val permissionState = rememberPermissionState(POST_NOTIFICATIONS) { isGranted ->
        model.updateNotifPermission(isGranted)
    }
    // Unlike uiState, this keeps collecting while the screen is stopped.
    val pauseDownloadFlow by model.pauseDownloadFlow.collectAsState()
    val analytics: Analytics = LocalAnalytics.current
    // A Unit key runs this once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        analytics.logScreenView(GenerationHistoryNavigation())
    }
    LaunchedEffect(Unit) {
        shareModel.resetState()
    }
    // If already granted, this records it and leaves. If a rationale is allowed, it asks again.
    // Otherwise it records a denial without prompting.
    val onNotifyClick = {
        if (ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            model.updateNotifPermission(true)
            onBack()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, POST_NOTIFICATIONS)) {
            permissionState.launchPermissionRequest()
        } else {
            model.updateNotifPermission(false)
        }
    }
    BackHandler { onBack() }

    GenerationHistoryScreen(
        state = uiState,
        pauseDownloadFlow = pauseDownloadFlow,
        onBack = onBack,
        onCreate = onCreate,
        onSaveMenuClicked = model::onSaveMenuClicked,
        onDeleteClicked = model::onDeleteClicked,
        onUpdateActiveDialog = model::updateActiveDialog,
        onUpdateActiveToast = model::updateActiveToast,
        onDeleteEntity = model::deleteEntity,
        onDeleteCachedFiles = model::deleteCachedFiles,
        onSaveToGallery = model::saveToGallery,
        onPauseDownload = model::pauseDownload,
        onCancelDownload = model::cancelDownload,
        onNotifyClick = onNotifyClick,
        onResultCardClick = onResultClick,
        onSave = onSaveClick,
        onDelete = onDeleteClick,
    )
}
