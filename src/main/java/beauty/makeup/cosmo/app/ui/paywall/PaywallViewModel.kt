/*
 * Drives the subscription paywall screen: navigation arguments from SavedStateHandle pick a
 * paywall type, a source and a hero image, and all of these are frozen into one PaywallUiState
 * that the UI observes. The init block follows the user's pro status, fetches the location id
 * before it starts the paywall load, and starts a countdown only for the yearly offer type.
 * Purchase, restore, plan selection and close actions update the same state flow and report
 * results through a one-shot event flow. Analytics calls share parameter lists built from the
 * saved arguments and the current state.
 */
package beauty.makeup.cosmo.app.ui.paywall

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.core.listToNonNullMap
import beauty.makeup.cosmo.app.data.onboarding.OnboardingLocalDataSource
import beauty.makeup.cosmo.app.data.paywall.PaywallRepository
import beauty.makeup.cosmo.app.data.paywall.PaywallViewCounter
import beauty.makeup.cosmo.app.data.paywall.Subscription
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.ui.coloranalysis.ColorAnalysisType
import beauty.makeup.cosmo.app.ui.components.paywall.PaywallImageState
import beauty.makeup.cosmo.app.ui.onboarding.survey.QuestionnaireSegment
import beauty.makeup.cosmo.app.utils.savedStateProperty
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.ProEvent
import android.app.Activity
import app.result.Loading
import countdown.CountdownTimer

/**
 * Most dependencies are internal, not private, so that code elsewhere in the module, such as
 * loadPaywall, runPurchase and the tracking helpers called here, can reach them.
 */
