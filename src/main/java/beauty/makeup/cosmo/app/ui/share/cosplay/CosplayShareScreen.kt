/*
 * Builds the result screen for a cosplay image set: a top bar showing the page position, a
 * swipeable pager of result images, and a row of save, save-in-4K and share actions, with a toast
 * drawn over everything. Data comes in through ShareUiState and every user action leaves through a
 * callback. The only local state is the title text and whether the feedback sheet is open. The
 * pager reports its current page upward, which updates the title and calls onPageChange. The A/B
 * test group decides where an editor link appears: a full-width button under the menu for GROUP_1,
 * or a banner over the pager for GROUP_2.
 */
package beauty.makeup.cosmo.app.ui.share.cosplay

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.BuildConfig
import beauty.makeup.cosmo.app.R
import androidx.compose.ui.platform.LocalUriHandler
import beauty.makeup.cosmo.app.data.abtest.AiSaveTestGroup
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.ActionToast
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.ui.rate.RatingDialog
import beauty.makeup.cosmo.app.ui.settings.feedback.FeedbackBottomSheet
import beauty.makeup.cosmo.app.ui.share.PhotoFromCamMenu
import beauty.makeup.cosmo.app.ui.share.ShareCamMenuButton
import beauty.makeup.cosmo.app.ui.share.ShareMenuButton
import beauty.makeup.cosmo.app.ui.share.ShareTopAppBar
import beauty.makeup.cosmo.app.ui.share.ShareUiState
import beauty.makeup.cosmo.app.utils.PackageIdentity
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.disableSplitMotionEvents
import beauty.makeup.cosmo.app.utils.ext.getActivity

/**
 * Holds no business logic of its own. It renders uiState and forwards events, so saving, sharing,
 * rating and toast dismissal are all decided by the caller.
 */
@Composable
internal fun CosplayShareScreen(
    uiState: ShareUiState,
    onBackClick: () -> Unit,
    onHomeClick: () -> Unit,
    onEditClick: () -> Unit,
    onSaveClick: () -> Unit,
    onSaveIn4kClick: () -> Unit,
    onShareClick: (PackageIdentity) -> Unit,
    dismissRateDialog: (Int) -> Unit,
    onFeedbackClick: (String) -> Unit,
    onPageChange: (Int) -> Unit,
    dismissActiveToast: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts empty and is filled only when the pager reports a page, so the app bar shows no title
    // while allImageUrls is null. For example, page index 0 of 5 pages gives "1/5".
    var pageIndexTitle by remember { mutableStateOf("") }
    // Opened only from the rating dialog's in-app rating path. It closes on dismiss or after
    // feedback is sent.
    var showFeedbackModalSheet by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    Surface(
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding(),
        color = LocalCosmoColorScheme.current.background,
    ) {
        // The Box lets ActionToast overlay the column. It is declared after the column, so it
        // draws on top, aligned to the top centre.
        Box {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppBar(
                    text = pageIndexTitle,
                    onBackClick = onBackClick,
                    onHomeClick = onHomeClick,
                )
                // weight(1f) gives the pager all the height left between the app bar and the menu.
                // The page callback both notifies the caller and rebuilds the one-based
                // "current/total" title.
                PhotoPager(
                    testGroup = uiState.aiSaveTestGroup,
                    allImageUrls = uiState.cosplayImageSetInfo?.allImageUrls,
                    photoIndex = uiState.cosplayImageSetInfo?.photoIndex,
                    onPageChange = { index, pageCount ->
                        onPageChange(index)
                        pageIndexTitle = "${index + 1}/$pageCount"
                    },
                    onEditClick = onEditClick,
                    modifier = Modifier.weight(1f),
                )
                PhotoMenu(
                    testGroup = uiState.aiSaveTestGroup,
                    isUserPro = uiState.isUserPro,
                    onSaveIn4kClick = onSaveIn4kClick,
                    onGotoEditorClick = onEditClick,
                    onSaveClick = onSaveClick,
                    onShareClick = onShareClick,
                    modifier = Modifier.padding(
                        top = 4.dp,
                        bottom = 16.dp,
                    ),
                )
            }
            ActionToast(
                activeToastState = uiState.activeToastState,
                dismissActiveToast = dismissActiveToast,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
    // Sending feedback forwards the text and then closes the sheet, so one submission per opening
    // reaches onFeedbackClick.
    if (showFeedbackModalSheet) {
        FeedbackBottomSheet(
            onDismiss = { showFeedbackModalSheet = false },
            onFeedbackClick = { feedBack ->
                onFeedbackClick(feedBack)
                showFeedbackModalSheet = false
            },
        )
    }

    // Shown for as long as uiState.showRateDialog is true, so the caller must clear it through
    // dismissRateDialog. An in-app rating forwards its value and then opens the feedback sheet.
    // The store button records 5 and opens this app's Play Store page using its application id.
    // Dismissing passes -1 instead of a rating.
    if (uiState.showRateDialog) {
        RatingDialog(
            onRateClick = { rating ->
                dismissRateDialog(rating)
                showFeedbackModalSheet = true
            },
            onGooglePlayRateClick = {
                dismissRateDialog(5)
                uriHandler.openUri("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
            },
            onDismissRequest = { dismissRateDialog(-1) },
        )
    }
}

/**
 * A clickable banner with a cyan-to-magenta gradient border. The modifier order matters: the outer
 * padding comes before clip and clickable, so the 40 dp margin is neither clipped nor clickable.
 * The inner 16 dp padding comes last, so it lies inside the tappable rounded area.
 */
@Composable
private fun EditorRedirectView(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 40.dp,
                vertical = 16.dp,
            )
            .clip(RoundedCornerShape(16.dp))
            .background(LocalCosmoColorScheme.current.background)
            .border(
                width = 1.dp,
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0xFF00FFFF),
                        Color(0xFFFF00FF),
                    ),
                ),
                shape = RoundedCornerShape(16.dp),
            )
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeightSpacer(12.dp)
        // weight(1f) lets the text fill the width the icon leaves free, which keeps the arrow at
        // the end of the row. Longer messages wrap to at most two lines.
        ResponsiveText(
            text = stringResource(R.string.share_editor_tooltip_message),
            style = TextStyle(
                color = LocalCosmoColorScheme.current.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start,
                lineHeight = 16.sp,
            ),
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start,
            maxLines = 2,
        )
        Icon(
            painter = painterResource(R.drawable.ic_banner_right),
            contentDescription = null,
        )
    }
}

