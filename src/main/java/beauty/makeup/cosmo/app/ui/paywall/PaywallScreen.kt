/*
 * Renders a full-screen paywall from a PaywallUiState and hands every user action back through its
 * callbacks. A banner sits at the top with an overlay child, either a location-id pill for the
 * onboarding source or description bullets otherwise, and a bottom-anchored column holds plans, an
 * optional free-trial switch, a purchase or billing-unavailable block and the legal links. After
 * layout, the bottom column writes the height left above it into remembered state, which sizes the
 * banner on the next composition. So the banner starts at zero height and settles after the first
 * layout pass. ImageAndDescriptionWrapper stacks the banner and its overlay child with a custom
 * measure policy.
 */
package beauty.makeup.cosmo.app.ui.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.theme.rememberWindowDimensions
import app.result.EmptyObservableValue
import app.result.Failure
import app.result.Loading
import app.result.Success

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CircleIconButton
import beauty.makeup.cosmo.app.ui.components.DescriptionBullet
import beauty.makeup.cosmo.app.ui.components.LoadingDialog
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.ui.components.paywall.BillingUnavailableLayout
import beauty.makeup.cosmo.app.ui.components.paywall.FreeTrialSwitch
import beauty.makeup.cosmo.app.ui.components.paywall.PaywallLinks
import beauty.makeup.cosmo.app.ui.components.paywall.NoPaymentText
import beauty.makeup.cosmo.app.ui.components.paywall.PaywallBannerImage
import beauty.makeup.cosmo.app.ui.components.paywall.PurchaseButton

@Composable
fun PaywallScreen(
    uiState: PaywallUiState,
    onDismissClick: () -> Unit,
    onSubscriptionClick: (SubscriptionUiState) -> Unit,
    onReloadClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPolicyClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onCheckedChange: () -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    val dimensions = rememberWindowDimensions()
    // Holds the banner height in pixels, not dp. It starts at 0, so the first frame draws a
    // zero-height banner until the column below reports its size.
    val imageHeight = remember { mutableIntStateOf(0) }

    // BoxWithConstraints supplies the constraints.maxHeight used in the banner-height calculation.
    // The background comes before navigationBarsPadding, so it also paints behind the navigation
    // bar while the content stays inset.
    BoxWithConstraints(
        modifier = modifier
            .background(LocalCosmoColorScheme.current.background)
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        ImageAndDescriptionWrapper(
            modifier = Modifier.fillMaxWidth()
        ) {
            PaywallBannerImage(
                paywallImageState = uiState.paywallImageState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(with(density) { imageHeight.intValue.toDp() })
                    .align(Alignment.TopCenter)
            )
            // Both checks test the same source, so exactly one overlay child is emitted here: the
            // pill when the source is onboarding, the bullets otherwise. offset moves a child only
            // when it is placed, so it does not change the height the wrapper measures.
            if (uiState.source == PaywallConstants.PaywallSource.Onboarding.id) {
                UserLocationIdText(
                    userLocationId = uiState.userLocationId,
                    modifier = Modifier.offset(y = (-32).dp)
                )
            }
            if (uiState.source != PaywallConstants.PaywallSource.Onboarding.id) {
                DescriptionBullets(modifier = Modifier.offset(y = (-8).dp))
            }
        }

        // Declared after the wrapper so it draws on top of the banner. statusBarsPadding keeps it
        // below the status bar before the window padding is added.
        CircleIconButton(
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(dimensions.topPadding),
            onClick = onDismissClick
        )

        // Anchored to the bottom so the banner fills whatever height remains. Example: with
        // maxHeight 2000 px and a 1200 px column, the banner gets 800 px.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .onGloballyPositioned {
                    // The banner takes the height left above this column
                    imageHeight.intValue = constraints.maxHeight - it.size.height
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Subscriptions(uiState, onSubscriptionClick)

            // The free-trial switch appears only for these paywall types, and only when the loaded
            // plans include one that PaywallPlans.isFreeOrWeekly accepts. The `== true` comparison
            // treats a null plan list as no match.
            if (uiState.type in listOf(
                    PaywallConstants.PaywallType.SW2PCL.id,
                    PaywallConstants.PaywallType.SW2PCL_B.id,
                    PaywallConstants.PaywallType.SW2PCL_ME.id,
                    PaywallConstants.PaywallType.SW2PCL_EH.id,
                    PaywallConstants.PaywallType.SW2PCLAI_FL_M.id,
                    PaywallConstants.PaywallType.SW2PCLAI_FL_F.id,
                    PaywallConstants.PaywallType.SW2PCL_FH.id,
                    PaywallConstants.PaywallType.SW2PCL_MH.id,
                    PaywallConstants.PaywallType.SW2PCL_FHC.id,
                    PaywallConstants.PaywallType.SW2PCL_MHC.id,
                    PaywallConstants.PaywallType.SW2PCL_AI.id,
                    PaywallConstants.PaywallType.SW2PCL_CA.id
                )
            ) {
                if (uiState.subscriptions.value?.any { PaywallPlans.isFreeOrWeekly(it) } == true) {
                    FreeTrialSwitch(onCheckedChange = onCheckedChange, uiState = uiState)
                }
            }

            // A null availability value fails this check just like false does, so the
            // billing-unavailable layout shows until availability is confirmed.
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
            NoPaymentText(selectedSubscription = uiState.findSelectedSubscription())

            PaywallLinks(
                isRestoring = uiState.isRestoring,
                onTermsClick = onTermsClick,
                onPolicyClick = onPolicyClick,
                onRestoreClick = onRestoreClick
            )
        }
    }

    // Composed outside the Box and after it, so the dialog covers the whole screen while isLoading
    // is set. Subscriptions also disables plan clicks in that state.
    if (uiState.isLoading) {
        LoadingDialog()
    }
}

