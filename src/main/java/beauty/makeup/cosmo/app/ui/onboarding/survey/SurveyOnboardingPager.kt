/*
 * Drives the survey onboarding as a horizontal pager: a welcome page, single choice pages for
 * gender, age and frequency, and a multiple choice interests page. Answers live in remembered
 * state inside SurveyOnboardingPager and are mirrored into AnalyticsHelper fields as they change.
 * Both copies are cleared when the user backs off a question. Page moves, swipe tracking and
 * completion go through helpers such as continueToNextPage, handleBackClick and trackPageSwipe,
 * launched on the composition's coroutine scope. The private composables below only draw a page
 * and report clicks by choice position.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.PrimaryGradientLargeButton
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** The interest answers under the keys AnalyticsHelper.pickPriorityInterest ranks. */
private val interestKeys = mapOf(
    R.string.q_onboarding_interest_agegender to "ageGender",
    R.string.q_onboarding_interest_beautymakeup to "beautyMakeup",
    R.string.q_onboarding_interest_facebody to "faceBody",
    R.string.q_onboarding_interest_hairbeard to "hairBeard",
    R.string.q_onboarding_interest_ai_photo to "aiAvatar",
    R.string.q_onboarding_interest_future_baby to "futureBaby",
    R.string.q_onboarding_interest_golden_ratio to "goldenRatio",
)

/**
 * The survey's pages: the welcome page, then one page per question. Gender, age and frequency take
 * one answer and move on; interests take several and go on with the continue button, and on the
 * Finish page they complete the survey from the interests' results.
 */
