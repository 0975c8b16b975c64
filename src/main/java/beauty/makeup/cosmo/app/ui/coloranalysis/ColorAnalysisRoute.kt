/*
 * Registers the color analysis destination with three string arguments, builds links to it, and
 * hosts the screen that runs the image analysis. The composable reads the app view model's state
 * and creates one library analysis view model from the sampled image. It keeps that instance on
 * the app view model and collects its state. Launched effects handle one-off events, navigation,
 * starting the analysis and copying analysis states back into the app view model.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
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

object ColorAnalysisRoute : NavGraphRouteProvider {

    /**
     * Returns the route pattern, which must stay identical to the string registered in addGraph so
     * that links built from this provider match the destination.
     */
    override fun invoke(): String =
        "color-analysis?sectionId={sectionId}&colorAnalysisType={colorAnalysisType}&access={access}"

    override fun NavGraphBuilder.addGraph() {
        composable(
            "color-analysis?sectionId={sectionId}&colorAnalysisType={colorAnalysisType}&access={access}",
            arguments = listOf(
                navArgument("sectionId") { type = NavType.StringType },
                navArgument("colorAnalysisType") { type = NavType.StringType },
                navArgument("access") { type = NavType.StringType },
            ),
            content = colorAnalysisDestination
        )
    }

    /**
     * Bundles the three values under keys that match the pattern's placeholder names, then hands
     * them with this provider to buildUrl.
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

@Composable
fun ColorAnalysisRoute(
    onDismissClick: () -> Unit,
    onNewPhoto: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ColorAnalysisViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val currentOnDismissClick = rememberUpdatedState(onDismissClick)
    val navController = LocalNavController.current
    val sampledImage = uiState.value.sampledImage

    // The image analysis view model is created once a sampled image is available.
    val imageAnalysisViewModel = remember(sampledImage) {
        var analysisViewModel = viewModel.analysisViewModel
        if (analysisViewModel == null && sampledImage != null) {
            // A colorAnalysisType that no entry's requestValue equals, including null, falls back
            // to the extended color analysis.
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
            analysisViewModel = AiTemplateLibImageAnalysisViewModel(request)
            // Once stored, the null check above returns this instance on later recomputations,
            // even for a different sampledImage, so no second request is built.
            viewModel.analysisViewModel = analysisViewModel
        }
        analysisViewModel
    }

    // Until the analysis view model exists, a single-value flow of InitialState gives collection a
    // source; the key swaps in the real flow once the instance is created.
    val analysisFlow: Flow<AiTemplateLibImageAnalysisFragmentState> = remember(imageAnalysisViewModel) {
        imageAnalysisViewModel?.uiState ?: flowOf(AiTemplateLibImageAnalysisFragmentState.InitialState)
    }
    val analysisState = analysisFlow.collectAsStateWithLifecycle(
        AiTemplateLibImageAnalysisFragmentState.InitialState
    )

    // Restarts only when the event flow or context changes; the dismiss callback is passed as
    // updated state, so a new lambda needs no restart.
    LaunchedEffect(viewModel.eventFlow, context) {
        ColorAnalysisUiEventsEffect(viewModel.eventFlow, context, navController, currentOnDismissClick).run()
    }
    // Keyed on Unit, so it starts once on entering composition and sees later values through the
    // uiState State object.
    LaunchedEffect(Unit) {
        ColorAnalysisNavigationEffect(navController, uiState).run()
    }
    // Relaunches when the analysis view model instance changes, such as going from null to the
    // created one.
    LaunchedEffect(imageAnalysisViewModel) {
        ColorAnalysisStartEffect(imageAnalysisViewModel, context).run()
    }
    // Relaunches for each new analysis state value.
    LaunchedEffect(analysisState.value) {
        ColorAnalysisSetAnalysisStateEffect(viewModel, analysisState).run()
    }

    // Back uses the raw onDismissClick, while the no-face dialog dismissal reads the updated state
    // holder.
    ColorAnalysisScreen(
        uiState = uiState.value,
        onNoFaceDialogDismiss = ColorAnalysisDismissAction(viewModel, currentOnDismissClick),
        onShareClick = ColorAnalysisShareHandler(viewModel),
        onBackClick = onDismissClick,
        onNewPhoto = ColorAnalysisNewPhotoAction(viewModel, onNewPhoto),
        dismissActiveDialog = ColorAnalysisDismissHandler(viewModel),
        onGoToDateSettings = ColorAnalysisExternalAppAction(context, viewModel),
        onTryAgain = StartImageAnalysisAndReset(imageAnalysisViewModel, context, viewModel),
        modifier = modifier.fillMaxSize().safeDrawingPadding()
    )
}
