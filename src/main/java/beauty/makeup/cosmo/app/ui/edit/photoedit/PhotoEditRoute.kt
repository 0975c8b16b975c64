/*
 * Registers the photo editor as a navigation destination that takes a photo path and an integer
 * main category, and hosts the composable that connects the editor's view model to its screen. The
 * composable collects one-shot events from the view model and turns them into navigation, an ad, a
 * rewarded activity or a toast. A second effect watches the back stack, so that a paywall opened
 * from saving leads to rewarded preparation once the editor is current again. A back press first
 * clears a selected main category before leaving, and each screen action is forwarded to a view
 * model method.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavDestination
import beauty.makeup.cosmo.app.ui.navigation.buildRoute
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.rewarded.RewardedActivity
import beauty.makeup.cosmo.app.ui.share.ShareRoute
import beauty.makeup.cosmo.app.utils.EventTracker
import beauty.makeup.cosmo.app.utils.encodeForRoute
import beauty.makeup.cosmo.app.utils.ext.findActivity
import beauty.makeup.cosmo.app.utils.ext.showToast
import com.elvalia.adlib.AdUtil
import com.renvivel.perfectlib.SkuInfo
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import palette.PaletteListener

object PhotoEditRoute : NavDestination {
    /**
     * This template must stay identical to the literal compared in the back stack watcher below,
     * or returning from the paywall is no longer recognised.
     */
    override operator fun invoke(): String = "photo-edit/{photoPath}?mainCategory={mainCategory}"

    override fun addToGraph(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable(
            route = invoke(),
            arguments = listOf(
                navArgument("photoPath") { type = NavType.StringType },
                navArgument("mainCategory") { type = NavType.IntType }
            ),
            content = {
                val navController = LocalNavController.current
                PhotoEditRoute(
                    navigateBack = { navController.popBackStack() }
                )
            }
        )
    }

    /**
     * Fills the template through buildRoute, with mainCategory defaulting to 0, so route("a.jpg")
     * gives photoPath "a.jpg" and mainCategory 0.
     */
    fun route(photoPath: String, mainCategory: Int = 0): String = buildRoute(
        navigationRoute = this,
        pathParams = mapOf("photoPath" to photoPath),
        queryParams = mapOf("mainCategory" to mainCategory)
    )
}

@Composable
fun PhotoEditRoute(
    viewModel: PhotoEditViewModel = hiltViewModel(),
    navigateBack: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Being saveable, the flag survives configuration changes, so a return from the paywall after
    // the activity is recreated still triggers rewarded preparation.
    var navigatedToPaywallFromSave by rememberSaveable { mutableStateOf(false) }
    val controller = LocalNavController.current
    val eventsFlow = viewModel.eventsFlow
    val context = LocalContext.current
    // findActivity can yield null, and only the DismissedEvent branch checks for it before use.
    val activity = LocalContext.current.findActivity()
    // Keyed on the flow and the context, so collection restarts when either changes.
    LaunchedEffect(eventsFlow, context) {
        eventsFlow.collect { c ->
            when (c) {
                is PhotoEditEvent.OpenSaved -> {
                    // The ad is requested before navigating, and both paths go through
                    // encodeForRoute because they are embedded inside a route string.
                    AdUtil.showAd(activity, null, null)
                    controller.navigate(
                        ShareRoute.createRoute(encodeForRoute(c.imagePath), encodeForRoute(c.thumbPath))
                    )
                }
                is PhotoEditEvent.DismissedEvent -> {
                    if (activity != null) {
                        // With no activity found, the rewarded screen is skipped without any
                        // message.
                        activity.startActivity(RewardedActivity.createIntent(activity, c.sourcePath, c.type, false))
                    }
                }
                is PhotoEditEvent.Dismiss -> {
                    controller.V()
                    context.showToast(c.message)
                }
                is PhotoEditEvent.NavigatePaywall -> {
                    controller.navigate(PaywallRoute.createRoute(c.source, c.type)) {
                        d(true)
                    }
                }
            }
        }
    }
    // Remember a paywall opened from saving, and act on it once the editor is shown again.
    LaunchedEffect(Unit) {
        // The back stack flow emits on each destination change, and collect keeps this watcher
        // running for as long as the composable stays in composition.
        controller.currentBackStackEntryFlow.onEach { entry ->
            val s = entry.destination.route
            // This matches the paywall's route template literally, so a change to that pattern
            // would disable this branch.
            if (s == "paywall?source={source}&type={type}") {
                val bundle = entry.arguments
                val string = bundle?.getString("source")
                // Only the EditProSave source sets the flag, and other sources leave it as it was.
                if (string == PaywallConstants.PaywallSource.EditProSave.id) {
                    navigatedToPaywallFromSave = true
                }
            } else if (s == "photo-edit/{photoPath}?mainCategory={mainCategory}") {
                // The flag is cleared only when a rewarded ad is ready, so if none is ready it
                // stays set and a later return to the editor tries again.
                if (navigatedToPaywallFromSave && AdUtil.isRewardedReady(context)) {
                    navigatedToPaywallFromSave = false
                    viewModel.prepareImagesForRewarded()
                }
            }
        }.collect()
    }
    BackHandler {
        // A null or NONE category lets back leave the screen; otherwise the press resets it to
        // NONE and is consumed. With a category open, the first back returns to NONE and the
        // second back pops.
        val category = viewModel.mainCategory
        if (category != null) {
            val category2 = MainCategory.NONE
            if (category != category2) {
                viewModel.setMainCategory(category2)
                return@BackHandler
            }
        }
        navigateBack()
    }
    LaunchedEffect(Unit) {
        // Runs once each time this composable enters composition.
        EventTracker.trackScreen("FacePhotoEditVC")
    }
    // The arguments are positional, so their order must match PhotoEditScreen's parameters;
    // swapping two lambdas of the same type still compiles but wires the wrong action.
    PhotoEditScreen(
        uiState,
        viewModel::onPatternChange,
        viewModel::onPatternTabClick,
        object : PaletteListener {
            override fun onSkuSelected(skuInfo: SkuInfo, s: String?) {
                // A palette selection is forwarded together with its optional string.
                viewModel.onSkuPurchased(skuInfo, s)
            }

            override fun onDismiss() {
                viewModel.onPurchaseDismissed()
            }
        },
        viewModel::setMainCategory,
        viewModel::onMakeupEffectClick,
        viewModel::onLookItemClick,
        viewModel::onReshapePartClick,
        viewModel::onReshapeClick,
        viewModel::changeIntensity,
        viewModel::changeReshapeSide,
        { navigateBack() },
        { viewModel.setMainCategory(MainCategory.NONE) },
        viewModel::saveImageClick,
        { navigateBack(); viewModel.resetState() },
        viewModel::onProductSelected,
        viewModel::onLipstickPatternSelect,
        viewModel::resetAllClick,
        viewModel::onFirstProDialogConfirm,
        viewModel::onFirstProDialogDismiss,
        viewModel::onProEffectClick,
        viewModel::onFaceSelect,
        viewModel::displayTooltip,
        viewModel::tooltipDisplayed
    )
}
