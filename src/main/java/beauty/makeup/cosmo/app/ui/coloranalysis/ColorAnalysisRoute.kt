package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl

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
