/*
 * Draws the special offer paywall from a PaywallUiState and hands every action back through
 * callbacks, so the screen keeps no state of its own. A lifecycle observer stays registered while
 * the screen is composed. It turns the host's resume and pause events into the timer callbacks
 * through dispatchLifecycleEvent. The countdown text, purchase area, loading dialog and close
 * button all read fields of that same state.
 */
package beauty.makeup.cosmo.app.ui.paywall.specialoffer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CircleIconButton
import beauty.makeup.cosmo.app.ui.components.LoadingDialog
import beauty.makeup.cosmo.app.ui.components.paywall.BillingUnavailableLayout
import beauty.makeup.cosmo.app.ui.components.paywall.NoPaymentText
import beauty.makeup.cosmo.app.ui.components.paywall.PaywallBannerImage
import beauty.makeup.cosmo.app.ui.components.paywall.PaywallLinks
import beauty.makeup.cosmo.app.ui.components.paywall.PurchaseButton
import beauty.makeup.cosmo.app.ui.paywall.PaywallUiState
import beauty.makeup.cosmo.app.ui.paywall.Subscriptions

/**
 * The yearly special offer: the plan with a countdown that closes the offer when it runs out.
 * The countdown pauses while the screen is paused and resumes with it.
 */
@Composable
fun SpecialOfferScreen(
    uiState: PaywallUiState,
    onDismissClick: () -> Unit,
    onReloadClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPolicyClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onResumeTimer: () -> Unit,
    onPauseTimer: () -> Unit,
    modifier: Modifier = Modifier
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer call the newest callbacks without being removed and
    // re-added whenever the caller passes new lambdas.
    val currentOnResumeTimer = rememberUpdatedState(onResumeTimer)
    val currentOnPauseTimer = rememberUpdatedState(onPauseTimer)
    // Keyed on the lifecycle owner: a new owner disposes the old observer before a fresh one is
    // registered. Leaving composition removes the observer, so a closed screen stops driving the
    // timer.
    DisposableEffect(lifecycleOwner) {
        val observer = SpecialOfferLifecycleObserver(currentOnResumeTimer, currentOnPauseTimer)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val colors = LocalCosmoColorScheme.current
    // The box paints the background and keeps its content clear of the navigation bar; the close
    // button is layered over the column.
    Box(
        modifier = modifier
            .background(colors.background)
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The banner takes whatever height the text and buttons leave, so it is the part that
            // shrinks on small screens.
            PaywallBannerImage(
                paywallImageState = uiState.paywallImageState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            Text(
                text = stringResource(R.string.special_offer_title),
                color = colors.onBackground,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 8.dp)
            )
            // Shown only once specialOfferCountDown has a value. The seconds are split into
            // minutes and seconds, so 75 gives 01:15 and 5 gives 00:05.
            uiState.specialOfferCountDown?.let { secondsLeft ->
                Text(
                    text = stringResource(
                        R.string.special_offer_ends_in,
                        "%02d:%02d".format(secondsLeft / 60, secondsLeft % 60)
                    ),
                    color = colors.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(vertical = 4.dp)
                )
            }
            // The special offer sells one plan, so selecting does nothing here.
            Subscriptions(uiState) {}

            // Only a definite true shows the purchase button. Any other value shows the billing
            // unavailable layout with its reload action.
            if (uiState.isBillingAvailable.value == true) {
                PurchaseButton(
                    uiState = uiState,
                    onPurchaseClick = onPurchaseClick,
                    onReloadClick = onReloadClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )
            } else {
                BillingUnavailableLayout(
                    uiState = uiState,
                    onReloadClick = onReloadClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                )
            }
            // The no payment note receives the plan that findSelectedSubscription returns for the
            // current state.
            NoPaymentText(selectedSubscription = uiState.findSelectedSubscription())
            PaywallLinks(
                isRestoring = uiState.isRestoring,
                onTermsClick = onTermsClick,
                onPolicyClick = onPolicyClick,
                onRestoreClick = onRestoreClick
            )
        }

        // Drawn after the column, so it sits on top of the banner in the top left corner, below
        // the status bar.
        CircleIconButton(
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(16.dp),
            onClick = onDismissClick
        )
    }

    // Placed outside the Box, so the loading dialog is shown over the screen for as long as
    // isLoading is true.
    if (uiState.isLoading) {
        LoadingDialog()
    }
}

/**
 * What [SpecialOfferLifecycleObserver] does on each lifecycle event: resume the countdown with the
 * screen, pause it with the screen.
 */
fun dispatchLifecycleEvent(
    onResumeTimer: State<() -> Unit>,
    onPauseTimer: State<() -> Unit>,
    owner: LifecycleOwner,
    event: Lifecycle.Event
) {
    // Events other than resume and pause are ignored, and owner is not used.
    when (event) {
        Lifecycle.Event.ON_RESUME -> onResumeTimer.value()
        Lifecycle.Event.ON_PAUSE -> onPauseTimer.value()
        else -> Unit
    }
}
