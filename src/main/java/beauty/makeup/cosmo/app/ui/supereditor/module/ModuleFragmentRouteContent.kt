/*
 * Hosts the module editor as a navigation destination. It reads the photo path and module id from
 * the back stack entry, renders ModuleFragmentRoute, and turns its apply, cancel and paywall
 * callbacks into calls on an activity-scoped ModuleEditorHandlerViewModel. Apply and cancel each
 * run in a composition-bound coroutine that waits 100 ms, reports to the view model, then pops
 * this module route.
 */
package beauty.makeup.cosmo.app.ui.supereditor.module

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.paywall.PaywallActivity
import beauty.makeup.cosmo.app.utils.ext.getActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The module route's destination content.
 */
internal val moduleRouteContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    ModuleFragmentRouteContent(entry)
}

@Composable
internal fun AnimatedContentScope.ModuleFragmentRouteContent(entry: NavBackStackEntry){
    // Both arguments are required, so a missing one throws IllegalStateException during
    // composition instead of opening an editor with no photo or module.
    val photoPath = entry.arguments?.getString("photoPath") ?: error("photoPath path cannot be null")
    val modId = entry.arguments?.getString("modId") ?: error("modId cannot be null")

    val navController = LocalNavController.current

    val activity = LocalContext.current.getActivity() as AppCompatActivity
    // Scoping to the activity rather than the back stack entry gives every destination in this
    // activity the same instance, so results reported here survive popping this route.
    val model = hiltViewModel<ModuleEditorHandlerViewModel>(viewModelStoreOwner = activity)
    val coroutineScope = rememberCoroutineScope()

        ModuleFragmentRoute(
            moduleId = modId,
            photoPath = photoPath,
            onApplyClick = {moduleResultData -> coroutineScope.launch {
                delay(100)
                model.onApplyClicked(moduleResultData)
                navController.popIfCurrentRoute("module?photoPath={photoPath}&modId={modId}")
            } },
            onCancelClick = {coroutineScope.launch {
                delay(100)
                model.onCancelClicked()
                navController.popIfCurrentRoute("module?photoPath={photoPath}&modId={modId}")
            }},
            onNavigateToPaywall = { module, sourceScreen, trigger ->
            when(module) {
                // These four modules open the paywall activity directly, tagged with the super
                // editor's module id, and any other module hands the paywall request to the view
                // model.
                SeModule.BODYEDIT, SeModule.MAGIC_ERASER, SeModule.ENHANCE, SeModule.BLUR -> {
                    activity.startActivity(PaywallActivity.createIntent(activity, sourceScreen, trigger, AppModule.SUPER_EDITOR.id, null))
                }
                 else -> {
                      model.onNavigateToPaywall(sourceScreen, trigger)
                }
            }
        })
}
