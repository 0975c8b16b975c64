/*
 * Registers the result-list destination with an optional string correlationId and draws its
 * screen. Screen state comes from ResultListViewModel and is collected with the lifecycle. An
 * effect starts the screen's loading, and back and item taps are passed up to the caller. In the
 * graph registration, back pops the stack and an item tap opens the share route with the tapped
 * photo's index, under the AI creation module id.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.share.ShareRoute

/**
 * The result list of one generation; ResultListViewModel reads correlationId from its
 * SavedStateHandle.
 */
object ResultListRoute : NavGraphRouteProvider {

    /**
     * This pattern is both the registered route and the exact string GenerationHistoryRouteContent
     * compares the current destination against, so a change here must be made there too.
     */
    override fun invoke(): String = "result-list?correlationId={correlationId}"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(
                navArgument("correlationId") {
                    type = NavType.StringType
                    // Being nullable lets the destination match without the query parameter; the
                    // view model then reads null for correlationId.
                    nullable = true
                }
            ),
            content = {
                val navController = LocalNavController.current
                ResultListRoute(
                    onBackClick = { navController.popBackStack() },
                    onItemClick = { correlationId, index ->
                        navController.navigate(
                            ShareRoute.buildRoute(
                                sourceModule = AppModule.AICREATION.id,
                                correlationId = correlationId,
                                photoIndex = index
                            )
                        )
                    }
                )
            }
        )
    }
}

@Composable
fun ResultListRoute(
    onBackClick: () -> Unit,
    onItemClick: (correlationId: String, clickedIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ResultListViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so no state is gathered for a screen
    // in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the current Context, so the selection is loaded again whenever that Context changes.
    LaunchedEffect(LocalContext.current) {
        ResultListInitEffect(viewModel)()
    }
    // Save-all is a direct reference to the view model method, while cancel and toast dismissal
    // are action objects made from the same view model on each recomposition.
    ResultListScreen(
        uiState = uiState,
        onBackClick = onBackClick,
        onSaveAllClick = viewModel::onSaveAllClick,
        onCancelDownloadClick = ResultListCancelDownloadAction(viewModel),
        dismissActiveToast = ResultListDismissToastAction(viewModel),
        onItemClick = onItemClick,
        modifier = modifier
            .fillMaxSize()
            .safeDrawingPadding()
    )
}
