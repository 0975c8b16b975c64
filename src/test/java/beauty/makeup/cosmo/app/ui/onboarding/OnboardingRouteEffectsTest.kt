/*
 * Checks collectOnboardingActions without any UI. A NavHostController with a Compose navigator and
 * a small graph (onboarding, new-home and the paywall graph) is wrapped in CosmoNavController. A
 * NavigateToQuestionnaire action is emitted into a shared flow, and then the back stack is read.
 * The paywall must end on top with the source and segment arguments, and new-home must sit under
 * it.
 */
package beauty.makeup.cosmo.app.ui.onboarding

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.onboarding.survey.QuestionnaireSegment
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingRouteEffectsTest {

    @Test
    fun questionnaireFinishOpensThePaywallOverHomeWithTheSegment() {
        val navHost = NavHostController(ApplicationProvider.getApplicationContext()).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "onboarding") {
                composable("onboarding") {}
                composable("new-home") {}
                with(PaywallRoute) { addGraph() }
            }
        }
        val nav = CosmoNavController(navHost)
        val actions = MutableSharedFlow<OnboardingAction>()
        val segment = QuestionnaireSegment.entries.first()

        runBlocking {
            // Unconfined with UNDISPATCHED starts the collector at once on this thread, so it
            // subscribes before the emit; a MutableSharedFlow with no replay drops values that no
            // subscriber is there to take.
            val collecting = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
                // The lambda in this state navigates to new-home, the entry the test expects under
                // the paywall.
                collectOnboardingActions(actions, nav, mutableStateOf({ nav.navigate("new-home") }))
            }
            actions.emit(
                OnboardingAction.NavigateToQuestionnaire(
                    PaywallConstants.PaywallSource.Onboarding.id,
                    PaywallConstants.PaywallType.SW2PCL.id,
                    segment,
                )
            )
            collecting.cancel()
        }
        // Idles the main looper so any navigation posted to it runs before the back stack is read.
        shadowOf(Looper.getMainLooper()).idle()

        val top = navHost.currentBackStackEntry!!
        assertEquals(PaywallRoute.invoke(), top.destination.route)
        assertEquals(PaywallConstants.PaywallSource.Onboarding.id, top.arguments?.getString("source"))
        assertEquals(segment.id, top.arguments?.getString("segment"))
        assertEquals("new-home", navHost.previousBackStackEntry?.destination?.route)
    }
}
