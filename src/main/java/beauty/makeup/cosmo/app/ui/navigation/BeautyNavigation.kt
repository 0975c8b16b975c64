/*
 * Sets up the app's navigation host. It picks the start destination from the splash view model's
 * onboarding flag, exposes the controller through a composition local, and then renders the
 * caller's content next to the graph.
 */
package beauty.makeup.cosmo.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator

import beauty.makeup.cosmo.app.ui.home.HomeRoute
import beauty.makeup.cosmo.app.ui.onboarding.OnboardingRoute
import beauty.makeup.cosmo.app.ui.splash.SplashViewModel

@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun BeautyNavigation(
    viewModel: SplashViewModel = hiltViewModel(),
    content: @Composable () -> Unit
) {
    // The bottom sheet navigator is registered with the controller so the graph can use it.
    val navController = rememberNavController(
        rememberBottomSheetNavigator()
    )

    // Users who have completed onboarding start at home, and everyone else starts at onboarding.
    val startDestination = when {
        viewModel.isOnboardingCompleted -> HomeRoute()
        else -> OnboardingRoute()
    }

    CompositionLocalProvider(
        LocalNavController provides navController
    ) {
        NavHost(
            navController = navController,
            startDestination = startDestination
        ) {
            beautyNavGraph()
        }

        // The content sits inside the provider, so it can read LocalNavController and drive the
        // same controller as the NavHost.
        content()
    }
}
