/*
 * Runs the onboarding survey, picks a QuestionnaireSegment from the gender and interest answers,
 * and reports it through onComplete. SurveyOnboardingScreen hosts the pager and keeps two pieces
 * of shared state: the chosen segment and whether the loading overlay is shown. When the pager
 * finishes from the interests-results path, completion is reported at once. Otherwise the
 * SurveyResultLoadingAnimation overlay runs a 4-second progress bar, and its end triggers
 * completion. Completion always calls onComplete, but the "onbFinish" analytics event is logged
 * only on the immediate path.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.ui.aifilters.FadeAnimatedBottomContent
import beauty.makeup.cosmo.app.ui.components.CosmoLinearProgressIndicator
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.HeightSpacer

/**
 * Hosts the survey pager and, on top of it, a fading overlay that delays completion until the
 * loading animation ends.
 */
@Composable
fun SurveyOnboardingScreen(
    uiState: SurveyOnboardingUiState,
    onComplete: (QuestionnaireSegment?) -> Unit,
    setCloudProcessDialogAgree: () -> Unit,
    modifier: Modifier = Modifier,

) {
    // Shows the result overlay only after the pager completes outside the interests-results path.
    var showLoadingAnimation by remember { mutableStateOf(false) }
    // Held in state because the overlay's onFinish runs later and must read the segment chosen in
    // the pager callback.
    var questionnaireSegment by remember { mutableStateOf<QuestionnaireSegment?>(null) }
    val analytics = LocalAnalytics.current

    // Always forwards the segment, which may be null. The completed flag only controls whether
    // "onbFinish" is logged: it is true on the interests-results path and false when the animation
    // ends.
    val onCompletedListener: (QuestionnaireSegment?, Boolean) -> Unit = { segment, completed ->
        onComplete(segment)
        if (completed) {
            // Each AnalyticsHelper value that is null or empty is logged as "skipped". "interest"
            // sends the list joined into one string, while "interestList" sends the list itself.
            analytics.logEvent(
                "onbFinish",
                "gender" to (AnalyticsHelper.oldciUname ?: "skipped"),
                "age" to (AnalyticsHelper.pEventName ?: "skipped"),
                "interest" to AnalyticsHelper.pCameraModeList.let { if (it.isEmpty()) "skipped" else it.joinToString() },
                "interestList" to AnalyticsHelper.pCameraModeList.ifEmpty { "skipped" },
                "frequency" to (AnalyticsHelper.pFrequency ?: "skipped"),
            )
        }

    }
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // The callback receives the chosen gender string resource id, the list of chosen interest
        // resource ids, and whether completion came from the interests results. Several ids can
        // map to one feature flag.
        SurveyOnboardingPager(
            uiState = uiState,
            surveyPages = uiState.pages,
            onCompleted = { genderAnswer, interestedAnswers, isFromInterestsResults ->
                val isFutureBaby =
                    interestedAnswers.any { it in listOf(R.string.q_onboarding_interest_future_baby, R.string.q_onboarding_interest_see_my_future_baby) }
                val isGoldenRatio =
                    interestedAnswers.contains(R.string.q_onboarding_interest_golden_ratio)
                val isHeadshot =
                    interestedAnswers.contains(R.string.q_onboarding_interest_ai_headshots)
                val isAutoHairAndBeard =
                    interestedAnswers.any { it in listOf(R.string.q_onboarding_interest_try_different_hairstyles, R.string.q_onboarding_interest_change_hair_color, R.string.q_onboarding_interest_add_a_beard, R.string.q_onboarding_interest_hairbeard) }
                val isAutoSlim =
                    interestedAnswers.any { it in listOf(R.string.q_onboarding_interest_body_reshape, R.string.q_onboarding_interest_facebody) }
                val isAiAvatar =
                    interestedAnswers.any { it in listOf(R.string.q_onboarding_interest_create_ai_avatars, R.string.q_onboarding_interest_change_clothes, R.string.q_onboarding_interest_cartoon_myself, R.string.q_onboarding_interest_change_dress_color,R.string.q_onboarding_interest_ai_photo) }
                val isFaceEnhance =
                    interestedAnswers.contains(R.string.q_onboarding_interest_face_enhance)
                val isMakeup =
                    interestedAnswers.any { it in listOf(R.string.q_onboarding_interest_apply_makeup, R.string.q_onboarding_interest_makeup_camera, R.string.q_onboarding_interest_beautymakeup) }
                val isAgeChange =
                    interestedAnswers.any { it in listOf(R.string.q_onboarding_interest_see_myself_older, R.string.q_onboarding_interest_get_younger, R.string.q_onboarding_interest_agegender) }
                val isRemoveObjects =
                    interestedAnswers.contains(R.string.q_onboarding_interest_remove_objects)
                val isBlurFocus =
                    interestedAnswers.contains(R.string.q_onboarding_interest_blur_background)
                // The segment is picked by gender, then by the first matching interest in priority order
                questionnaireSegment = if (genderAnswer == R.string.ai_filters_female) {
                    // The first true flag wins, so the order sets the priority. For example, a
                    // female answer with both the makeup and golden-ratio interests yields
                    // GoldenRatioF, because golden ratio is checked earlier. If no interest
                    // matches, the segment is null.
                    when {
                        isFutureBaby -> QuestionnaireSegment.FutureBaby
                        isGoldenRatio -> QuestionnaireSegment.GoldenRatioF
                        isHeadshot -> QuestionnaireSegment.HeadshotF
                        isAutoHairAndBeard -> QuestionnaireSegment.HairF
                        isAutoSlim -> QuestionnaireSegment.BodyF
                        isAiAvatar -> QuestionnaireSegment.FemaleAiAvatar
                        isFaceEnhance -> QuestionnaireSegment.EnhanceF
                        isMakeup -> QuestionnaireSegment.MakeupF
                        isAgeChange -> QuestionnaireSegment.AgeF
                        isRemoveObjects -> QuestionnaireSegment.RemoveF
                        isBlurFocus -> QuestionnaireSegment.BlurF
                        else -> null
                    }
                } else if (genderAnswer == R.string.ai_filters_male) {
                    // Uses the same priority order as the female branch with the male variants.
                    // FutureBaby is shared by both branches.
                    when {
                        isFutureBaby -> QuestionnaireSegment.FutureBaby
                        isGoldenRatio -> QuestionnaireSegment.GoldenRatioM
                        isHeadshot -> QuestionnaireSegment.HeadshotM
                        isAutoHairAndBeard -> QuestionnaireSegment.HairM
                        isAutoSlim -> QuestionnaireSegment.BodyM
                        isAiAvatar -> QuestionnaireSegment.MaleAiAvatar
                        isFaceEnhance -> QuestionnaireSegment.EnhanceM
                        isMakeup -> QuestionnaireSegment.MakeupM
                        isAgeChange -> QuestionnaireSegment.AgeM
                        isRemoveObjects -> QuestionnaireSegment.RemoveM
                        isBlurFocus -> QuestionnaireSegment.BlurM
                        else -> null
                    }
                } else {
                    // Any gender answer other than female or male gives a null segment, whatever
                    // interests were chosen.
                    null
                }

                if (isFromInterestsResults) {
                    // Completes immediately with the flag set, so this path logs "onbFinish".
                    onCompletedListener(questionnaireSegment, true)
                } else {
                    // Defers completion: the overlay appears and reports the segment only when its
                    // progress animation ends.
                    showLoadingAnimation = true
                }
            },
            setCloudProcessDialogAgree = setCloudProcessDialogAgree
        )
        // Declared after the pager inside the Box, so it draws over the pager when visible.
        FadeAnimatedBottomContent(visible = showLoadingAnimation) {
            // Keyed on Unit, so the view event fires once each time the overlay content enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                analytics.logEvent("onbAnimationView")
            }
            // Passes false, so this path calls onComplete without logging "onbFinish". The segment
            // is read from state when the animation finishes.
            SurveyResultLoadingAnimation(
                onFinish = { onCompletedListener(questionnaireSegment, false) }
            )
        }
    }
}

