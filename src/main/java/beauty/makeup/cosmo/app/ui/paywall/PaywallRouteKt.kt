/*
 * Connects the paywall view model to Compose: PaywallRoute collects the view model's state and
 * one-off events, turns them into toasts or back navigation, and hands callbacks to
 * PaywallDelegate, which picks one of three screens by the state's type id. Several paths end in
 * the same navigateBack lambda: the shouldClose flag, a Dismiss event, the dismiss callbacks and
 * the system back button. With a yearly plan, back only pauses the countdown and does not leave.
 */
package beauty.makeup.cosmo.app.ui.paywall

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.paywall.SubscriptionType
import beauty.makeup.cosmo.app.ui.paywall.reminder.ReviewerPaywallScreen
import beauty.makeup.cosmo.app.ui.paywall.specialoffer.SpecialOfferScreen
import beauty.makeup.cosmo.app.utils.ext.getActivity
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import com.uxcam.UXCam
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update

@Composable
fun PaywallDelegate(
    uiState: PaywallUiState,
    onDismissClick: () -> Unit,
    onSubscriptionClick: (SubscriptionUiState, isUserInteraction: Boolean) -> Unit,
    onReloadClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPolicyClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onCheckedChange: () -> Unit,
    onResumeTimer: () -> Unit,
    onPauseTimer: () -> Unit,
    onSpecialOfferPaywallDismiss: () -> Unit
) {
    // The reminder screen receives only the state and the plain dismiss callback, so purchase,
    // restore and link callbacks cannot be reached from it.
    if (uiState.type == PaywallConstants.PaywallType.REMINDER.id) {
        ReviewerPaywallScreen(uiState, onDismissClick)
    } else if (uiState.type == PaywallConstants.PaywallType.SO1PCL_YF.id) {
        // The special-offer screen gets its own dismiss callback, which also pauses the countdown,
        // plus the timer callbacks. It gets no subscription-selection or checkbox callback.
        SpecialOfferScreen(
            uiState = uiState,
            onDismissClick = onSpecialOfferPaywallDismiss,
            onReloadClick = onReloadClick,
            onPurchaseClick = onPurchaseClick,
            onTermsClick = onTermsClick,
            onPolicyClick = onPolicyClick,
            onRestoreClick = onRestoreClick,
            onResumeTimer = onResumeTimer,
            onPauseTimer = onPauseTimer
        )
    } else {
        // Any type id matching neither constant falls through to the standard screen. Its
        // selections are forwarded with isUserInteraction false, so they reach
        // onSubscriptionUiStateChanged and not the direct state update in PaywallRoute.
        PaywallScreen(
            uiState = uiState,
            onDismissClick = onDismissClick,
            onSubscriptionClick = { onSubscriptionClick(it, false) },
            onReloadClick = onReloadClick,
            onPurchaseClick = onPurchaseClick,
            onTermsClick = onTermsClick,
            onPolicyClick = onPolicyClick,
            onRestoreClick = onRestoreClick,
            onCheckedChange = onCheckedChange
        )
    }
}

@Composable
fun PaywallRoute(
    viewModel: PaywallViewModel = hiltViewModel(),
    navigateBack: () -> Unit = {},
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // uiState refreshes only while the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uriHandler = LocalUriHandler.current
    val uiEvents = viewModel.events
    val context = LocalContext.current
    // The effects and the back handler below are set up once and would otherwise keep the first
    // navigateBack lambda. rememberUpdatedState lets them call the latest one.
    val currentNavigateBack by rememberUpdatedState(navigateBack)

    // Navigate back as soon as the state asks the paywall to close
    LaunchedEffect(Unit) {
        // snapshotFlow re-reads uiState on each change and drops repeated values. filter lets only
        // true through, so a flag that stays true closes once, and a later false does nothing.
        snapshotFlow { uiState.shouldClose }
            .filter { it }
            .collect {
                currentNavigateBack()
            }
    }

    // Keyed on the event flow and the context, so the collector restarts if either changes.
    // Success events are received but produce no action here.
    LaunchedEffect(uiEvents, context) {
        uiEvents
            .collect { event ->
                if (event is PaywallEvent.Error) {
                    context.showToastFromResource(event.errorMessageRes)
                } else if (event is PaywallEvent.RestoreSuccess) {
                    context.showToastFromResource(R.string.restore_success)
                } else if (event is PaywallEvent.Success) {

                } else if (event is PaywallEvent.Dismiss) {
                    // A Dismiss event is tracked as a native back before navigating, the same pair
                    // of calls the back handler makes.
                    viewModel.trackNativeBack()
                    currentNavigateBack()
                }
            }
    }
    BackHandler {
        // With a yearly plan the back press only pauses the countdown and the screen stays open.
        // Otherwise it tracks a native back and leaves.
        if (viewModel.isYearlyPlan) {
            viewModel.pauseCountDown()
        } else {
            viewModel.trackNativeBack()
            currentNavigateBack()
        }
    }

    // Keyed on Unit, this runs once per entry into composition, so recomposition does not count
    // extra views.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.increasePaywallViewCounterAndTrackProView()
    })

    PaywallDelegate(
        uiState = uiState,
        onDismissClick = {
            viewModel.trackProClose()
            currentNavigateBack()
        },
        onSubscriptionClick = { subscription, isUserInteraction ->
            if (isUserInteraction) {
                // A user-driven selection stores the chosen id and checks the free-trial switch
                // exactly when the plan's type is YEARLY. For example, picking a monthly plan
                // unchecks it.
                viewModel._uiState.update {
                    it.copy(
                        selectedSubscriptionId = subscription.id,
                        freeTrialSwitchChecked = subscription.type == SubscriptionType.YEARLY
                    )
                }
            } else {
                viewModel.onSubscriptionUiStateChanged(subscription)
            }
        },
        onReloadClick = {
            viewModel.retryInit()
        },
        onPurchaseClick = {
            UXCam.allowShortBreakForAnotherApp(60000)
            val activity = context.getActivity()
            viewModel.onPurchaseClick(activity)
        },
        onTermsClick = {
            UXCam.allowShortBreakForAnotherApp(60000)
            try {
                // Any Throwable from opening the terms link is logged through ErrorLogger rather
                // than escaping the click handler, and the paywall stays open.
                uriHandler.openUri("https://app.example/terms.htm")
            } catch (e: Throwable) {
                ErrorLogger.logThrowable(e)
            }
        },
        onPolicyClick = {
            UXCam.allowShortBreakForAnotherApp(60000)
            try {
                // Opening the policy link is handled the same way as the terms link.
                uriHandler.openUri("https://app.example/privacy_policy.htm")
            } catch (e: Throwable) {
                ErrorLogger.logThrowable(e)
            }
        },
        onRestoreClick = {
            viewModel.onRestoreClick()
        },
        onCheckedChange = {
            viewModel.updateSelectedProduct()
        },
        onResumeTimer = {
            viewModel.resumeCountDown()
        },
        onPauseTimer = {
            viewModel.pauseCountDown()
        },
        onSpecialOfferPaywallDismiss = {
            viewModel.trackProClose()
            viewModel.pauseCountDown()
            currentNavigateBack()
        }
    )
}
