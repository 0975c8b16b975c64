/*
 * Routes section detail navigation events to the app's nav controller, with one emit per event in
 * the order the flow delivers them. The super editor and the cosplay editor get fixed route
 * strings, while the other three routes read ids and access from the event.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.ui.cartoon.CartoonRoute
import beauty.makeup.cosmo.app.ui.coloranalysis.ColorAnalysisRoute
import beauty.makeup.cosmo.app.ui.goldenratio.GoldenRatioRoute
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each navigation event becomes exactly one call on the controller; cartoon, golden ratio and
 * color analysis routes are built from the event's own fields.
 */
class NavEventCollector(private val controller: CosmoNavController) : FlowCollector<SectionDetailNavEvent> {
    override suspend fun emit(value: SectionDetailNavEvent) {
        when (value) {
            SectionDetailNavEvent.ContinueToSuperEditor -> {
                // Uses the controller's single-top navigation, unlike the other branches; the
                // route pattern goes as written, with no values put into its placeholders.
                controller.navigateSingleTop(
                    "super-editor?seModule={seModule}&sectionId={sectionId}&source={source}",
                )
            }
            SectionDetailNavEvent.NavigateToCosplayFlow -> {
                controller.navigate("edit-screen")
            }
            is SectionDetailNavEvent.NavigateToCartoonFlow -> {
                // The module id always comes from the cartoon module; only the filter id varies
                // with the event.
                controller.navigate(
                    CartoonRoute.buildUrl(
                        mapOf(
                            "appModule" to AppModule.CARTOON.id,
                            "filterId" to value.filterId,
                        ),
                    ),
                )
            }
            is SectionDetailNavEvent.NavigateToGoldenRatioFlow -> {
                controller.navigate(buildUrl(GoldenRatioRoute, mapOf("sectionId" to value.sectionId, "access" to value.access)))
            }
            is SectionDetailNavEvent.NavigateToColorAnalysisFlow -> {
                // Arguments go by position: section id, analysis type, then access.
                controller.navigate(
                    ColorAnalysisRoute.createRoute(
                        value.sectionId,
                        value.colorAnalysisType,
                        value.access,
                    ),
                )
            }
        }
    }
}
