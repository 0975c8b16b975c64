/*
 * Lays out a full-screen paywall: a banner image at the top, a close button, and a column pinned
 * to the bottom with title, subtitle, optional free-trial switch, purchase or billing-unavailable
 * controls, no-payment text and legal links. After each layout the column measures itself and
 * writes the leftover height into the one piece of local state. That value sizes the banner on the
 * next composition, so the banner fills the space above the column. All user actions go straight
 * to the caller's lambdas, and a loading dialog is added while uiState reports loading.
 */
package beauty.makeup.cosmo.app.ui.paywall

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.CircleIconButton
import beauty.makeup.cosmo.app.ui.components.LoadingDialog
import beauty.makeup.cosmo.app.ui.components.paywall.BillingUnavailableLayout
import beauty.makeup.cosmo.app.ui.components.paywall.FreeTrialSwitch
import beauty.makeup.cosmo.app.ui.components.paywall.PaywallLinks
import beauty.makeup.cosmo.app.ui.components.paywall.NoPaymentText
import beauty.makeup.cosmo.app.ui.components.paywall.PaywallBannerImage
import beauty.makeup.cosmo.app.ui.components.paywall.PurchaseButton
import beauty.makeup.cosmo.app.ui.dimensions.rememberDimensions
import beauty.makeup.cosmo.app.ui.theme.titleGradientColors

/**
 * Draws everything from uiState and hands each callback unchanged to the child that fires it, so
 * the caller owns all behaviour and state changes.
 */
@Composable
fun TrickyPaywallScreen(
    uiState: PaywallUiState,
    onDismissClick: () -> Unit,
    onReloadClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPolicyClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onCheckedChange: () -> Unit
) {
    val density = LocalDensity.current
    val dimensions = rememberDimensions()

    // Height left for the banner above the bottom content column
    var imageHeight by remember { mutableStateOf(0) }
    // BoxWithConstraints exposes constraints.maxHeight to the column's position callback. Because
    // navigationBarsPadding comes after fillMaxSize, that height already excludes the navigation
    // bar inset.
    BoxWithConstraints(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .navigationBarsPadding()
    ) {

        // On the first frame imageHeight is 0, so the banner starts with no height and grows after
        // the column reports its size. For example, maxHeight 2000 px minus a 1200 px column gives
        // 800 px, which density converts to dp.
        PaywallBannerImage(
            paywallImageState = uiState.paywallImageState,
            modifier = Modifier
                .fillMaxWidth()
                .height(with(density) { imageHeight.toDp() })
                .align(Alignment.TopCenter),
        )

        // The close button is shown only while isUserPro is false and fades out when it turns
        // true.
        AnimatedVisibility(
            uiState.isUserPro.not(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // align refers to the enclosing box scope. statusBarsPadding is needed here because
            // the outer box pads only the navigation bar.
            CircleIconButton(
                icon = painterResource(id = R.drawable.ic_close),
                onClick = onDismissClick,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(dimensions.closeButtonPadding),
            )
        }

        // This callback runs after every layout pass. Content that changes the column's height,
        // such as the trial switch appearing, therefore resizes the banner on the following frame.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .onGloballyPositioned { coordinates ->
                    imageHeight = constraints.maxHeight - coordinates.size.height
                },
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.tricky_paywall_title),
                style = MaterialTheme.typography.h5.copy(
                    brush = Brush.horizontalGradient(Color.titleGradientColors)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )

            Text(
                text = stringResource(R.string.tricky_paywall_sub_title),
                fontSize = 18.sp,
                color = Color.Black.copy(alpha = 0.9f),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 20.dp)
            )

            // A plan whose freeTrialPeriod is null counts as 0, so only plans with a positive
            // trial period show the switch.
            val trialOptions = uiState.subscriptions.value
            // The switch is shown only when the plans are present and one has a free trial.
            // Null plans hide it.
            if (trialOptions != null && trialOptions.any { (it.freeTrialPeriod ?: 0) > 0 }) {
                FreeTrialSwitch(
                    onCheckedChange = onCheckedChange,
                    uiState = uiState,
                )
            }

            // The comparison with true sends both false and null (not yet known) to the
            // billing-unavailable layout, which also receives the reload callback.
            if (uiState.isBillingAvailable.value == true) {
                PurchaseButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    uiState = uiState,
                    onPurchaseClick = onPurchaseClick,
                    onReloadClick = onReloadClick,
                )
            } else {
                BillingUnavailableLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    uiState = uiState,
                    onReloadClick = onReloadClick
                )
            }

            // Receives whatever plan uiState currently reports as selected, so the text follows
            // the user's plan choice.
            NoPaymentText(uiState.findSelectedSubscription())

            PaywallLinks(
                isRestoring = uiState.isRestoring,
                onTermsClick = onTermsClick,
                onPolicyClick = onPolicyClick,
                onRestoreClick = onRestoreClick,
            )
        }
    }

    // Composed after the box so it sits above the whole screen, and it is removed on the next
    // recomposition once isLoading turns false.
    if (uiState.isLoading) {
        LoadingDialog()
    }
}