@HiltViewModel
class PaywallViewModel @Inject constructor(
    private val onboardingLocalDataSource: OnboardingLocalDataSource,
    internal val purchaseRevenueProperties: PurchaseParams,
    internal val paywallViewCounter: PaywallViewCounter,
    internal val paywallRepository: PaywallRepository,
    internal val userRepository: UserRepository,
    internal val sessionTracker: SessionTracker,
    internal val analytics: Analytics,
    savedState: SavedStateHandle,
    ) : ViewModel() {

    /**
     * Stays null until something assigns it; nothing in this class reads or writes it.
     */
    internal var paywallItems: List<Subscription>? = null
    /**
     * Holds the current paywall load so that retryInit and onCleared can cancel it, which keeps at
     * most one load running.
     */
    private var initJob: Job? = null

    /**
     * Each argument is read from SavedStateHandle under its property name and is null when the
     * caller did not pass it. Only source is public.
     */
    val source: String? by savedState.savedStateProperty()
    private val type: String? by savedState.savedStateProperty()
    private val appModule: String? by savedState.savedStateProperty()
    private val module: String? by savedState.savedStateProperty()
    private val segment: String? by savedState.savedStateProperty()
    private val gender: String? by savedState.savedStateProperty()
    private val path: String? by savedState.savedStateProperty()
    private val collection: String? by savedState.savedStateProperty()
    private val colorAnalysisType: String? by savedState.savedStateProperty()

    /**
     * Property initializers run top to bottom, so paywallSource and paywallType must be declared
     * before paywallImageState, and that before _uiState, because each later one reads the earlier
     * ones. A missing source falls back to Home.
     */
    private val paywallSource: String = source ?: PaywallConstants.PaywallSource.Home.id
    /**
     * Pro users always get REMINDER, whatever type was passed. Otherwise, when
     * PaywallConstants.enabled is set, the type is forced to SO1PCL_YF, which is the type
     * isYearlyPlan checks for. Only when neither holds does the passed type apply, with SW2PCL as
     * the default. isPro is a getter with no backing field, so it can be called here even though
     * it is declared further down.
     */
    private val paywallType: String =
        if (isPro) {
            PaywallConstants.PaywallType.REMINDER.id
        } else if (PaywallConstants.enabled) {
            PaywallConstants.PaywallType.SO1PCL_YF.id
        } else {
            type ?: PaywallConstants.PaywallType.SW2PCL.id
        }

    /**
     * The first three branches depend only on the source. Every other source falls through to a
     * before/after pair picked by the paywall type, and after that by the questionnaire segment
     * when the source is onboarding.
     */
    private val paywallImageState: PaywallImageState = when {
        paywallSource == PaywallConstants.PaywallSource.AiCreationGenerate.id -> {
            val cl = collection
            // Gender adds an underscore and its first character. For example, "female" gives "_f"
            // and an image name ending "…_paywall_<collection>_f.jpg". An empty or null gender
            // gives no suffix. A null collection is inserted as the text "null".
            val gnd = gender?.let { if (it.isNotEmpty()) "_" + it[0] else null } ?: ""
            val imageUrl = "https://cdn.example/cosmo/public/thumbs_paywall/paywall_$cl$gnd.jpg"
            PaywallImageState.Remote(imageUrl = imageUrl)
        }
        // Unknown or missing color analysis types fall back to the color analysis image.
        paywallSource == PaywallConstants.PaywallSource.ColorAnalysis.id -> {
            when (colorAnalysisType) {
                ColorAnalysisType.COLOR_ANALYSIS.id -> PaywallImageState.SingleLocal(imageResourceId = R.drawable.paywall_color_analysis)
                ColorAnalysisType.STYLE_ANALYSIS.id -> PaywallImageState.SingleLocal(imageResourceId = R.drawable.paywall_style_analysis)
                else -> PaywallImageState.SingleLocal(imageResourceId = R.drawable.paywall_color_analysis)
            }
        }
        paywallSource == PaywallConstants.PaywallSource.GoldenRatio.id -> {
            PaywallImageState.SingleLocal(imageResourceId = R.drawable.paywall_golden_ratio)
        }
        else -> {
            // The segment is copied into a local value so the delegated property is read only
            // once.
            val segment = segment
            val imageRes = if (paywallType == PaywallConstants.PaywallType.SW2PCL_B.id) {
                R.drawable.personalized_paywall_body_female_before to R.drawable.personalized_paywall_body_female_after
            } else if (paywallType == PaywallConstants.PaywallType.SW2PCLAI_FL_M.id || paywallType == PaywallConstants.PaywallType.SW2PCLAI_FL_F.id) {
                if (paywallType == PaywallConstants.PaywallType.SW2PCLAI_FL_M.id) {
                    R.drawable.personalized_paywall_enhance_male_before to R.drawable.personalized_paywall_enhance_male_after
                } else {
                    R.drawable.personalized_paywall_enhance_female_before to R.drawable.personalized_paywall_enhance_female_after
                }
            } else if (paywallType == PaywallConstants.PaywallType.SW2PCL_MH.id || paywallType == PaywallConstants.PaywallType.SW2PCL_FH.id) {
                if (paywallType == PaywallConstants.PaywallType.SW2PCL_MH.id) {
                    R.drawable.paywall_m_ai_filters_before to R.drawable.paywall_m_ai_filters_after
                } else {
                    R.drawable.paywall_f_hair_color_before to R.drawable.paywall_f_hair_color_after
                }
            } else if (paywallType == PaywallConstants.PaywallType.SW2PCL_MHC.id || paywallType == PaywallConstants.PaywallType.SW2PCL_FHC.id) {
                if (paywallType == PaywallConstants.PaywallType.SW2PCL_MHC.id) {
                    R.drawable.paywall_m_hair_color_before to R.drawable.paywall_m_hair_color_after
                } else {
                    R.drawable.personalized_paywall_hair_female_before to R.drawable.personalized_paywall_hair_female_after
                }
            } else if (paywallType == PaywallConstants.PaywallType.SW2PCL_ME.id) {
                R.drawable.personalized_paywall_eraser_female_before to R.drawable.personalized_paywall_eraser_female_after
            } else if (paywallType == PaywallConstants.PaywallType.SW2PCL_EH.id) {
                R.drawable.personalized_paywall_enhance_female_before to R.drawable.personalized_paywall_enhance_female_after
            } else if (paywallType == PaywallConstants.PaywallType.SW2PCL_BL.id) { // paywall_blur
                R.drawable.personalized_paywall_blur_female_before to R.drawable.personalized_paywall_blur_female_after
            } else if (paywallType == PaywallConstants.PaywallType.SW2PCL_CE.id) {
                R.drawable.cartooneditor_paywall_before to R.drawable.cartooneditor_paywall_after
            } else if (paywallSource == PaywallConstants.PaywallSource.Onboarding.id) {
                // The segment string is matched against QuestionnaireSegment ids. An unknown or
                // null segment gives null, which lands in the default pair at the end of the when.
                val segment2 = QuestionnaireSegment.entries.find { it.id == segment }
                when (segment2) {
                    // A null second image means the segment shows a single picture with no after
                    // image.
                    QuestionnaireSegment.FutureBaby -> R.drawable.paywall_future_baby to null
                    QuestionnaireSegment.HairM -> R.drawable.personalized_paywall_hair_male_before to R.drawable.personalized_paywall_hair_male_after
                    QuestionnaireSegment.HairF -> R.drawable.personalized_paywall_hair_female_before to R.drawable.personalized_paywall_hair_female_after
                    QuestionnaireSegment.EnhanceM -> R.drawable.personalized_paywall_enhance_male_before to R.drawable.personalized_paywall_enhance_male_after
                    QuestionnaireSegment.EnhanceF -> R.drawable.personalized_paywall_enhance_female_before to R.drawable.personalized_paywall_enhance_female_after
                    QuestionnaireSegment.MakeupM -> R.drawable.personalized_paywall_beauty_male_before to R.drawable.personalized_paywall_beauty_male_after
                    QuestionnaireSegment.MakeupF -> R.drawable.personalized_paywall_beauty_female_before to R.drawable.personalized_paywall_beauty_female_after
                    QuestionnaireSegment.BodyM -> R.drawable.personalized_paywall_body_male_before to R.drawable.personalized_paywall_body_male_after
                    QuestionnaireSegment.BodyF -> R.drawable.personalized_paywall_body_female_before to R.drawable.personalized_paywall_body_female_after
                    QuestionnaireSegment.AgeM -> R.drawable.personalized_paywall_age_male_before to R.drawable.personalized_paywall_age_male_after
                    QuestionnaireSegment.AgeF -> R.drawable.personalized_paywall_age_female_before to R.drawable.personalized_paywall_age_female_after
                    QuestionnaireSegment.RemoveM -> R.drawable.personalized_paywall_remove_male_before to R.drawable.personalized_paywall_remove_male_after
                    QuestionnaireSegment.RemoveF -> R.drawable.personalized_paywall_eraser_female_before to R.drawable.personalized_paywall_eraser_female_after
                    QuestionnaireSegment.HeadshotM -> R.drawable.personalized_paywall_headshot_male_before to R.drawable.personalized_paywall_headshot_male_after
                    QuestionnaireSegment.HeadshotF -> R.drawable.personalized_paywall_headshot_female_before to R.drawable.personalized_paywall_headshot_female_after
                    QuestionnaireSegment.BlurM -> R.drawable.personalized_paywall_blur_male_before to R.drawable.personalized_paywall_blur_male_after
                    QuestionnaireSegment.BlurF -> R.drawable.personalized_paywall_blur_female_before to R.drawable.personalized_paywall_blur_female_after
                    // The gender segments hold two end results rather than a before and after, so
                    // each one shows its own gender first and the opposite gender second.
                    QuestionnaireSegment.GenderM -> R.drawable.personalized_paywall_gender_male to R.drawable.personalized_paywall_gender_female
                    QuestionnaireSegment.GenderF -> R.drawable.personalized_paywall_gender_female to R.drawable.personalized_paywall_gender_male
                    QuestionnaireSegment.FemaleAgeGender -> R.drawable.personalized_paywall_age_female_before to R.drawable.personalized_paywall_age_female_after
                    QuestionnaireSegment.FemaleFaceBody -> R.drawable.personalized_paywall_body_female_before to R.drawable.personalized_paywall_body_female_after
                    QuestionnaireSegment.FemaleHairBeard -> R.drawable.personalized_paywall_hair_female_before to R.drawable.personalized_paywall_hair_female_after
                    QuestionnaireSegment.FemaleBeautyMakeup -> R.drawable.personalized_paywall_beauty_female_before to R.drawable.personalized_paywall_beauty_female_after
                    QuestionnaireSegment.FemaleAiAvatar -> R.drawable.personalized_paywall_ai_avatar_female_before to R.drawable.personalized_paywall_ai_avatar_female_after
                    QuestionnaireSegment.MaleAgeGender -> R.drawable.personalized_paywall_age_male_before to R.drawable.personalized_paywall_age_male_after
                    QuestionnaireSegment.MaleFaceBody -> R.drawable.personalized_paywall_body_male_before to R.drawable.personalized_paywall_body_male_after
                    QuestionnaireSegment.MaleHairBeard -> R.drawable.personalized_paywall_hair_male_before to R.drawable.personalized_paywall_hair_male_after
                    QuestionnaireSegment.MaleBeautyMakeup -> R.drawable.personalized_paywall_beauty_male_before to R.drawable.personalized_paywall_beauty_male_after
                    QuestionnaireSegment.MaleAiAvatar -> R.drawable.personalized_paywall_ai_avatar_male_before to R.drawable.personalized_paywall_ai_avatar_male_after
                    QuestionnaireSegment.GoldenRatioF -> R.drawable.personalized_paywall_golden_ratio_female to null
                    QuestionnaireSegment.GoldenRatioM -> R.drawable.personalized_paywall_golden_ratio_male to null
                    else -> R.drawable.paywall_default_before to R.drawable.paywall_default_after
                }
            } else {
                R.drawable.paywall_default_before to R.drawable.paywall_default_after
            }
            // The pair is stored in before/after order.
            PaywallImageState.Local(beforeImage = imageRes.first, afterImage = imageRes.second)
        }
    }

    /**
     * Billing availability and subscriptions start as Loading, and the pro flag starts as false
     * until the isPro collector in init updates it.
     */
    internal val _uiState = MutableStateFlow(
        PaywallUiState(
            source = paywallSource,
            type = paywallType,
            specialOfferCountDown = null,
            userLocationId = null,
            isUserPro = false,
            isRestoring = false,
            isLoading = false,
            isBillingAvailable = Loading(),
            subscriptions = Loading(),
            selectedSubscriptionId = null,
            freeTrialSwitchChecked = false,
            paywallImageState = paywallImageState,
        )
    )
    /**
     * Read-only view of _uiState for the UI. Updates go through _uiState.update so concurrent
     * changes are applied atomically.
     */
    val uiState: StateFlow<PaywallUiState> = _uiState.asStateFlow()

    /**
     * MutableSharedFlow() has no replay and no buffer, so emit suspends until a collector takes
     * the event, and events sent while nobody collects wait instead of being stored.
     */
    internal val _events = MutableSharedFlow<PaywallEvent>()
    val events = _events.asSharedFlow()

    /**
     * Takes a snapshot of appCheckedPro each time it is read. It is used only while paywallType is
     * computed, so later changes do not alter the type.
     */
    private val isPro: Boolean
        get() {
            return userRepository.appCheckedPro.value
        }

    /**
     * True only for the SO1PCL_YF type. It decides whether init starts the countdown.
     */
    internal val isYearlyPlan: Boolean
        get() {
            return _uiState.value.type == PaywallConstants.PaywallType.SO1PCL_YF.id
        }

    init {
        // Any pro status change is copied into the state, and turning pro sends Success so the
        // screen can close.
        userRepository.isPro.onEach { isPro ->
            if (_uiState.value.isRestoring) {
                return@onEach
            }
            _uiState.update { currentUiState ->
                currentUiState.copy(
                    isUserPro = isPro
                )
            }
            if (isPro) {
                _events.emit(PaywallEvent.Success.INSTANCE)
            }
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            // Waits for the first location id, so the paywall load below starts only after
            // userLocationId is already in the state.
            val userLocationId = userRepository.userLocationIdentifierFlow.first()
            _uiState.update { currentUiState ->
                currentUiState.copy(
                    userLocationId = userLocationId,
                )
            }
            // Cancels any earlier load before a new one is started.
            initJob?.cancel()
            initJob = viewModelScope.launch {
                loadPaywall()
            }
        }
        // Evaluated once, from the type fixed at construction.
        if (isYearlyPlan) {
            viewModelScope.launch {
                startCountDownTimer()
            }
        }
    }

    /**
     * Builds the parameter list for close events. Its values come from the saved arguments and the
     * current state at the time of the call. testId and testGroupId are always null, and any
     * missing argument stays as a null value in the list.
     */
    internal suspend fun getCommonParameters(): List<Pair<String, Any?>> {
        return listOf(
        "segment" to segment,
        "appModule" to appModule,
        "module" to module,
        "paywallId" to _uiState.value.type,
        "productId" to _uiState.value.selectedSubscriptionId,
        "source" to source,
        "timeLeft" to _uiState.value.specialOfferCountDown,
        "viewCount" to paywallViewCounter.getCount(),
        "testId" to null,
        "testGroupId" to null,
        "gender" to gender,
        "path" to path,
        "collection" to collection,
        "colorAnalysisType" to colorAnalysisType
    )
    }

    /**
     * A smaller set for pro events: it has no paywallId, productId, source or test fields, because
     * the ProEvent constructors take those directly.
     */
    internal suspend fun getCommonParametersForProEvents() = listOf(
        "appModule" to appModule,
        "segment" to segment,
        "module" to module,
        "timeLeft" to _uiState.value.specialOfferCountDown,
        "viewCount" to paywallViewCounter.getCount(),
        "gender" to gender,
        "path" to path,
        "collection" to collection,
        "colorAnalysisType" to colorAnalysisType
    )

    /**
     * Pausing the screen also marks it as loading and pauses the countdown. Resuming reverses
     * both.
     */
    fun setPaused(isPaused: Boolean) {
        _uiState.update {
            it.copy(
                isLoading = isPaused
            )
        }
        if (isPaused) {
            pauseCountDown()
        } else {
            resumeCountDown()
        }
    }

    internal suspend fun trackProContinue() {
        val params = getCommonParametersForProEvents()
        // The pairs go through listToNonNullMap before being attached to the event.
        val eventParams = params.listToNonNullMap().toMutableMap()
        val proContinueEvent = ProEvent.ProContinue(
            source = _uiState.value.source,
            paywallId = _uiState.value.type,
            eventData = eventParams,
            productId = _uiState.value.selectedSubscriptionId.orEmpty(),
        )
        EventBoxFacade.sendProEvent(proContinueEvent)
        analytics.trackEvent("proContinue")
    }

    /******* Subscriptions  *******/
    /**
     * Retry initialization process.
     */
    fun retryInit() {
        // The retry is tracked in its own coroutine, so tracking does not delay the reload.
        viewModelScope.launch {
            trackProRetry()
        }
        // Cancelling first stops a load that is still running from racing with the new one.
        initJob?.cancel()
        initJob = viewModelScope.launch {
            loadPaywall()
        }
    }

    /**
     * Purchase the selected subscription with the given activity.
     */
    fun onPurchaseClick(activity: Activity) {
        viewModelScope.launch {
            runPurchase(activity)
        }
    }

    // Handle restore button click
    fun onRestoreClick() {
        viewModelScope.launch {
            // Keeps the failure so that it can be logged again after isRestoring is cleared.
            var throwable: Throwable? = null
            try {
                _uiState.update {
                    it.copy(
                        isRestoring = true,
                    )
                }
                // Any result other than Success counts as a failed restore and shows the "no
                // active subscriptions" message.
                val syncResult = PayBoxInstance.sync(SyncType.SUBS)
                if (syncResult !is SyncResult.Success) {
                    viewModelScope.launch {
                        trackRestore(success = false)
                    }
                    _events.emit(PaywallEvent.Error(R.string.restore_no_active_subscriptions))
                } else if (syncResult.data.hasActiveSubscription()) {
                    _events.emit(PaywallEvent.RestoreSuccess.INSTANCE)
                    _uiState.update {
                        it.copy(
                            isUserPro = true,
                        )
                    }
                    // A restore from onboarding also marks onboarding as completed.
                    completeOnboardingIfNot()
                    viewModelScope.launch {
                        trackRestore(success = true)
                    }
                }
            } catch (timeoutException: TimeoutCancellationException) {
                ErrorLogger.logException(timeoutException)
                throwable = timeoutException
            } catch (cancellationException: CancellationException) {
                throw cancellationException
            } catch (throwable2: Exception) {
                ErrorLogger.logException(throwable2)
                throwable = throwable2
            }
            // Runs after success and after any caught failure, so the restore flag and the isPro
            // collector's guard are released.
            _uiState.update {
                it.copy(
                    isRestoring = false,
                )
            }
            throwable?.let { ErrorLogger.logThrowable(it) }
        }
    }

    fun updateSelectedProduct() {
        // Acts as a toggle: it flips the switch and moves the selection to another plan.
        val newIsSwitchChecked = !uiState.value.freeTrialSwitchChecked
        // Picks the first loaded subscription whose id differs from the current selection. With
        // two plans A and B and A selected, the result is B. If subscriptions are still loading,
        // the value is null and so is the new id.
        val newProductId = uiState.value.subscriptions.value?.first {
            it.id != uiState.value.findSelectedSubscription()?.id
        }?.id
        _uiState.update {
            it.copy(
                selectedSubscriptionId = newProductId,
                freeTrialSwitchChecked = newIsSwitchChecked
            )
        }
    }

    /**
     * Select the given subscription and update the free trial switch accordingly.
     */
    fun onSubscriptionUiStateChanged(subscriptionUiState: SubscriptionUiState) {
        // The switch state follows the chosen plan, checked when PaywallPlans.isFreeOrWeekly
        // reports it as free or weekly.
        val freeTrialSwitchChecked = PaywallPlans.isFreeOrWeekly(subscriptionUiState)
        _uiState.update {
            it.copy(
                selectedSubscriptionId = subscriptionUiState.id,
                freeTrialSwitchChecked = freeTrialSwitchChecked,
            )
        }
    }

    /******* Count down timer  *******/
    /**
     * Count down timer for yearly plans.
     */
    internal var countDownTimer: CountdownTimer? = null

    /**
     * Pause countdown timer.
     */
    fun pauseCountDown() {
        // Pause and resume do nothing while countDownTimer is null, which is the case for
        // non-yearly paywalls unless something else sets it. The checks avoid pausing a stopped
        // timer and resuming one that is not paused.
        countDownTimer?.let {
            if (it.isRunning) {
                it.pause()
            }
        }
    }

    /**
     * Resume countdown timer.
     */
    fun resumeCountDown() {
        countDownTimer?.let {
            if (it.getPauseState()) {
                it.resume()
            }
        }
    }

    /**
     * Track the native back button click.
     */
    fun trackNativeBack() {
        // Onboarding completion is launched before the analytics coroutine, and the two run
        // independently.
        completeOnboardingIfNot()
        viewModelScope.launch {
            val params = getCommonParameters().toMutableList()
            params.add("action" to "back")
            analytics.trackEventWithParams("proClose", params)
        }
    }

    /**
     * Track the close button click.
     */
    fun trackProClose() {
        completeOnboardingIfNot()
        viewModelScope.launch {
            val params = getCommonParameters().toMutableList()
            params.add("action" to "close")
            analytics.trackEventWithParams("proClose", params)
        }
    }

    /**
     * Mark the onboarding as completed when the paywall was opened from it.
     */
    internal fun completeOnboardingIfNot() {
        viewModelScope.launch {
            // Only onboarding-sourced paywalls write the completed flag, so calling this from
            // other sources does nothing.
            val isOnboarding = source == PaywallConstants.PaywallSource.Onboarding.id
            if (isOnboarding) {
                onboardingLocalDataSource.setCompleted()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The timer is stopped by hand because it is not bound to viewModelScope. The load job is
        // cancelled explicitly, along with the scope cancellation.
        countDownTimer?.stop()
        initJob?.cancel()
    }
}
