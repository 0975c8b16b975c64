package beauty.makeup.cosmo.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.ui.MainViewModel
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditRoute
import beauty.makeup.cosmo.app.ui.cartoon.CartoonRoute
import beauty.makeup.cosmo.app.ui.coloranalysis.ColorAnalysisRoute
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonRoute
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.GenerationHistoryNavigation
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist.ResultListRoute
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectMediaDestination
import beauty.makeup.cosmo.app.ui.edit.makeupcam.MakeupCamRoute
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditRoute
import beauty.makeup.cosmo.app.ui.goldenratio.GoldenRatioRoute
import beauty.makeup.cosmo.app.ui.home.HomeRoute
import beauty.makeup.cosmo.app.ui.home.sectiondetail.SectionDetailRoute
import beauty.makeup.cosmo.app.ui.onboarding.OnboardingRoute
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.settings.SettingsRoute
import beauty.makeup.cosmo.app.ui.share.ShareRoute
import beauty.makeup.cosmo.app.ui.supereditor.SuperEditorRoute
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleFragmentRoute
import beauty.makeup.cosmo.app.ui.webview.WebViewRoute
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun CosmoNavigation(
    viewModel: MainViewModel = hiltViewModel(),
) {
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    // The bottom sheet navigator is passed in so routes can register bottom sheet destinations.
    val navController = rememberNavController(bottomSheetNavigator)

    // Checks run in order: onboarding, then the launch paywall, otherwise home. Chosen once, so a
    // link that arrives later does not change the graph's start.
    val startDestination = remember { when {
        !viewModel.onboardingLocalDataSource.completed.value && !viewModel.onboardingLocalDataSource.displayed.value -> {
            // Marked as displayed here so this branch's condition fails on later checks, even if
            // onboarding was never completed.
            viewModel.setOnboardingDisplayed()
            "onboarding"
        }

        // The launch paywall is shown at most once per process
        !viewModel.userRepository.isPro.value && viewModel.deepLinkHandler.deepLinkInfo == null && !MainViewModel.displayed -> {
            // Set before returning so a recreated activity, which reruns this `when`, skips the
            // paywall. It is also skipped while a deep link is pending.
            MainViewModel.displayed = true
            PaywallRoute.buildRoute(
                source = PaywallConstants.PaywallSource.AppLaunch.id,
                type = PaywallConstants.PaywallType.SO1PCL_YF.id,
            )
        }

        else -> "new-home"
    } }
    // The wrapper is rebuilt on each recomposition but always wraps the same remembered
    // NavHostController.
    CompositionLocalProvider(LocalNavController provides CosmoNavController(navController)) {
        NavHost(
            navController = navController,
            startDestination = startDestination,
        ) {
            // Every start destination above must be registered by one of these routes, and a route
            // left out cannot be navigated to.
            val routes = listOf(
                OnboardingRoute,
                HomeRoute,
                PhotoEditRoute,
                ShareRoute,
                PaywallRoute,
                SettingsRoute,
                AiPhotoEditRoute,
                WebViewRoute,
                SuperEditorRoute,
                ModuleFragmentRoute,
                MakeupCamRoute,
                SectionDetailRoute,
                EditPersonRoute,
                SelectMediaDestination,
                GenerationHistoryNavigation,
                ResultListRoute,
                ColorAnalysisRoute,
                CartoonRoute,
                GoldenRatioRoute,
            )

            routes.forEach { route ->
                with(route) { addGraph() }
            }
        }
        // A link the splash parsed opens its route over the start destination, once the graph is
        // set; then it is no longer pending, so a recreated activity does not open it again.
        viewModel.deepLinkHandler.deepLinkInfo?.route?.let { route ->
            LaunchedEffect(route) {
                try {
                    navController.navigate(route) { launchSingleTop = true }
                } catch (e: Exception) {
                    ErrorLogger.logThrowable(e)
                }
                viewModel.deepLinkHandler.deepLinkInfo = null
            }
        }
    }
}
