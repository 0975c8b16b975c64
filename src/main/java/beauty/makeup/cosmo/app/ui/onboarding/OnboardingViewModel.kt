/*
 * Builds and runs the onboarding survey. When the ViewModel is created it preloads home
 * thumbnails, copies the stored completion flag into the UI state, and builds the page list, whose
 * order depends on the country and the A/B test group. When the survey ends, onCompleted saves the
 * prioritized interest and starts a home content fetch. It then emits either a paywall
 * questionnaire navigation or, for pro users, marks onboarding complete and navigates home. UI
 * state is a StateFlow; one-off navigation goes through a SharedFlow.
 */
package beauty.makeup.cosmo.app.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.abtest.AbTestRepository
import beauty.makeup.cosmo.app.data.abtest.OnboardingTestGroup
import beauty.makeup.cosmo.app.data.home.HomeRepository
import beauty.makeup.cosmo.app.data.home.getThumbnailUrl
import beauty.makeup.cosmo.app.data.onboarding.OnboardingLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.ui.onboarding.survey.PageType
import beauty.makeup.cosmo.app.ui.onboarding.survey.QuestionChoices
import beauty.makeup.cosmo.app.ui.onboarding.survey.QuestionType
import beauty.makeup.cosmo.app.ui.onboarding.survey.SurveyOnboardingOptions
import beauty.makeup.cosmo.app.ui.onboarding.survey.SurveyOnboardingPageInfo
import beauty.makeup.cosmo.app.ui.onboarding.survey.SurveyOnboardingUiState
import beauty.makeup.cosmo.app.ui.onboarding.survey.QuestionnaireSegment
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elvalia.acquisitionlib.AcquisitionManager
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.isEligible
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Dependencies come through the constructor; work is launched in viewModelScope, so it is
 * cancelled when the ViewModel is cleared.
 */
