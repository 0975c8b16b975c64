package beauty.makeup.cosmo.app.ui.goldenratio

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateAnalysisType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateFaceDetectionType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisViewModel
import kotlinx.coroutines.flow.flowOf

@Composable
fun GoldenRatioRoute(
    onClose: () -> Unit,
    onPaywall: () -> Unit,
    modifier: Modifier = Modifier,
    model: GoldenRatioViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val state by model.uiStateFlow.collectAsStateWithLifecycle()
    // The event collector runs for a long time, so it reads the latest onClose instead of the one
    // it captured at launch.
    val onCloseUpdated by rememberUpdatedState(onClose)

    val imagePath = state.sampledImage

    // The analysis view model is kept on the screen's view model so it outlives recomposition. It
    // stays null until a sampled image exists. Once it is set, it is reused even if imagePath
    // changes.
    val analysisViewModel = remember(imagePath) {
        if (model.imageAnalysisViewModel == null) {
            val sampledImage = model.uiStateFlow.value.sampledImage ?: return@remember null
            val image = listOf(sampledImage.path)
            val request = AiTemplateLibImageAnalysisFragmentRequest(
                image,
                context.applicationContext.packageName,
                AiTemplateAnalysisType.EXTENDED_COLOR_ANALYSIS,
                AiTemplateFaceDetectionType.MULTIPLE,
                true,
            )

            if (model.imageAnalysisViewModel == null) {
                model.imageAnalysisViewModel = AiTemplateLibImageAnalysisViewModel(
                    request,
                )
            }
            return@remember model.imageAnalysisViewModel
        }

        return@remember model.imageAnalysisViewModel
    }

    // Until an analysis view model exists, a single InitialState is collected. Keying on the view
    // model switches collection to its real state when it appears.
    val analysisState by remember(analysisViewModel) {
            analysisViewModel?.uiState ?: flowOf<AiTemplateLibImageAnalysisFragmentState>(
            AiTemplateLibImageAnalysisFragmentState.InitialState)
    }.collectAsStateWithLifecycle(initialValue = AiTemplateLibImageAnalysisFragmentState.InitialState)


    // Only a completed analysis is forwarded. Keying on the state means an unchanged completed
    // value is not forwarded again.
    LaunchedEffect(analysisState) {
        when (val s = analysisState) {
            is AiTemplateLibImageAnalysisFragmentState.ImageAnalysisCompleted -> {
                model.updateStateAnalysisCompleted(s.imageAnalysisCompletedData)
            }
            else -> {}
        }
    }

    val events = model.eventFlow
    val controller = LocalNavController.current
    LaunchedEffect(events, context) {
        events.collect {
            when (it) {
                GoldenRatioEvent.UnknownError -> {
                    onCloseUpdated()
                    Toast.makeText(
                        context, context.getString(R.string.common_error_unknown),
                        Toast.LENGTH_LONG
                    ).show()
                }

                is GoldenRatioEvent.NavigateToPaywall -> {
                    controller.navigateToPaywall(it.source, it.type, it.appModule)
                }
            }
        }
    }

    // Users who are not pro always have the reset flag cleared.
    LaunchedEffect(state.isUserPro) {
        if (!state.isUserPro) {
            model.updatePhotoRatio { it.copy(reset = false) }
        }
    }

    // Colour analysis is only switched on here, for pro users once the analysis view model exists.
    // Nothing here switches it off again.
    LaunchedEffect(analysisViewModel, state.isUserPro) {
        var success = analysisViewModel ?: return@LaunchedEffect
        if (!state.isUserPro) {
            return@LaunchedEffect
        }
        success.remoteConfig.colorAnalysis = success.remoteConfig.colorAnalysis.copy(enabled = true)
    }

    // This runs once, with the home-click flag as it was at first composition.
    LaunchedEffect(Unit) {
        if(!state.isHomeButtonClick){
            controller.isUiEditorClosed()
        }
    }


    GoldenRatioScreen(
        state,
        {
            onPaywall()
        },
        {
            model.resetState()
        },
        {
            model.saveFinalImage(context)
        },
        {
            // The colour analysis result is sent to the model before the share call.
            model.onScreenEvent(GoldenRatioDataEvent.AdvanceColorAnalyValue(analysisViewModel?.colorAnalysisState?.result))
            model.shareFinalImage(context, analysisViewModel?.city)
        },
        onCloseUpdated,
        {
            if(model.uiStateFlow.value.isHomeButtonClick){
                onCloseUpdated()
            }else{
                onCloseUpdated() }
        },
        {
            model.onHomeButtonClick()
        },
        {
            model.updatePhotoRatio { it.copy(reset = true) }
        },
        modifier
            .fillMaxSize()
            .systemBarsPadding()
    )
   }
