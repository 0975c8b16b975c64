/*
 * Holds the section detail screen's callbacks, modifier and view models so the screen can be drawn
 * later through one no-argument composable call.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel

class SectionDetailRouteContent(
    private val onProClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val onModuleClick: (SeModule?, String?) -> Unit,
    private val modifier: Modifier,
    private val viewModel: SectionDetailViewModel,
    private val photoRegisterViewModel: PhotoRegisterViewModel,
) {
    /**
     * Must be called from inside a composition; it passes each captured value unchanged to
     * SectionDetailRoute.
     */
    @Composable
    operator fun invoke() {
        SectionDetailRoute(
            onProClick = onProClick,
            onBackClick = onBackClick,
            onModuleClick = onModuleClick,
            modifier = modifier,
            viewModel = viewModel,
            photoRegisterViewModel = photoRegisterViewModel,
        )
    }
}