/**
 * A fixed 56 dp bar with three overlapping children, each aligned inside the Box: back at the
 * start, the title centred, and home at the end. A long title can therefore run under the buttons.
 */
@Composable
private fun AppBar(
    text: String,
    onBackClick: () -> Unit,
    onHomeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .height(56.dp),
    ) {
        ShareTopAppBar(
            icon = R.drawable.ic_appbar_back,
            onClick = onBackClick,
            modifier = Modifier.align(Alignment.CenterStart),
        )
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        ShareTopAppBar(
            icon = R.drawable.ic_share_home,
            onClick = onHomeClick,
            modifier = Modifier.align(Alignment.CenterEnd),
        )
    }
}

/**
 * Lays out three equal-width actions, each weighted 1f with 12 dp gaps, so they split the row
 * evenly whatever their labels. An optional editor button sits below them.
 */
@Composable
fun PhotoMenu(
    testGroup: AiSaveTestGroup,
    isUserPro: Boolean,
    onSaveIn4kClick: () -> Unit,
    onGotoEditorClick: () -> Unit,
    onSaveClick: () -> Unit,
    onShareClick: (PackageIdentity) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .disableSplitMotionEvents(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row {
            ShareMenuButton(
                imageId = R.drawable.ic_save,
                textId = R.string.save,
                onClick = onSaveClick,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.size(12.dp))
            PhotoFromCamMenu(
                isUserPro = isUserPro,
                onSaveIn4kClick = onSaveIn4kClick,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.size(12.dp))
            // Passes NoOpPackageIdentity.instance rather than a specific target package.
            ShareMenuButton(
                imageId = R.drawable.ic_share,
                textId = R.string.share_button_text,
                onClick = { onShareClick(PackageIdentity.NoOpPackageIdentity.instance) },
                modifier = Modifier.weight(1f),
            )
        }
        Spacer(Modifier.size(12.dp))
        // Only GROUP_1 gets this button. GROUP_2 gets the banner inside PhotoPager instead, and
        // any other group gets neither.
        if (testGroup == AiSaveTestGroup.GROUP_1) {
            ShareCamMenuButton(
                icon = R.drawable.ic_share_edit,
                text = R.string.share_go_to_editor,
                onClick = onGotoEditorClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Shows one image per URL and reports page changes upward. It also follows photoIndex from the
 * state, so the caller can move the pager as well as observe it.
 */
@Composable
private fun PhotoPager(
    testGroup: AiSaveTestGroup,
    allImageUrls: List<String>?,
    photoIndex: Int?,
    onPageChange: (index: Int, pageCount: Int) -> Unit,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no URL list, nothing is rendered and no page is reported, so the title keeps its last
    // value.
    allImageUrls ?: return

    // The page count is read through a lambda, so it follows allImageUrls.size on each read.
    val pagerState = rememberPagerState(
        pageCount = { allImageUrls.size },
    )
    // The collector below runs for the life of pagerState. rememberUpdatedState makes it call the
    // latest onPageChange without restarting the effect each time the parent passes a new lambda.
    val onCurrentPageChanged by rememberUpdatedState(newValue = onPageChange)
    // snapshotFlow emits the current page once at start and again on each change, with repeated
    // values dropped. For example, a swipe from page 0 to page 1 in a three-image set reports (1,
    // 3), and the title becomes "2/3".
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect {
                onCurrentPageChanged(
                    it,
                    pagerState.pageCount,
                )
            }
    }
    // Keyed on photoIndex, so it runs again only when the requested index changes. The jump is not
    // animated. A null index leaves the pager where it is. A jump also changes currentPage, which
    // the collector above then reports.
    LaunchedEffect(photoIndex) {
        photoIndex?.let { pagerState.scrollToPage(it) }
    }
    Box(modifier = modifier) {
        // The 20 dp horizontal content padding leaves room for the neighbouring pages to show at
        // the edges. Each image is cropped to fill its width inside a 12 dp rounded border.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 20.dp),
        ) { page ->
            CosmoImage(
                model = allImageUrls[page],
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .border(
                        width = 1.dp,
                        color = LocalCosmoColorScheme.current.onSurface.copy(0.1f),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        // For GROUP_2, the editor banner sits over the top of the pager and uses the same
        // onEditClick as the GROUP_1 menu button.
        if (testGroup == AiSaveTestGroup.GROUP_2) {
            EditorRedirectView(
                onClick = onEditClick,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}
