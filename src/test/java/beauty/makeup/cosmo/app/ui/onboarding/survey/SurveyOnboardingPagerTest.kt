/*
 * Renders SurveyOnboardingPager directly in a bare Robolectric ComponentActivity with three pages:
 * welcome, a gender question and a finishing interests page. The test clicks through them by
 * finding Compose semantics nodes by text, then checks the values passed to onCompleted and the
 * interests recorded in AnalyticsHelper.pendingInterests. Clicks invoke a node's OnClick semantics
 * action instead of dispatching touches. After each click the test runs a fixed span of
 * main-looper time so that animations and the pager's scroll can finish. Compose's shared main
 * dispatcher is reset first, because it survives between tests in the same JVM.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.theme.CosmoTheme
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SurveyOnboardingPagerTest {

    private val welcome = SurveyOnboardingPageInfo(
        PageType.Welcome, QuestionType.None, R.drawable.questionnaire_welcome,
        R.string.q_onboarding_welcome, R.string.q_onboarding_welcomemessage, QuestionChoices(emptyList())
    )
    private val gender = SurveyOnboardingPageInfo(
        PageType.Question, QuestionType.Gender, R.drawable.questionnaire_gender_bg,
        null, R.string.q_onboarding_gender_title, QuestionChoices(SurveyOnboardingOptions.genderOptions)
    )
    private val interests = SurveyOnboardingPageInfo(
        PageType.Finish, QuestionType.Interested, R.drawable.questionnaire_interest_bg,
        null, R.string.q_onboarding_interest_title, QuestionChoices(SurveyOnboardingOptions.interestOptions)
    )

    @Test
    fun answersReachTheFinishPageAndCompleteWithGenderAndInterests() {
        // pendingInterests lives on a shared object, so it is cleared first to make the final
        // check depend on this test only.
        AnalyticsHelper.pendingInterests.clear()
        resetComposeMainDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val pages = listOf(welcome, gender, interests)
        // Stays null unless onCompleted runs; the whole Triple is compared, so a completion that
        // never happened shows up as null.
        var completed: Triple<Int, List<Int>, Boolean>? = null
        activity.setContent {
            CompositionLocalProvider(LocalAnalytics provides Analytics(activity)) {
                CosmoTheme {
                    SurveyOnboardingPager(
                        uiState = SurveyOnboardingUiState(pages = pages),
                        surveyPages = pages,
                        onCompleted = { gender, interests, fromResults -> completed = Triple(gender, interests.toList(), fromResults) },
                        setCloudProcessDialogAgree = {},
                    )
                }
            }
        }
        idle()

        click(activity, activity.getString(R.string.q_onboarding_welcomebegin))
        click(activity, activity.getString(R.string.ai_filters_female))
        click(activity, activity.getString(R.string.q_onboarding_interest_golden_ratio))
        click(activity, activity.getString(R.string.common_continue))

        // Gender and interests arrive as string resource ids; the third value, fromResults, is
        // expected to be true here.
        assertEquals(
            Triple(R.string.ai_filters_female, listOf(R.string.q_onboarding_interest_golden_ratio), true),
            completed
        )
        assertEquals(listOf("goldenRatio"), AnalyticsHelper.pendingInterests.toList())
    }

    /**
     * Compose's main dispatcher outlives each test in this shared JVM: it keeps an earlier test's
     * Choreographer, whose clock Robolectric has reset since, and the flags of the frame and handler
     * runs it had posted when Robolectric cleared the looper, so the pager's scroll would never run.
     */
    private fun resetComposeMainDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
    }

    private fun idle() {
        // Twenty steps of 100 ms advance the paused main looper by two seconds in total, running
        // due frames and delayed tasks as it goes.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    private fun click(activity: ComponentActivity, text: String) {
        val root = findComposeRoot(activity.window.decorView) ?: error("no compose content")
        val node = find(root.semanticsOwner.rootSemanticsNode, text) ?: error("\"$text\" is not on the screen")
        // find only returns nodes that carry OnClick, so this lookup always finds the action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun findComposeRoot(view: View): ViewRootForTest? {
        // Depth-first: the first ViewRootForTest in child order wins, and null comes back if the
        // tree holds none.
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findComposeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        // rootSemanticsNode is the merged tree, so a button's node holds its label's text; a match
        // needs both the text and an OnClick action, otherwise the search goes on depth-first into
        // the children.
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (text in texts && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }
}