@Composable
fun SurveyOnboardingPager(
    uiState: SurveyOnboardingUiState,
    surveyPages: List<SurveyOnboardingPageInfo>,
    onCompleted: (Int, List<Int>, Boolean) -> Unit,
    setCloudProcessDialogAgree: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val analytics = LocalAnalytics.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // pageCount is a lambda, so the pager reads surveyPages.size again whenever it asks for the
    // count.
    val pagerState = rememberPagerState(pageCount = { surveyPages.size })
    // Follows the pager's current page through the collector below and is the key of the effect
    // that writes AnalyticsHelper.currentPage.
    val pageIndex = remember { mutableIntStateOf(0) }
    // Each single answer holds a string resource id taken from the page's enumValues. Zero is
    // never a valid Android resource id, so the starting 0 matches no choice and nothing shows as
    // selected.
    val selectedGenderChoice = remember { mutableIntStateOf(0) }
    val selectedAgeChoice = remember { mutableIntStateOf(0) }
    val selectedFrequencyChoice = remember { mutableIntStateOf(0) }
    // Interest answers as resource ids in tap order. The same list drives the highlighted items
    // and the continue button's enabled state.
    val selectedInterestedChoices = remember { mutableStateListOf<Int>() }

    // Keyed on pagerState, so the page collector starts once for this pager state and is cancelled
    // when the composable leaves.
    LaunchedEffect(pagerState) {
        snapshotFlow(SurveyCurrentPage(pagerState)).collect(PageIndexCollector(pageIndex))
    }
    // Restarts on every change of pageIndex, so AnalyticsHelper.currentPage tracks the page the
    // collector last reported.
    LaunchedEffect(pageIndex.intValue) {
        AnalyticsHelper.currentPage = pageIndex.intValue
    }
    LaunchedEffect(pagerState) {
        // A mutable int holder that outlives single interaction events; the same holder is handed
        // to trackPageSwipe with each one.
        val indexBeforeTouch = Ref.IntRef()
        pagerState.interactionSource.interactions.collect {
            trackPageSwipe(it, indexBeforeTouch, pagerState, analytics)
        }
    }

    // Maps a choice's resource id to its resource entry name, the string stored in the analytics
    // fields.
    val answerName: (Int) -> String = { context.resources.getResourceEntryName(it) }
    // Clears both the on-screen answer and its analytics field for one question, so backing off a
    // page leaves no stale answer. It is not called here but handed to handleBackClick.
    val resetSelected: (QuestionType) -> Unit = { questionType ->
        when (questionType) {
            QuestionType.Gender -> {
                selectedGenderChoice.intValue = 0
                AnalyticsHelper.oldciUname = null
            }
            QuestionType.Age -> {
                selectedAgeChoice.intValue = 0
                AnalyticsHelper.pEventName = null
            }
            QuestionType.Frequency -> {
                selectedFrequencyChoice.intValue = 0
                AnalyticsHelper.pFrequency = null
            }
            QuestionType.Interested -> {
                selectedInterestedChoices.clear()
                AnalyticsHelper.pCameraModeList.clear()
                AnalyticsHelper.pendingInterests.clear()
            }
            QuestionType.None -> {}
        }
    }
    // Both arguments are ignored: every continue, skip or automatic advance takes the same path
    // into continueToNextPage. That helper also receives onCompleted together with the gender and
    // interests states.
    val onContinueClickHandler: (PageType, Boolean) -> Unit = { _, _ ->
        scope.launch {
            continueToNextPage(pagerState, surveyPages, onCompleted, selectedInterestedChoices, selectedGenderChoice)
        }
    }
    // isNativeBack is true from the system back handler below and false from the header's back
    // button.
    val onBackClick: (QuestionType, Boolean) -> Unit = { questionType, isNativeBack ->
        scope.launch { handleBackClick(resetSelected, questionType, pagerState, analytics, isNativeBack) }
    }
    // A skip logs onbSkip with the question's id and moves on without touching the stored answer
    // for that question.
    val onSkipClick: (QuestionType, PageType) -> Unit = { questionType, pageType ->
        analytics.logEvent("onbSkip", "direction" to questionType.id)
        onContinueClickHandler(pageType, true)
    }
    // position indexes the page's choices and index the page. For example, tapping the second item
    // on page 1 stores surveyPages[1].questionChoices.enumValues[1]. The answer is stored, its
    // entry name goes to analytics, and the pager advances at once.
    val onSingleChoiceClick: (QuestionType, Int, Int) -> Unit = { questionType, position, index ->
        val choice = surveyPages[index].questionChoices.enumValues[position]
        when (questionType) {
            QuestionType.Gender -> {
                selectedGenderChoice.intValue = choice
                AnalyticsHelper.oldciUname = answerName(choice)
            }
            QuestionType.Age -> {
                selectedAgeChoice.intValue = choice
                AnalyticsHelper.pEventName = answerName(choice)
            }
            QuestionType.Frequency -> {
                selectedFrequencyChoice.intValue = choice
                AnalyticsHelper.pFrequency = answerName(choice)
            }
            else -> {}
        }
        onContinueClickHandler(surveyPages[index].pageType, false)
    }
    // Tapping toggles an interest. A selected choice is removed from the local list and both
    // analytics lists, and an unselected one is added to all three, so the three lists stay in
    // step.
    val onMultipleChoiceClick = SurveyMultipleItemClick { index, position ->
        val choice = surveyPages[index].questionChoices.enumValues[position]
        // Interests listed in interestKeys use their fixed key; any other choice falls back to its
        // resource entry name.
        val key = interestKeys[choice] ?: answerName(choice)
        if (selectedInterestedChoices.remove(choice)) {
            AnalyticsHelper.pCameraModeList.remove(key)
            AnalyticsHelper.pendingInterests.remove(key)
        } else {
            selectedInterestedChoices.add(choice)
            AnalyticsHelper.pCameraModeList.add(key)
            AnalyticsHelper.pendingInterests.add(key)
        }
    }

    // Enabled only past the first page, so back on the welcome page falls through to the system
    // default. getOrNull skips the call when the current page has no entry in surveyPages.
    BackHandler(enabled = pagerState.currentPage > 0) {
        surveyPages.getOrNull(pagerState.currentPage)?.let { onBackClick(it.questionType, true) }
    }

    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize(),
    ) { index ->
        val page = surveyPages[index]
        // The background image is cropped to fill the whole page behind the page content.
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(id = page.backgroundImage),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Welcome is checked first, then the Interested question; every other page is drawn as
            // a single choice page.
            if (page.pageType == PageType.Welcome) {
                WelcomePage(
                    page = page,
                    onBeginClick = SurveyContinueClick(analytics, onContinueClickHandler, setCloudProcessDialogAgree)
                )
            } else if (page.questionType == QuestionType.Interested) {
                MultipleSelectionPage(
                    page = page,
                    selectedChoices = selectedInterestedChoices,
                    onChoiceClick = { position -> MultipleSelectionChoiceClick(onMultipleChoiceClick, page, index)(position) },
                    onBackClick = { MultipleSelectionBackClick(onBackClick)(page.questionType) },
                    onSkipClick = SkipButtonClick(MultipleSelectionSkipClick(onSkipClick, page)),
                    onContinueClick = {
                        if (page.pageType == PageType.Finish) {
                            // On the Finish page, continue completes the survey directly with the
                            // gender and a snapshot copy of the interests, passing true as the
                            // third argument. It does not go through continueToNextPage.
                            ProceedAndFinishCompleteAction(
                                { gender, interests -> onCompleted(gender, interests, true) },
                                selectedGenderChoice.intValue,
                                selectedInterestedChoices.toList()
                            ).invoke()
                        } else {
                            onContinueClickHandler(page.pageType, false)
                        }
                    }
                )
            } else {
                // Any question other than gender and age, None included, highlights from the
                // frequency answer.
                val selected: MutableIntState = when (page.questionType) {
                    QuestionType.Gender -> selectedGenderChoice
                    QuestionType.Age -> selectedAgeChoice
                    else -> selectedFrequencyChoice
                }
                SingleSelectionPage(
                    page = page,
                    selectedChoice = selected.intValue,
                    onChoiceClick = SingleSelectionChoiceClick(onSingleChoiceClick, page, index),
                    onBackClick = { SingleSelectionBackClick(onBackClick)(page.questionType) },
                    onSkipClick = SkipButtonClick(SingleSelectionSkipClick(onSkipClick, page)),
                )
            }
        }
    }
}

