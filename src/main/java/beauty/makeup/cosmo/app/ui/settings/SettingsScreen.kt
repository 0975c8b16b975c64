/*
 * Builds the settings screen in Jetpack Compose from stateless pieces: a banner whose content is
 * chosen by the BannerState variant, rounded groups of tappable rows and switch rows separated by
 * thin dividers, and a feedback bottom sheet. SettingsScreen takes its data through
 * SettingsUiState and isRestoring and reports actions through callbacks, so the caller owns every
 * change of state; the only state held here is whether the feedback sheet is open. Banner routes
 * each state to one of four content composables, and a tap on it reaches onBannerClick in every
 * state but None. Colors are read from LocalCosmoColorScheme and the tracker from LocalAnalytics.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.ui.settings.feedback.FeedbackBottomSheet
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.shimmerEffect

/**
 * Content for the Free banner state: a faded label, a heading, a subtitle and a pill styled as a
 * button. The pill is a plain Surface with no click handler of its own, so taps land on the
 * clickable Box in Banner that wraps this content.
 */
@Composable
fun FreeUserBannerContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same upgrade-now string appears twice: here uppercased at 70% opacity as a label,
        // and again below in normal case inside the pill. Kotlin's uppercase() is
        // locale-invariant, so language-specific casing rules are not applied.
        Text(
            text = stringResource(R.string.settings_banner_upgrade_now).uppercase(),
            modifier = Modifier.alpha(.7f),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight(510)
        )

        HeightSpacer(2.dp)

        Text(
            text = stringResource(R.string.settings_banner_join_cosmo),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight(590)
        )

        HeightSpacer(8.dp)

        ResponsiveText(
            text = stringResource(R.string.settings_banner_np_subtitle),
            style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight(400)),
            color = Color.White,
            maxLines = 3
        )

        // Top padding on the Surface, not a HeightSpacer, separates the pill from the subtitle;
        // CircleShape on a wide, short surface gives it fully rounded ends.
        Surface(
            modifier = Modifier.padding(top = 8.dp),
            shape = CircleShape,
            color = Color.White,
            contentColor = Color.Black
        ) {
            Text(
                text = stringResource(R.string.settings_banner_upgrade_now),
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 8.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Placeholder shown while the banner state is None: five full-width bars, each 12dp tall and
 * followed by a 12dp spacer, so the bars take 5 × 24 = 120dp and the column is 168dp tall with its
 * 48dp of vertical padding.
 */
@Composable
fun LoadingBannerContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        repeat(5) {
            // alpha(.2f) comes before shimmerEffect in the chain, so whatever the shimmer modifier
            // draws is rendered at 20% opacity.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .alpha(.2f)
                    .shimmerEffect()
            )
            HeightSpacer(12.dp)
        }
    }
}

/**
 * One tappable 56dp row with an icon, a title and an optional spinner at the end. The icon's 16dp
 * padding on each side plus its 24dp size add up to 56dp, matching the row height. showProgress
 * only adds the spinner and leaves the click handler in place, so taps still reach onItemClick
 * while it shows.
 */
