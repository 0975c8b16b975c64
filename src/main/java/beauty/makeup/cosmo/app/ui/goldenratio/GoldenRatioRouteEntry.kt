/*
 * Hosts the golden ratio screen by collecting the screen view model's state and building an image
 * analysis view model once a sampled image appears. Side work is split into effect objects, each
 * started from a LaunchedEffect that restarts when its key changes. The back stack effect runs
 * once. The analysis state and the screen view model are handed together to one effect. User
 * actions are wrapped in action objects and passed to GoldenRatioScreen. The analysis view model
 * is stored on the screen view model, so the route and its actions share the same instance.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateAnalysisType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateFaceDetectionType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

@Composable
fun GoldenRatioRoute(
    onDismissClick: () -> Unit,
    onNewPhoto: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: GoldenRatioViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // The event collector runs for a long time, so it reads the latest onDismissClick instead of
    // the one it captured at launch.
    val currentOnDismissClick = rememberUpdatedState(onDismissClick)
    val navController = LocalNavController.current
    val sampledImage = uiState.value.sampledImage

    // The analysis view model is kept on the screen's view model so it outlives recomposition. It
    // stays null until a sampled image exists. Once it is set, it is reused even if the sampled
    // image changes.
    val analysisViewModel = remember(sampledImage) {
        var imageAnalysisViewModel = viewModel.aiTemplateViewModel
        // A new instance is built only when none is stored and an image exists. On a first
        // composition with sampledImage null this block yields null.
        if (imageAnalysisViewModel == null && sampledImage != null) {
            val request = AiTemplateLibImageAnalysisFragmentRequest(
                listOf(sampledImage.path),
                context.applicationContext.packageName,
                AiTemplateAnalysisType.EXTENDED_COLOR_ANALYSIS,
                AiTemplateFaceDetectionType.MULTIPLE,
                true,
            )
            // The request carries one image path and the app's package name, and asks for extended
            // color analysis with multi-face detection.
            imageAnalysisViewModel = AiTemplateLibImageAnalysisViewModel(request)
            viewModel.aiTemplateViewModel = imageAnalysisViewModel
        }
        imageAnalysisViewModel
    }

    val analysisFlow: Flow<AiTemplateLibImageAnalysisFragmentState> = remember(analysisViewModel) {
        // With no analysis view model, a one-value flow of InitialState is used instead, so the
        // collector below starts from the same initial value either way.
        analysisViewModel?.uiState ?: flowOf(AiTemplateLibImageAnalysisFragmentState.InitialState)
    }
    val analysisState = analysisFlow.collectAsStateWithLifecycle(
        AiTemplateLibImageAnalysisFragmentState.InitialState
    )

    // Restarts if the events flow or the context instance changes. The dismiss callback goes in as
    // updated state, so it does not need to be a key.
    LaunchedEffect(viewModel.events, context) {
        UiEventsEffect(viewModel.events, context, navController, currentOnDismissClick).run()
    }
    // Keyed on Unit, so it starts once per entry into composition. It receives the State object
    // rather than a snapshot.
    LaunchedEffect(Unit) {
        NavBackStackEffect(navController, uiState).run()
    }
    // Relaunches when analysisViewModel changes from null to an instance. While it is null, the
    // effect still runs and receives null.
    LaunchedEffect(analysisViewModel) {
        StartAnalysisEffect(analysisViewModel, context).run()
    }
    // Keyed on the state value, so each distinct analysis state cancels the previous run and
    // launches a new one.
    LaunchedEffect(analysisState.value) {
        SetAnalysisStateEffect(viewModel, analysisState).run()
    }
    // Becoming pro scores the face that is already found.
    LaunchedEffect(uiState.value.isUserPro) {
        FaceScoreEffect(viewModel, uiState).run()
    }

    // onBackClick gets the raw callback. The no-face dialog dismissal goes through
    // currentOnDismissClick instead.
    GoldenRatioScreen(
        uiState = uiState.value,
        onNewPhoto = NewPhotoAction(viewModel, onNewPhoto),
        dismissActiveDialog = DismissDialogAction(viewModel),
        onGoToDateSettings = OpenDateSettingsAction(context, viewModel),
        onTryAgain = StartAnalysisAction(analysisViewModel, context, viewModel),
        onBackClick = onDismissClick,
        onNoFaceDialogDismiss = DismissAction(viewModel, currentOnDismissClick),
        onShareClick = ShareClickAction(viewModel),
        onSaveClick = SaveClickAction(viewModel),
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding()
    )
}