/**
 * Shows three bullets in resource order 2, 4, 1. Each is aligned to Start inside a horizontally
 * centered column, so the bullets share one left edge within a block as wide as the widest bullet.
 */
@Composable
fun DescriptionBullets(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DescriptionBullet(
            text = stringResource(R.string.paywall_description_bullet_2),
            modifier = Modifier.align(Alignment.Start)
        )
        DescriptionBullet(
            text = stringResource(R.string.paywall_description_bullet_4),
            modifier = Modifier.align(Alignment.Start)
        )
        DescriptionBullet(
            text = stringResource(R.string.paywall_description_bullet_1),
            modifier = Modifier.align(Alignment.Start)
        )
    }
}

@Composable
fun ImageAndDescriptionWrapper(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The first content child is treated as the banner and the optional second as the overlay. Any
    // further children are never measured or placed.
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = ImageAndDescriptionMeasurePolicy
    )
}

// Places the optional second child horizontally centered, overlapping the bottom of the first child
private object ImageAndDescriptionMeasurePolicy : MeasurePolicy {
    /**
     * Both children get the incoming maximum sizes with zero minimums, so neither is stretched to
     * fill. The layout is as wide as the maximum width and as tall as the banner plus half the
     * overlay's height.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val largePlaceable = measurables[0]
        val smallPlaceable = measurables.getOrNull(1)
        val largeConstraints = constraints.copy(
            minWidth = 0,
            minHeight = 0
        )
        val largeMeasured = largePlaceable.measure(largeConstraints)
        val smallMeasured: Placeable? = smallPlaceable?.measure(largeConstraints)
        // If the overlay child emitted nothing (for example, a null location id), getOrNull gives
        // null and the height is just the banner's. Example: a banner of 800 and an overlay of 200
        // give a layout height of 900.
        val layoutHeight = largeMeasured.height + (smallMeasured?.height?.div(2) ?: 0)

        return layout(
            width = constraints.maxWidth,
            height = layoutHeight
        ) {
            largeMeasured.placeRelative(0, 0)
            if (smallMeasured != null) {
                // Centres the overlay horizontally; with maxWidth 1080 and an overlay width of
                // 600, x is 240.
                val x = (constraints.maxWidth - smallMeasured.width) / 2
                // Aligns the overlay's bottom 10 px below the banner's bottom edge, a value in
                // pixels rather than dp. Example: banner 800 and overlay 200 give y = 610, so the
                // overlay spans 610 to 810 within the 900 px layout.
                val y = largeMeasured.height - smallMeasured.height + 10
                smallMeasured.placeRelative(x, y)
            }
        }
    }
}

/**
 * Branches on the result subtype of the plan list. Empty and Loading reserve a 140 dp square,
 * Success draws one row per plan, Failure shows a dimmed message, and any other subtype draws
 * nothing.
 */
@Composable
fun Subscriptions(uiState: PaywallUiState, onSubscriptionClick: (SubscriptionUiState) -> Unit) {
    val subscriptions = uiState.subscriptions
    if (subscriptions is EmptyObservableValue || subscriptions is Loading) {
        Spacer(
            modifier = Modifier.size(140.dp)
        )
    } else if (subscriptions is Success) {
        // A Success with a null value draws no rows. Each row receives the full list as allSubs
        // alongside its own plan.
        subscriptions.value?.let { list ->
            list.forEach { subscription ->
                SubscriptionView(
                    allSubs = list,
                    subscriptionUiState = subscription,
                    isClickEnabled = !uiState.isLoading,
                    isSelected = subscription.id == uiState.findSelectedSubscription()?.id,
                    onClick = { onSubscriptionClick(subscription) }
                )
            }
        }
    } else if (subscriptions is Failure) {
        val text: String = stringResource(R.string.subscription_failure)
        Text(
            modifier = Modifier
                .alpha(0.5f)
                .fillMaxWidth(1F)
                .padding(vertical = 48.dp),
            text = text,
            color = LocalCosmoColorScheme.current.onBackground,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws a translucent rounded pill around the formatted location id, with a heart icon on each
 * side.
 */
@Composable
fun UserLocationIdText(
    userLocationId: String?,
    modifier: Modifier = Modifier
) {
    // Returns before emitting anything, which leaves ImageAndDescriptionWrapper with only the
    // banner to measure.
    if (userLocationId == null) return

    // The horizontal padding is applied before clip and background, so it stays outside the tinted
    // capsule rather than inside it.
    Box(
        modifier = modifier
            .wrapContentSize()
            .padding(horizontal = 12.dp)
            .clip(CircleShape)
            .background(Color(0x1AFFFFFF))
    ) {
        Row(
            modifier = Modifier
                .padding(4.dp)
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services skip both hearts as decoration
            // and read only the text.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_red_heart),
                contentDescription = null,
                tint = LocalCosmoColorScheme.current.accent,
                modifier = Modifier.padding(4.dp)
            )
            ResponsiveText(
                text = stringResource(R.string.paywall_user_location_id, userLocationId),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(horizontal = 4.dp),
                textAlign = TextAlign.Center,
            )
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_red_heart),
                contentDescription = null,
                tint = LocalCosmoColorScheme.current.accent,
                modifier = Modifier.padding(4.dp)
            )
        }
    }
}
