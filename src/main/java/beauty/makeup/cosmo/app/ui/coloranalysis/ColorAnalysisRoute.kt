package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf

object ColorAnalysisRoute : NavGraphRouteProvider {

    /**
     * Route pattern with three optional query placeholders; it must match the literal in addGraph.
     */
    override fun invoke(): String =
        "color-analysis?sectionId={sectionId}&colorAnalysisType={colorAnalysisType}&access={access}"

    override fun NavGraphBuilder.addGraph() {
        // Keep identical to invoke(), since argument names here must equal the placeholders.
        composable(
            "color-analysis?sectionId={sectionId}&colorAnalysisType={colorAnalysisType}&access={access}",
            arguments = listOf(
                navArgument("sectionId") { type = NavType.o },
                navArgument("colorAnalysisType") { type = NavType.o },
                navArgument("access") { type = NavType.o },
            ),
        ) { ColorAnalysisScreen() }
    }

    /**
     * Fills the three placeholders via buildUrl using the same keys as the pattern.
     */
    fun createRoute(sectionId: String, colorAnalysisType: String, access: String): String {
        val params = mapOf(
            "sectionId" to sectionId,
            "colorAnalysisType" to colorAnalysisType,
            "access" to access,
        )
        return buildUrl(ColorAnalysisRoute, params)
    }
}

/**
 * Runs the image analysis on the sampled image and passes its state and events to
 * ColorAnalysisViewModel.
 */
@Composable
fun ColorAnalysisRoute(
    onBack: () -> Unit,
    onComplete: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ColorAnalysisViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val onBackCurrent by rememberUpdatedState(onBack)
    val navController = LocalNavController.current

    // The image analysis view model is created once a sampled image is available.
    val currentViewModel = remember(uiState.sampledImage) {
        // The analysis view model is stored on viewModel, so it outlives recomposition and is
        // built at most once per ColorAnalysisViewModel.
        var analysisViewModel = viewModel.analysisViewModel
        if (analysisViewModel == null) {
            val sampledImage = viewModel.uiState.value.sampledImage
            if (sampledImage != null) {
                // A null or unmatched colorAnalysisType falls back to the extended color analysis.
                val type = AiTemplateAnalysisType.entries.firstOrNull {
                    it.requestValue == viewModel.colorAnalysisType
                } ?: AiTemplateAnalysisType.EXTENDED_COLOR_ANALYSIS
                val request = AiTemplateLibImageAnalysisFragmentRequest(
                    listOf(sampledImage.path),
                    context.applicationContext.packageName,
                    type,
                    AiTemplateFaceDetectionType.MULTIPLE,
                    true
                )
                // Checked again after the request is built, so an analysis view model that is
                // already stored is never replaced.
                analysisViewModel = viewModel.analysisViewModel
                if (analysisViewModel == null) {
                    analysisViewModel = AiTemplateLibImageAnalysisViewModel(request)
                    viewModel.analysisViewModel = analysisViewModel
                }
            }
        }
        analysisViewModel
    }

    // Until an analysis view model exists, the collected state stays at InitialState.
    val oldStateFlow: Flow<AiTemplateLibImageAnalysisFragmentState> = remember(currentViewModel) {
        currentViewModel?.state ?: flowOf(AiTemplateLibImageAnalysisFragmentState.InitialState)
    }
    val analysedImageState by oldStateFlow.collectAsStateWithLifecycle(
        AiTemplateLibImageAnalysisFragmentState.InitialState
    )

    // With collectLatest, a newer event cancels the handling of the previous one.
    LaunchedEffect(viewModel.eventFlow, context) {
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is ColorAnalysisNavigationEvent.NavigateToPaywall -> {
                    launchPaywall(
                        navController = navController,
                        source = event.source,
                        type = event.type,
                        appModule = event.appModule,
                        colorAnalysisType = event.colorAnalysisType
                    )
                }

                is ColorAnalysisNavigationEvent.UnknownError -> {
                    Toast.makeText(
                        context,
                        context.getString(R.string.common_error),
                        Toast.LENGTH_LONG
                    ).show()
                    // After an unknown error, the route shows a toast and then leaves.
                    onBackCurrent()
                }
            }
        }
    }

    // Also keyed on activeDialog, so collection restarts whenever the dialog changes.
    LaunchedEffect(currentViewModel, uiState.activeDialog) {
        currentViewModel?.state?.collectLatest { state ->
            state.event?.toast(context)
        }
    }

    // This runs once on entry. Without a sampled image there is nothing to analyse, so the route
    // pops itself.
    LaunchedEffect(Unit) {
        if (uiState.sampledImage == null) {
            navController.popBackStack()
        }
    }

    // Forwards each new analysis state to the screen's view model.
    LaunchedEffect(analysedImageState) {
        viewModel.imageAnalysisStateChanged(analysedImageState)
    }

    ColorAnalysisScreen(
        makeUpScreenState = uiState,
        onDismissDialogClick = {
            viewModel.hideDialog()
            onBackCurrent()
        },
        onSelectBottomTab = viewModel::selectBottomTab,
        onBackClick = onBackCurrent,
        onCompleteClick = {
            viewModel.hideDialog()
            onComplete()
        },
        onDialogCancelClick = viewModel::hideDialog,
        onNeedHelpClick = {
            viewModel.needHelpClicked(context)
        },
        onAnalyseAnotherImageClick = {
            viewModel.analyseAnotherImage(context, currentViewModel)
        },
        modifier = modifier.fillMaxSize().safeDrawingPadding()
    )
}