/**
 * Welcome content sits at the bottom of the safe drawing area: an optional headline, the title
 * text and the begin button.
 */
@Composable
private fun WelcomePage(page: SurveyOnboardingPageInfo, onBeginClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // firstPage is a nullable string resource. Without it the headline is left out, but the
        // spacer below still follows.
        page.firstPage?.let {
            Text(stringResource(it), color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(12.dp))
        Text(stringResource(page.titleText), color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(24.dp))
        PrimaryGradientLargeButton(
            onClick = onBeginClick,
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsSurveyOnboardingPager.beginButtonContent
        )
    }
}

/**
 * Emits into the caller's column: the row with back and skip buttons, then the optional subtitle
 * and the title.
 */
@Composable
private fun QuestionHeader(page: SurveyOnboardingPageInfo, onBackClick: () -> Unit, onSkipClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick, content = ComposableSingletonsSurveyOnboardingPager.backIcon)
        Spacer(Modifier.weight(1f))
        TextButton(onClick = onSkipClick) {
            Text(stringResource(R.string.q_onboarding_skip), color = Color.White)
        }
    }
    page.firstPage?.let {
        Text(stringResource(it), color = Color.White, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 16.dp))
    }
    Text(
        stringResource(page.titleText),
        color = Color.White,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(16.dp)
    )
}

/**
 * text is a string resource id. A selected item uses the theme's primary fill and border with
 * onPrimary text; otherwise it is a translucent dark card with a faint white border.
 */
@Composable
private fun ChoiceItem(text: Int, selected: Boolean, onClick: () -> Unit) {
    val scheme = LocalCosmoColorScheme.current
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
        color = if (selected) scheme.primary else Color.Black.copy(alpha = 0.5f),
        border = BorderStroke(1.dp, if (selected) scheme.primary else Color.White.copy(alpha = 0.3f)),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
    ) {
        Text(
            stringResource(text),
            color = if (selected) scheme.onPrimary else Color.White,
            fontSize = 16.sp,
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Scrolls vertically so long choice lists fit. A choice is highlighted only when it equals
 * selectedChoice, so 0 highlights none.
 */
@Composable
private fun SingleSelectionPage(
    page: SurveyOnboardingPageInfo,
    selectedChoice: Int,
    onChoiceClick: (Int) -> Unit,
    onBackClick: () -> Unit,
    onSkipClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().safeDrawingPadding().verticalScroll(rememberScrollState())) {
        QuestionHeader(page, onBackClick, onSkipClick)
        // Clicks report the choice's position, not its resource id, and the caller maps the
        // position back through enumValues.
        page.questionChoices.enumValues.forEachIndexed { position, choice ->
            ChoiceItem(choice, choice == selectedChoice) { onChoiceClick(position) }
        }
    }
}

@Composable
private fun MultipleSelectionPage(
    page: SurveyOnboardingPageInfo,
    selectedChoices: SnapshotStateList<Int>,
    onChoiceClick: (Int) -> Unit,
    onBackClick: () -> Unit,
    onSkipClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().safeDrawingPadding()) {
        // The weighted inner column takes the leftover height and scrolls, while the continue
        // button stays pinned below it.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            QuestionHeader(page, onBackClick, onSkipClick)
            page.questionChoices.enumValues.forEachIndexed { position, choice ->
                ChoiceItem(choice, choice in selectedChoices) { onChoiceClick(position) }
            }
        }
        // Disabled until at least one interest is picked, so this button never completes the
        // Finish page with an empty list.
        PrimaryGradientLargeButton(
            onClick = onContinueClick,
            enabled = selectedChoices.isNotEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(stringResource(R.string.common_continue), color = Color.White, fontSize = 16.sp)
        }
    }
}