@Composable
fun SettingsItem(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier,
    showProgress: Boolean = false
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable { onItemClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(16.dp)
                .size(24.dp)
        )
        // weight(1f) lets the title take all width not used by the icon and spinner, which pins
        // the spinner to the trailing edge.
        Text(
            stringResource(titleRes),
            Modifier.weight(1f),
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal
        )
        if (showProgress) {
            // The 36dp spinner plus 8dp end padding is 44dp, which fits inside the 56dp row.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(36.dp),
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

/**
 * Switch row whose state is controlled by the caller: checked is only displayed, and a tap on the
 * row or on the Switch calls onCheckedChange with no argument, dropping the Boolean the Switch
 * offers. The caller must compute and store the new value and pass it back as checked, or the
 * switch does not move; SettingsScreen does this by negating isDarkTheme.
 */
@Composable
fun SettingsSwitchItem(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    onCheckedChange: () -> Unit,
    checked: Boolean,
    modifier: Modifier = Modifier
) {
    // Borders are transparent in both states, so only the thumb and track colors tell on from off.
    val colors = SwitchDefaults.colors(
        checkedThumbColor = LocalCosmoColorScheme.current.primary,
        checkedTrackColor = LocalCosmoColorScheme.current.surface,
        checkedBorderColor = Color.Transparent,
        uncheckedThumbColor = LocalCosmoColorScheme.current.onSurface70,
        uncheckedTrackColor = LocalCosmoColorScheme.current.surface80,
        uncheckedBorderColor = Color.Transparent
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable { onCheckedChange() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .padding(16.dp)
                .size(24.dp)
        )
        Text(
            stringResource(titleRes),
            Modifier.weight(1f),
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal
        )
        Switch(
            checked = checked,
            onCheckedChange = { onCheckedChange() },
            modifier = Modifier.padding(end = 16.dp),
            colors = colors
        )
    }
}

/**
 * Content for the Offer state: a title formatted with savingsPercent, a row of two prices, and a
 * pill holding the upgrade label and a yearly price line. All text here is black, while the Free
 * and Subscribed contents use white.
 */
@Composable
fun UpgradeableBannerContent(
    bannerState: BannerState.Offer,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // savingsPercent fills the format placeholder of the title resource.
        Text(
            stringResource(R.string.settings_banner_upgrade_card_title, bannerState.savingsPercent),
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight(590),
            textAlign = TextAlign.Center
        )

        HeightSpacer(12.dp)

        // Two prices side by side, the first from yearlyPrice at 12sp with a line through it, the
        // second from originalWeeklyPrice at 16sp; each is built by appending " / " and the
        // localized week string.
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResponsiveText(
                text = "${bannerState.yearlyPrice} / ${stringResource(R.string.week)}",
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight(510),
                    textDecoration = TextDecoration.LineThrough
                ),
                color = Color.Black
            )
            WidthSpacer(4.dp)
            ResponsiveText(
                text = "${bannerState.originalWeeklyPrice} / ${stringResource(R.string.week)}",
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight(590)),
                color = Color.Black
            )
        }

        HeightSpacer(12.dp)

        Surface(
            shape = CircleShape,
            color = Color.White,
            contentColor = Color.Black
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.settings_banner_upgrade_now),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                // The pill's second line joins the formatted price text and the lowercased year
                // word with " / ", so a price text of "X" gives "X / year" in English; lineHeight
                // equal to the 10sp font size keeps the two-line pill compact.
                val priceText = stringResource(R.string.settings_banner_upgrade_price_text, bannerState.yearlyPrice)
                val yearText = stringResource(R.string.year).lowercase()
                Text(
                    text = "$priceText / $yearText",
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 10.sp
                )
            }
        }
    }
}

/**
 * Content for the Subscribed state: a centered title and, only when endDate is non-null, a pill
 * showing the end date. With a null endDate the 12dp spacer under the title still remains, leaving
 * that space empty.
 */
@Composable
fun YearlyProBannerContent(
    endDate: String?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.settings_banner_p_title),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        HeightSpacer(12.dp)

        // border is applied before padding, so the outline surrounds the padded area; the
        // gradient's first and last stops are the same color, so both ends of the pill match and
        // only the middle differs.
        endDate?.let {
            Text(
                text = stringResource(R.string.settings_banner_end_date, it),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        brush = Brush.horizontalGradient(
                            listOf(Color(0xFFCA516B), Color(0xFFFFCFDA), Color(0xFFCA516B))
                        ),
                        shape = CircleShape
                    )
                    .padding(horizontal = 24.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight(590),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Card at the top of the list that picks its content from the BannerState variant. padding comes
 * before clip and background, so the 16dp is an outer margin and only the inner area is rounded
 * and filled with a horizontal gradient built from the tertiaryContainer color list.
 */
@Composable
fun Banner(
    bannerState: BannerState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.horizontalGradient(LocalCosmoColorScheme.current.tertiaryContainer))
            .clickable {
                // The clickable is attached in every state, but onClick is skipped for None, so
                // taps on the loading placeholder do nothing.
                if (bannerState != BannerState.None) onClick()
            }
    ) {
        // Offer and Subscribed are matched with is because their data is read; Free and None are
        // compared as single values.
        when (bannerState) {
            is BannerState.Offer -> UpgradeableBannerContent(bannerState)

            is BannerState.Subscribed -> YearlyProBannerContent(bannerState.endDate)

            BannerState.Free -> FreeUserBannerContent()

            BannerState.None -> LoadingBannerContent()
        }
    }
}

/**
 * Half-dp line in the scheme's surface20 color placed between rows; callers pass a modifier for
 * horizontal insets where needed.
 */
@Composable
fun SettingsDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        thickness = .5.dp,
        color = LocalCosmoColorScheme.current.surface20
    )
}

/**
 * Rounded card wrapping a group of rows. As in Banner, padding before clip gives a 16dp outer
 * margin, and clip before background keeps the fill inside the rounded corners. Content goes into
 * a Box, so callers wrap several rows in their own Column to stack them.
 */
@Composable
fun SettingsGroup(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .padding(16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(LocalCosmoColorScheme.current.surface),
    ) {
        content()
    }
}

/**
 * Entry composable for the screen. It owns no data: banner, theme flag and restore progress come
 * in as parameters and every action goes out through a callback, except opening the feedback
 * sheet, which is local state.
 */