class OnboardingViewModel @Inject constructor(
    private val onboardingLocalDataSource: OnboardingLocalDataSource,
    private val abTestRepository: AbTestRepository,
    private val cosmoImageLoader: CosmoImageLoader,
    internal val userRepository: UserRepository,
    private val homeRepository: HomeRepository,
    private val analytics: Analytics
) : ViewModel() {

    var isCompleting: Boolean = false

    /**
     * Starts from the default UI state; pages is replaced once by the init coroutine, and
     * isCompleted follows the local data source.
     */
    private val _state = MutableStateFlow(SurveyOnboardingUiState())
    val state = _state.asStateFlow()

    /**
     * Created with no replay, so an event emitted while nobody is collecting eventFlow is not
     * delivered later.
     */
    private val _eventFlow = MutableSharedFlow<OnboardingAction>()
    val eventFlow = _eventFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            // collectLatest cancels preloading of an earlier emission when a newer section list
            // arrives; a null list preloads nothing.
            homeRepository.observeHomeSections().collectLatest {
                it?.forEach { section ->
                    section.items.forEach { item ->
                        item.getThumbnailUrl()?.let { thumbnailUrl ->
                            cosmoImageLoader.preloadImage(thumbnailUrl)
                        }
                    }
                }
            }
        }

        // Runs for the ViewModel's lifetime, so each later change of the stored flag reaches the
        // UI state.
        onboardingLocalDataSource.completed.onEach {
            _state.update { uiState ->
                uiState.copy(isCompleted = it)
            }
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            // Suspends until the first country value is available; page building waits on it.
            val country = userRepository.countryFlow.first()

            // Only "US" users read the A/B test group; every other country is fixed to GROUP_1.
            val onboardingTestGroup = if (country != "US") {
                OnboardingTestGroup.GROUP_1
            } else {
                abTestRepository.getOnboardingTestGroup().first()
            }

            val welcomePage = SurveyOnboardingPageInfo(
                pageType = PageType.Welcome,
                questionType = QuestionType.None,
                backgroundImage = R.drawable.questionnaire_welcome,
                firstPage = R.string.q_onboarding_welcome,
                titleText = R.string.q_onboarding_welcomemessage,
                questionChoices = QuestionChoices(
                    enumValues = listOf()
                )
            )

            // True for every group except GROUP_3. There interestPage2 opens the survey and
            // carries the first-page title, so the gender page drops it.
            val firstPage = onboardingTestGroup != OnboardingTestGroup.GROUP_3

            val genderPage = SurveyOnboardingPageInfo(
                pageType = PageType.Question,
                questionType = QuestionType.Gender,
                backgroundImage = R.drawable.questionnaire_gender_bg,
                firstPage = if (firstPage) R.string.q_onboarding_first_page_title else null,
                titleText = R.string.q_onboarding_gender_title,
                questionChoices = QuestionChoices(
                    enumValues = SurveyOnboardingOptions.genderOptions
                )
            )

            val agePage = SurveyOnboardingPageInfo(
                pageType = PageType.Question,
                questionType = QuestionType.Age,
                backgroundImage = R.drawable.questionnaire_age_bg,
                firstPage = null,
                titleText = R.string.q_onboarding_age_title,
                questionChoices = QuestionChoices(
                    enumValues = SurveyOnboardingOptions.ageOptions
                )
            )

            val frequencyPage = SurveyOnboardingPageInfo(
                pageType = PageType.Question,
                questionType = QuestionType.Frequency,
                backgroundImage = R.drawable.questionnaire_frequency_bg,
                firstPage = null,
                titleText = R.string.q_onboarding_frequency_title,
                questionChoices = QuestionChoices(
                    enumValues = SurveyOnboardingOptions.shuffledFrequencyOptions
                )
            )

            // The only page typed Finish, and it is used only as the last page of GROUP_1;
            // interestPage2 asks the same question as an ordinary Question page.
            val interestPage = SurveyOnboardingPageInfo(
                pageType = PageType.Finish,
                questionType = QuestionType.Interested,
                backgroundImage = R.drawable.questionnaire_interest_bg,
                firstPage = R.string.q_onboarding_interest_page_title,
                titleText = R.string.q_onboarding_interest_title,
                questionChoices = QuestionChoices(
                    enumValues = SurveyOnboardingOptions.shuffledInterestOptions
                )
            )

            val interestPage2 = SurveyOnboardingPageInfo(
                pageType = PageType.Question,
                questionType = QuestionType.Interested,
                backgroundImage = R.drawable.questionnaire_interest_bg,
                firstPage = if (onboardingTestGroup == OnboardingTestGroup.GROUP_3) R.string.q_onboarding_first_page_title else null,
                titleText = R.string.q_onboarding_interest_title,
                questionChoices = QuestionChoices(
                    enumValues = SurveyOnboardingOptions.shuffledInterestOptions
                )
            )

            val list = mutableListOf<SurveyOnboardingPageInfo>()

            list.add(welcomePage)
            // Welcome always comes first. For example, GROUP_4 gives Welcome, Gender, Interested,
            // Age, Frequency, five pages, and GROUP_3 gives Welcome, Interested, Gender, Age,
            // Frequency.
            when (onboardingTestGroup) {
                OnboardingTestGroup.GROUP_1 -> {
                    list.addAll(listOf(genderPage, agePage, frequencyPage, interestPage))
                }
                OnboardingTestGroup.GROUP_2 -> {
                    list.addAll(listOf(genderPage, agePage, frequencyPage, interestPage2))
                }
                OnboardingTestGroup.GROUP_3 -> {
                    list.addAll(listOf(interestPage2, genderPage, agePage, frequencyPage))
                }
                OnboardingTestGroup.GROUP_4 -> {
                    list.addAll(listOf(genderPage, interestPage2, agePage, frequencyPage))
                }
                else -> {

                }
            }

            // The whole page list is swapped in at once.
            _state.update { uiState ->
                uiState.copy(
                    pages = list
                )
            }
        }
    }

    /**
     * Picks one interest from the pending interests in AnalyticsHelper; when none is picked, no
     * fetch is made.
     */
    fun fetchHomeContentFromInterestAndGender() {
        viewModelScope.launch {
            val interest = AnalyticsHelper.pickPriorityInterest(AnalyticsHelper.pendingInterests)
            val lastScreenName = AnalyticsHelper.lastScreenName

            interest?.let { homeRepository.fetchAndSaveHomeContent(null, it, lastScreenName.toString()) }
        }
    }

    /**
     * Runs when the survey ends; the segment is passed on only in the paywall navigation event.
     */
    fun onCompleted(questionnaireSegment: QuestionnaireSegment?) {
        viewModelScope.launch {
            // This launches its own coroutine and returns at once, so the interest save and
            // content fetch run alongside the checks and navigation below.
            saveInterestAndFetchHomeContent()
            val isProUser = userRepository.appCheckedPro.first()
            // Acquisition eligibility is read only for users not marked pro by appCheckedPro; for
            // pro users it is false.
            val userIdExist = if (!isProUser) {
                val acquisitionData = AcquisitionManager.acquisitionDataFlow().first()
                isEligible(acquisitionData.acquisitionType)
            } else false

            val isInfluencerId = userRepository.countryFlow.first() == "US"

            // True only when the user is not pro, the acquisition type is eligible and the country
            // is "US".
            val showDiscountSoftPaywall = userIdExist && isInfluencerId

            val paywallType = if (showDiscountSoftPaywall) PaywallConstants.PaywallType.SW2PCL.id else PaywallConstants.PaywallType.SW2PCL.id

            // A non-pro user gets the questionnaire navigation with the onboarding source and
            // returns early, so the completion flag stays unset. A pro user has the flag saved
            // before the home navigation is emitted.
            if (!userRepository.isPro.first()) {
                _eventFlow.emit(
                    OnboardingAction.NavigateToQuestionnaire(
                        PaywallConstants.PaywallSource.Onboarding.id,
                        paywallType,
                        segment = questionnaireSegment
                    )
                )
                return@launch
            }
            onboardingLocalDataSource.setCompleted()
            _eventFlow.emit(OnboardingAction.NavigateToHome)
        }
    }

    /**
     * Persists the agreement in its own coroutine, and the caller does not wait for it.
     */
    fun setCloudProcessDialogAgreed() {
        viewModelScope.launch {
            userRepository.setCloudProcessDialogAgreed()
        }
    }

    /**
     * Sets the user's prioritized interest and fetches their home content.
     */
    fun saveInterestAndFetchHomeContent() {
        // The interest is stored before any fetch starts. When no interest is picked, the stored
        // value is left as it was.
        viewModelScope.launch {
            val interest = AnalyticsHelper.pickPriorityInterest(AnalyticsHelper.pendingInterests)
            interest?.let { userRepository.setPrioritizedUserInterest(it) }

            // Fetch home content
            if (FirebaseRemoteConfig.getInstance().getBoolean("is_campaign_period")) {
                // UNKNOWN emissions are skipped, so the fetch waits until the acquisition type is
                // known. collectLatest keeps listening, so each later known emission triggers
                // another fetch unless the flow completes.
                AcquisitionManager.acquisitionDataFlow()
                    .filter { it.acquisitionType != AcquisitionType.UNKNOWN }
                    .collectLatest { data ->
                        when (data.acquisitionType) {
                            AcquisitionType.CAMPAIGN -> {
                                // A campaign install that has a campaign id fetches content for
                                // that campaign. One with no id falls back to the interest-based
                                // fetch.
                                val campaignId = data.attribution.campaign
                                if (campaignId != null) {
                                    homeRepository.fetchAndSaveHomeContent(campaignId)
                                } else {
                                    fetchHomeContentFromInterestAndGender()
                                }
                            }
                            else -> {
                                fetchHomeContentFromInterestAndGender()
                            }
                        }
                    }
            } else {
                // Outside the campaign period, home content always comes from the picked interest.
                fetchHomeContentFromInterestAndGender()
            }
        }
    }
}