/**
 * Shows a looping Lottie animation over a cropped background, a message and a progress bar. The
 * bar fills from 0 to 1 in 4000 ms, then onFinish is called.
 */
@Composable
fun SurveyResultLoadingAnimation(
    modifier: Modifier = Modifier,
    onFinish: () -> Unit
) {
    // Holds the animation target. It starts at 0f, so the first composition renders an empty bar.
    var progressStart by rememberSaveable { mutableFloatStateOf(0f) }
    // Moves linearly to the target over 4000 ms. For example, 1 second in, the bar shows 0.25.
    // finishedListener calls onFinish when the animation reaches its target.
    val animatedProgress = animateFloatAsState(
        targetValue = progressStart,
        animationSpec = tween(durationMillis = 4000, easing = LinearEasing),
        label = "animatedProgress",
        finishedListener = { onFinish() }
    )

    // Runs after the first composition. Raising the target to 1f here starts the 4-second fill,
    // which runs from 0f.
    LaunchedEffect(Unit) {
        progressStart = 1f
    }

    // Loaded from a raw resource. Reading it with by recomposes once the composition becomes
    // available.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.survey_result_loading)
    )
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Fills the overlay and crops the image to cover it, keeping its aspect ratio.
        Image(
            modifier = Modifier.fillMaxSize(1f),
            painter = painterResource(id = R.drawable.survey_anim_bg),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Loops forever, so the Lottie animation never ends the screen. Only the progress
            // animation's finish does. It takes 60% of the available size.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxSize(0.6f),
                iterations = LottieConstants.IterateForever,
            )

            Text(
                text = stringResource(R.string.q_onboarding_animationmessage),
                color = Color(0xFFFEFEFE),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp
            )

            HeightSpacer(12.dp)

            // Reads the animated value on each recomposition, so the bar tracks the 0 to 1 fill
            // frame by frame.
            CosmoLinearProgressIndicator(progress = animatedProgress.value)
        }

    }
}
