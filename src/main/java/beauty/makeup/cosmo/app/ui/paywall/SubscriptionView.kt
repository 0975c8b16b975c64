/*
 * Renders a selectable subscription plan card with a radio-style dot, the localized price for its
 * billing period, an auto-renew note and an optional corner badge. The badge shows either a
 * free-trial label or a discount percentage, found by comparing this plan's annualizedPrice with
 * the first other plan in allSubs. Badge reports its measured pixel width into remembered state,
 * and the price text uses it as end padding so the two don't overlap. That padding only applies on
 * the recomposition after the badge has been laid out.
 */
package beauty.makeup.cosmo.app.ui.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.paywall.SubscriptionType
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.LocalDarkTheme
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import java.text.NumberFormat

@Composable
fun Badge(text: String, isSelected: Boolean, modifier: Modifier = Modifier) {
    // An empty label draws nothing at all, not even the badge background.
    if (text.isEmpty()) return

    val color = LocalCosmoColorScheme.current
    // Both branches are color lists for a vertical gradient; the unselected one repeats a single
    // color, so it paints a flat fill.
    val brush = if (isSelected) {
        color.tertiaryContainer
    } else {
        listOf(
            color.onBackground30,
            color.onBackground30
        )
    }
    val shape = RoundedCornerShape(topEnd = 16.dp, bottomStart = 20.dp)

    // Only the top-end and bottom-start corners are rounded, and the padding sits inside the
    // painted shape.
    Box(
        modifier = modifier
            .background(
                brush = Brush.verticalGradient(brush),
                shape = shape
            )
            .clip(shape)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color.onBackground,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun SubscriptionView(
    allSubs: List<SubscriptionUiState>,
    subscriptionUiState: SubscriptionUiState,
    isClickEnabled: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds the badge width in pixels. It stays null until the badge is positioned, and also when
    // no badge is shown, so the price then gets no end padding.
    var badgeWidth by remember {
        mutableStateOf<Int?>(null)
    }
    val color = LocalCosmoColorScheme.current
    val cardContentColor = if (isSelected) {
        color.tertiaryContainer
    } else {
        listOf(
            color.onBackground30,
            color.onBackground30
        )
    }
    // A selected card gets a translucent gradient fill, while an unselected card has no fill.
    val backgroundModifier = if (isSelected) {
        Modifier.background(
            brush = Brush.verticalGradient(
                listOf(
                    MaterialTheme.colorScheme.surface.copy(alpha = 0.4f),
                    Color(0x38FF7777)
                )
            )
        )
    } else {
        Modifier
    }
    val shape = RoundedCornerShape(16.dp)
    // Border width in dp: a selected card gets 1 in dark theme or 1.2 in light theme, and an
    // unselected card gets 0.3.
    val borderWidth = if (isSelected) {
        if (LocalDarkTheme.current) 1f else 1.2f
    } else {
        0.3f
    }
    val border = Modifier.border(
        width = borderWidth.dp,
        brush = Brush.verticalGradient(cardContentColor),
        shape = shape
    )
    Box(modifier = modifier) {
        // The padding comes before the border, so the border sits inset by the same 16/8 dp that
        // the badge uses, which lines the badge up with the card's top-end corner. The clip comes
        // before clickable, so the ripple stays inside the rounded shape.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .then(border)
                .clip(shape)
                .clickable(enabled = isClickEnabled, onClick = onClick)
                .then(backgroundModifier)
        ) {
            val contentColor = if (isSelected) color.primary else color.onBackground.copy(alpha = 0.15f)
            Box(
                modifier = Modifier
                    .padding(20.dp)
                    .size(22.dp)
                    .clip(CircleShape)
                    .background(contentColor, shape = RectangleShape)
            ) {
                // Inner dot of the selected radio indicator
                if (isSelected) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(color.onPrimary, shape = RectangleShape)
                    )
                }
            }
            Column(
                modifier = Modifier.align(Alignment.CenterVertically)
            ) {
                val density = LocalDensity.current
                // Converts the measured pixel width to dp, because the padding modifier needs a
                // Dp.
                val actualDimen = badgeWidth?.let { with(density) { it.toDp() } }
                // Formats in the default locale's currency style, then switches to the plan's own
                // currency and allows at most two fraction digits.
                val format = NumberFormat.getCurrencyInstance().apply {
                    maximumFractionDigits = 2
                    currency = subscriptionUiState.priceCurrency
                }
                val price = format.format(subscriptionUiState.priceAmount)
                // Any type other than MONTHLY and YEARLY gets the weekly price string.
                val priceText = when (subscriptionUiState.type) {
                    SubscriptionType.MONTHLY -> stringResource(R.string.paywall_monthly_price, price)
                    SubscriptionType.YEARLY -> stringResource(R.string.paywall_yearly_price, price)
                    else -> stringResource(R.string.paywall_weekly_price, price)
                }
                ResponsiveText(
                    text = priceText,
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold),
                    modifier = Modifier.padding(end = actualDimen ?: 0.dp),
                    color = color.onBackground
                )
                Text(
                    text = stringResource(R.string.paywall_auto_renewable),
                    color = color.onBackground70,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 14.sp
                )
            }
        }
        val discountText = if (PaywallPlans.isFreeOrWeekly(subscriptionUiState)) {
            stringResource(R.string.paywall_free_trial)
        } else {
            // allSubs must hold a plan with a different id, or first throws
            // NoSuchElementException.
            val other = allSubs.first { it.id != subscriptionUiState.id }
            val current = subscriptionUiState.annualizedPrice
            val otherPrice = other.annualizedPrice
            // Example: a yearly plan at 39.99 against a monthly plan at 9.99 (119.88 a year) gives
            // (119.88 - 39.99) * 100 / 119.88 = 66.6, which toInt truncates to 66. Seen from the
            // monthly plan, the result is negative, so it shows no badge.
            val discountPercentage = ((otherPrice - current) * 100 / otherPrice).toInt()
            if (discountPercentage < 0) null else stringResource(R.string.discount_text, discountPercentage)
        }

        // A null text means the badge is skipped, so badgeWidth is never set.
        discountText?.let {
            Badge(
                text = it,
                isSelected = isSelected,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .align(Alignment.TopEnd)
                    .onGloballyPositioned { coordinates ->
                        badgeWidth = coordinates.size.width
                    }
            )
        }
    }
}

// Price scaled by the number of billing periods, used to compare plans
val SubscriptionUiState.annualizedPrice: Double
    get() {
        // The when covers every type with no else, so a new SubscriptionType must be added here.
        // Example: a weekly price of 2.99 gives 2.99 * 52 = 155.48.
        val multiplier = when (type) {
            SubscriptionType.MONTHLY -> 12
            SubscriptionType.WEEKLY -> 52
            SubscriptionType.YEARLY -> 1
            SubscriptionType.SIX_MONTHLY -> 2
        }
        return priceAmount * multiplier
    }