@Composable
fun SettingsScreen(
    uiState: SettingsUiState,
    isRestoring: Boolean,
    onDismissClick: () -> Unit,
    onBannerClick: () -> Unit,
    onRemoveWatermarkClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onDarkThemeChange: (Boolean) -> Unit,
    onRateClick: () -> Unit,
    onShareClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onSupportClick: () -> Unit,
    onFeedbackClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val analytics = LocalAnalytics.current
    // Held with remember, so it starts closed and lives only while this composable stays in the
    // composition.
    var showFeedbackModalSheet by remember { mutableStateOf(false) }

    // safeDrawingPadding keeps the app bar and list clear of system bars and display cutouts.
    Column(
        modifier = modifier
            .fillMaxSize()
            .safeDrawingPadding()
    ) {
        SettingsAppBar(onDismissClick)

        // The list has three items, the banner and two groups, so each group is composed as one
        // unit.
        LazyColumn(modifier = Modifier.fillMaxSize()) {

            item { Banner(uiState.bannerState, onClick = onBannerClick) }

            item {
                SettingsGroup {
                    Column {
                        // The remove-watermark row appears only for Free users; its trailing image
                        // is a fixed off-switch drawable rather than a Switch, and a tap anywhere
                        // on the row goes to onRemoveWatermarkClick.
                        if (uiState.bannerState is BannerState.Free) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .clickable { onRemoveWatermarkClick() }
                                    .fillMaxWidth()
                            ) {
                                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                                    Text(
                                        stringResource(R.string.settings_watermark_title),
                                        modifier = Modifier.padding(bottom = 8.dp),
                                        fontSize = 14.sp
                                    )
                                    Text(
                                        stringResource(R.string.settings_watermark_subtitle),
                                        fontSize = 12.sp
                                    )
                                }
                                Spacer(modifier = Modifier.weight(1f))
                                Image(
                                    painter = painterResource(id = R.drawable.ic_switcher_off),
                                    contentDescription = null,
                                    modifier = Modifier.padding(8.dp)
                                )
                            }
                            // Only this divider is inset by 16dp on both sides; the dividers
                            // between the other rows span the full card width.
                            SettingsDivider(Modifier.padding(horizontal = 16.dp))
                        }

                        // isRestoring drives the spinner on the restore row.
                        SettingsItem(
                            iconRes = R.drawable.ic_sparkles,
                            titleRes = R.string.settings_restore_purchase,
                            onItemClick = onRestoreClick,
                            showProgress = isRestoring
                        )

                        SettingsDivider()

                        SettingsItem(
                            iconRes = R.drawable.ic_rate,
                            titleRes = R.string.settings_rate,
                            onItemClick = onRateClick
                        )

                        SettingsDivider()

                        // The share event is sent to analytics before onShareClick runs.
                        SettingsItem(
                            iconRes = R.drawable.ic_share,
                            titleRes = R.string.settings_share,
                            onItemClick = {
                                analytics.trackEvent("settings_share_clicked")
                                onShareClick()
                            }
                        )

                        SettingsDivider()

                        // The switch reports only that it was toggled, so the new value is derived
                        // here: with isDarkTheme true, a tap calls onDarkThemeChange(false).
                        SettingsSwitchItem(
                            iconRes = R.drawable.ic_dark_theme,
                            titleRes = R.string.settings_dark_theme,
                            onCheckedChange = { onDarkThemeChange(!uiState.isDarkTheme) },
                            checked = uiState.isDarkTheme
                        )
                    }
                }
            }

            item {
                SettingsGroup {
                    Column {
                        SettingsItem(
                            iconRes = R.drawable.ic_privacy,
                            titleRes = R.string.settings_privacy_policy,
                            onItemClick = onPrivacyClick
                        )

                        SettingsDivider()

                        SettingsItem(
                            iconRes = R.drawable.ic_info,
                            titleRes = R.string.settings_terms_of_use,
                            onItemClick = onTermsClick
                        )

                        SettingsDivider()

                        // Support and feedback share one icon but lead to different places:
                        // support forwards to onSupportClick, while feedback opens the sheet
                        // inside this screen.
                        SettingsItem(
                            iconRes = R.drawable.ic_feedback,
                            titleRes = R.string.settings_support,
                            onItemClick = onSupportClick
                        )

                        SettingsDivider()

                        // Instead of calling a caller callback, this row tracks an analytics event
                        // and sets the local flag, which makes the sheet below be composed.
                        SettingsItem(
                            iconRes = R.drawable.ic_feedback,
                            titleRes = R.string.settings_feedback,
                            onItemClick = {
                                analytics.trackEvent("settings_feedback_clicked")
                                showFeedbackModalSheet = true
                            }
                        )
                    }
                }
            }

        }
    }

    // The sheet is declared outside the Column and is composed only while the flag is true;
    // submitting and dismissing both reset the flag, and on submit the text is forwarded to
    // onFeedbackClick before the sheet closes.
    if (showFeedbackModalSheet) {
        FeedbackBottomSheet(
            onFeedbackClick = { feedBack ->
                onFeedbackClick(feedBack) // Handle feedback submission
                showFeedbackModalSheet = false // Close the bottom sheet
            },
            onDismiss = {
                showFeedbackModalSheet = false
            }
        )
    }
}
