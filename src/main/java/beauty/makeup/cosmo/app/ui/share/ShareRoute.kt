package beauty.makeup.cosmo.app.ui.share

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl

object ShareRoute : NavGraphRouteProvider {
    /**
     * Each argument is a query parameter, so any of them can be left out. The placeholder names
     * must match the navArgument names and the buildRoute map keys.
     */
    override operator fun invoke() = "share?filteredImagePath={filteredImagePath}&videoPath={videoPath}&sourceModule={sourceModule}&photoSource={photoSource}&correlationId={correlationId}&photoIndex={photoIndex}"

    fun buildRoute(
        filteredImagePath: String? = null,
        videoPath: String? = null,
        sourceModule: String? = null,
        photoSource: String? = null,
        correlationId: String? = null,
        photoIndex: Int? = null
    ): String = buildUrl(this, args = mapOf(
        "filteredImagePath" to filteredImagePath,
        "videoPath" to videoPath,
        "sourceModule" to sourceModule,
        "photoSource" to photoSource,
        "correlationId" to correlationId,
        "photoIndex" to photoIndex
    ))

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(
                navArgument("filteredImagePath") {
                    type = NavType.StringType
                    // Nullable, so an omitted string argument reads as null rather than needing a
                    // default.
                    nullable = true
                },
                navArgument("videoPath") {
                    type = NavType.StringType
                    nullable = true
                },
                navArgument("sourceModule") {
                    type = NavType.StringType
                    nullable = true
                },
                navArgument("photoSource") {
                    type = NavType.StringType
                    nullable = true
                },
                navArgument("correlationId") {
                    type = NavType.StringType
                    nullable = true
                },
                navArgument("photoIndex") {
                    // IntType cannot be nullable, so -1 stands for an absent photo index, and
                    // readers must treat it as "none".
                    type = NavType.IntType
                    defaultValue = -1
                }
            ),
        ) {
            Share()
        }
    }
}
