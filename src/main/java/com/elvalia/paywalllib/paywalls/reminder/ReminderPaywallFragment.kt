/*
 * Shows a reminder-style paywall: reads a ReminderPaywallFragmentRequest from the arguments,
 * builds a ReminderPaywallViewModel from it, and draws the view model's state into a view-bound
 * layout. While the view is resumed, two coroutines collect from the view model. The first
 * collects state and rewrites texts, icons, visibilities and the purchase button's tag. The second
 * collects productState and handles restore progress and its toasts. A successful purchase or a
 * restore to pro is sent back to the caller through sendResult as a fragment result. When
 * request.handleInsets is true, onViewCreated switches the window to edge-to-edge and
 * onDestroyView switches it back; both also set the system bar colors.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.res2.ColorIds
import app.resources3.DrawableIds
import app.resources3.LayoutIds
import app.res2.StringIds
import app.ui.util.hide
import com.elvalia.cosplaylib.core.extensions.showToast
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.paywall.ui.yearly.UpgradeDialogClickListener
import com.elvalia.cosplaylib.paywall.ui.yearly.UpgradeDialogNavClickListener
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.SubscriptionPeriod
import com.elvalia.paywalllib.databinding.PaywalllibFragmentPaywallReminderBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.ProEvent

class ReminderPaywallFragment : Fragment() {

    /**
     * Read from the arguments on every access, with no caching. The !! throws if the parcelable is
     * missing under this key, so onCreate, onDestroyView and sendResult all need the fragment to
     * be created with it.
     */
    private val request: ReminderPaywallFragmentRequest
        get() {
            val request = arguments?.getParcelable<ReminderPaywallFragmentRequest?>(
                "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST"
            )!!
            return request
        }

    /**
     * Assigned in onCreate, so any click listener or collector that touches it runs after that
     * point; reading it earlier would throw because it is lateinit.
     */
    internal lateinit var viewModel: ReminderPaywallViewModel

    /**
     * Keeps the layout listener so the state collector registers it at most once per view.
     * onDestroyView resets it to null, so a recreated view registers a new listener bound to its
     * own binding.
     */
    internal var globalLayoutListener: ReminderPaywallLayoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A provider scoped to this fragment returns the existing instance after recreation, so
        // the initializer that captures the request runs only when no view model exists yet.
        viewModel = ViewModelProvider(
            this,
            InitializerViewModelFactory(
                ViewModelInitializer(
                    ReminderPaywallViewModel::class.java,
                    ReminderPaywallViewModel.getInitializer(
                        request = request
                    )
                )
            )
        )[ReminderPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // root. onViewCreated binds the same view again rather than keeping this binding in a
        // field.
        val binding = PaywalllibFragmentPaywallReminderBinding.bind(
            inflater.inflate(
                LayoutIds.paywalllib_fragment_paywall_reminder, container, false
            )
        )

        // The root has to be focusable and focused to receive key events; without this the
        // back-key listener set below would not be called.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        binding.root.setOnKeyListener(
            ReminderPaywallBackKeyListener(
                fragment = this
            )
        )

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the next onViewCreated cycle builds and registers a listener for its new
        // binding instead of reusing one tied to this view.
        globalLayoutListener = null
        // Reverses the edge-to-edge setting that onViewCreated applies when handleInsets is true,
        // so the decor fits system windows again after this screen.
        if (request.handleInsets) {
            activity?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, true)
            }
        }

        // On leaving, both bars go back to the home background color, replacing the fixed color
        // set in onViewCreated. The status bar stays transparent when insets are handled.
        @ColorInt val newStatusNavColor = ContextCompat.getColor(
            requireContext(),
            ColorIds.home_background_color
        )

        activity?.window?.let { window ->
            if (request.handleInsets) {
                window.statusBarColor = Color.TRANSPARENT
            } else {
                window.statusBarColor = newStatusNavColor
            }
            window.navigationBarColor = newStatusNavColor
        }
        // Called last so that requireContext and activity are still usable for the window changes
        // above.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PaywalllibFragmentPaywallReminderBinding.bind(view)

        // With handleInsets, the content draws behind the system bars and
        // ReminderPaywallInsetsListener applies the insets to the layout. Setting the light
        // appearance to false requests light bar icons.
        if (request.handleInsets) {
            activity?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
                WindowInsetsControllerCompat(window, binding.root).also { controller ->
                    controller.isAppearanceLightStatusBars = false
                    controller.isAppearanceLightNavigationBars = false
                }
            }

            ViewCompat.setOnApplyWindowInsetsListener(
                binding.root,
                ReminderPaywallInsetsListener(
                    binding = binding
                )
            )
        }

        // A fixed parsed color. The navigation bar always gets it; the status bar gets it only
        // when insets are not handled, and is transparent otherwise.
        val newStatusNavColor = Color.parseColor("#111111")
        activity?.window?.let { window ->
            if (request.handleInsets) {
                window.statusBarColor = Color.TRANSPARENT
            } else {
                window.statusBarColor = newStatusNavColor
            }
            window.navigationBarColor = newStatusNavColor
        }

        // savedInstanceState is null only on first creation, so the ProView event is not sent
        // again after recreation such as a rotation. A null launchType is reported as "unknown".
        if (savedInstanceState == null) {
            val fragmentRequest = viewModel.fragmentRequest
            EventBoxFacade.sendProEvent(
                ProEvent.ProView(
                    source = fragmentRequest.launchType ?: "unknown",
                    paywallId = "reminder",
                    filter = fragmentRequest.filterId,
                    testId = fragmentRequest.paywallTestData?.testId,
                    testGroup = fragmentRequest.paywallTestData?.testGroup,
                    eventData = fragmentRequest.paywallTestData?.eventData?.toMap()
                )
            )
        }

        binding.imgClose.setOnClickListener(
            ReminderPaywallCloseClickListener(
                fragment = this
            )
        )

        // The tag is "2" when a purchase can be started and "1" when the products have to be loaded again.
        binding.btnPurchase.setOnClickListener { clickedView ->
            if (!viewModel.isPurchaseCompleted()) {
                // The tag is written by the state collector below. A missing tag or any other
                // value does nothing, and clicks are ignored once isPurchaseCompleted reports
                // true.
                val tag = clickedView.tag as? String
                if (tag == "2") {
                    // If the fragment is no longer attached to an activity, no purchase is
                    // started.
                    activity?.let { activity ->
                        viewModel.startPurchase(activity)
                    }
                } else if (tag == "1") {
                    viewModel.retry()
                }
            }
        }

        // Restore, privacy, close and back each use a dedicated listener that holds this fragment.
        // Terms and the Play Store button reuse listeners from the upgrade dialog package.
        binding.tvFreeTrialUIRestore.setOnClickListener(
            ReminderPaywallRestoreClickListener(
                fragment = this
            )
        )

        binding.tvPrivacy.setOnClickListener(
            ReminderPaywallContextClickListener(
                fragment = this
            )
        )

        binding.tvTerms.setOnClickListener(
            UpgradeDialogClickListener(this, 1)
        )

        binding.btnGoPlayStore.setOnClickListener(
            UpgradeDialogNavClickListener(this, 1)
        )

        // Shimmer starts right away; the state collector stops it once contentVisibility becomes
        // GONE.
        binding.shimmerFrameLayout.startShimmer()

        // repeatOnLifecycle cancels collection when the view leaves RESUMED and restarts it on
        // resume, so no UI is written while paused. collectLatest drops unfinished handling of an
        // older state when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest { paywallUiState ->
                    val isLoading = (paywallUiState.progressVisibility == View.VISIBLE)
                    val isFreeTrialAvailable = paywallUiState.hasFreeTrial
                    val isBillingUnavailable = paywallUiState.isBillingUnavailable
                    val purchaseResultState = paywallUiState.purchaseResultState
                    val productListState = paywallUiState.productListState

                    if (paywallUiState.contentVisibility == View.GONE) {
                        binding.shimmerFrameLayout.stopShimmer()
                    }

                    // Registered once, the first time progressVisibility is VISIBLE while no
                    // listener is held; later emissions skip this because the field is no longer
                    // null.
                    if (paywallUiState.progressVisibility == View.VISIBLE &&
                        globalLayoutListener == null
                    ) {
                        globalLayoutListener = ReminderPaywallLayoutListener(
                            binding = binding,
                            fragment = this@ReminderPaywallFragment
                        )
                        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(
                            globalLayoutListener
                        )
                    }

                    // The Play Store group is shown only when billing is unavailable, and then the
                    // no-connection group below is always hidden, so the two never show together.
                    binding.groupPlayStore.visibility = if (isBillingUnavailable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // A null productListState hides the group. Otherwise the group shows when
                    // ReminderPaywallUtils.isLoadingState returns true for the list state.
                    binding.groupNoConnection.visibility = if (
                        !isBillingUnavailable &&
                        productListState != null &&
                        ReminderPaywallUtils.isLoadingState(productListState)
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // These three views take their visibilities straight from the state, so
                    // progressVisibility and contentVisibility must hold View visibility
                    // constants.
                    binding.groupProductLoadedUI.visibility = paywallUiState.progressVisibility
                    binding.shimmerGradientBg.visibility = paywallUiState.contentVisibility
                    binding.shimmerFrameLayout.visibility = paywallUiState.contentVisibility

                    // Every title, subtitle and step icon below picks between a free-trial and a
                    // no-trial resource based only on hasFreeTrial.
                    binding.tvTitle.text = if (isFreeTrialAvailable) {
                        requireContext().getString(StringIds.paywalllib_reminder_free_trial_title)
                    } else {
                        requireContext().getString(StringIds.paywalllib_reminder_no_trial_title)
                    }

                    binding.imgFirstStep.setImageResource(
                        if (isFreeTrialAvailable) {
                            DrawableIds.paywalllib_ic_lock
                        } else {
                            DrawableIds.paywalllib_ic_endless
                        }
                    )

                    binding.tvFirstStepTitle.text = if (isFreeTrialAvailable) {
                        requireContext().getString(StringIds.paywalllib_reminder_lock_title)
                    } else {
                        requireContext().getString(StringIds.paywalllib_reminder_no_trial_step1_title)
                    }

                    binding.tvFirstStepSubTitle.text = if (isFreeTrialAvailable) {
                        requireContext().getString(StringIds.paywalllib_reminder_lock_subtitle)
                    } else {
                        requireContext().getString(StringIds.paywalllib_reminder_no_trial_step1_subtitle)
                    }

                    binding.imgSecondStep.setImageResource(
                        if (isFreeTrialAvailable) {
                            DrawableIds.paywalllib_ic_notification
                        } else {
                            DrawableIds.paywalllib_ic_watermark
                        }
                    )

                    // A null product list gives null info; the subscription period is then null
                    // and freeTrialDays falls back to 0.
                    val firstProductInfo = productListState?.let {
                        ReminderPaywallUtils.getFirstProductInfo(it)
                    }

                    val firstProductSubscriptionDuration: SubscriptionPeriod? =
                        firstProductInfo?.subscriptionPeriod

                    val freeTrialDays = firstProductInfo?.freeTrialDays ?: 0

                    // The second step shows half the trial days using integer division: 7 days
                    // gives "3" and 1 day gives "0". The third step uses the full count with the
                    // same string resource.
                    binding.tvSecondStepTitle.text = if (isFreeTrialAvailable) {
                        requireContext().getString(
                            StringIds.paywalllib_reminder_star_and_notification_title,
                            (freeTrialDays / 2).toString()
                        )
                    } else {
                        requireContext().getString(StringIds.paywalllib_reminder_no_trial_step2_title)
                    }

                    binding.tvSecondStepSubTitle.text = if (isFreeTrialAvailable) {
                        requireContext().getString(StringIds.paywalllib_reminder_notification_subtitle)
                    } else {
                        requireContext().getString(StringIds.paywalllib_reminder_no_trial_step2_subtitle)
                    }

                    binding.imgThirdStep.setImageResource(
                        if (isFreeTrialAvailable) {
                            DrawableIds.paywalllib_ic_star
                        } else {
                            DrawableIds.paywalllib_ic_ad
                        }
                    )

                    binding.tvThirdStepTitle.text = if (isFreeTrialAvailable) {
                        requireContext().getString(
                            StringIds.paywalllib_reminder_star_and_notification_title,
                            freeTrialDays.toString()
                        )
                    } else {
                        requireContext().getString(StringIds.paywalllib_reminder_no_trial_step3_title)
                    }

                    binding.tvThirdStepSubTitle.text = if (isFreeTrialAvailable) {
                        requireContext().getString(StringIds.paywalllib_reminder_star_subtitle)
                    } else {
                        requireContext().getString(StringIds.paywalllib_reminder_no_trial_step3_subtitle)
                    }

                    // The same check that drives the no-connection group, but without the billing
                    // condition; a null list counts as no error.
                    val isDataLoadingError = productListState?.let {
                            ReminderPaywallUtils.isLoadingState(it)
                        } ?: false

                    // For example, with billing unavailable or a list that isLoadingState reports
                    // true for, the tag is "1" and a click retries. Otherwise the tag is "2" and a
                    // click starts the purchase.
                    val purchaseLayoutTag = if (
                        (isDataLoadingError || isBillingUnavailable)
                    ) {
                        "1"
                    } else {
                        "2"
                    }

                    binding.btnPurchase.tag = purchaseLayoutTag

                    // The error text appears whenever there is no product info, a load error or no
                    // billing. With a trial, weekly passes the product's trial days, yearly passes
                    // a fixed "1", and any other period falls back to the no-trial text.
                    binding.textViewPurchasePrimary.text = if (
                        firstProductInfo == null || isDataLoadingError || isBillingUnavailable
                    ) {
                        resources.getString(StringIds.paywalllib_reminder_purchase_btn_error)
                    } else if (isFreeTrialAvailable) {
                        when (firstProductSubscriptionDuration) {
                            SubscriptionPeriod.WEEKLY -> {
                                requireContext().getString(
                                    StringIds.paywalllib_reminder_purchase_btn_weekly_free_trial,
                                    firstProductInfo.freeTrialDays.toString()
                                )
                            }
                            SubscriptionPeriod.YEARLY -> {
                                requireContext().getString(
                                    StringIds.paywalllib_reminder_purchase_btn_yearly_free_trial,
                                    "1"
                                )
                            }
                            else -> {
                                requireContext().getString(StringIds.paywalllib_reminder_purchase_btn_no_free_trial)
                            }
                        }
                    } else {
                        requireContext().getString(StringIds.paywalllib_reminder_purchase_btn_no_free_trial)
                    }

                    // Empty when there is no trial or for periods other than weekly and yearly.
                    // Its visibility is decided separately below and needs product info, no error,
                    // working billing and a trial.
                    binding.textViewPurchaseSecondary.text = if (!isFreeTrialAvailable) {
                        ""
                    } else {
                        when (firstProductSubscriptionDuration) {
                            SubscriptionPeriod.WEEKLY -> {
                                requireContext().getString(
                                    StringIds.paywalllib_reminder_then_weekly_price,
                                    ReminderPaywallUtils.formatPrice(firstProductInfo)
                                )
                            }
                            SubscriptionPeriod.YEARLY -> {
                                requireContext().getString(
                                    StringIds.paywalllib_reminder_then_yearly_price,
                                    ReminderPaywallUtils.formatPrice(firstProductInfo)
                                )
                            }
                            else -> {
                                ""
                            }
                        }
                    }

                    binding.textViewPurchaseSecondary.visibility =
                        if (
                            firstProductInfo != null &&
                            !isDataLoadingError &&
                            !isBillingUnavailable &&
                            isFreeTrialAvailable
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // Built only while isLoading is true, and empty otherwise. The period text is
                    // empty for periods other than weekly and yearly, and the price is formatted
                    // from info that may be null.
                    binding.textViewOfferInformation.text = if (isLoading) {

                        val priceText = ReminderPaywallUtils.formatPrice(
                            productInfo = firstProductInfo
                        )
                        val periodText: String = when (firstProductSubscriptionDuration) {
                            SubscriptionPeriod.WEEKLY -> {
                                requireContext().getString(StringIds.paywalllib_week)
                            }
                            SubscriptionPeriod.YEARLY -> {
                                requireContext().getString(StringIds.paywalllib_year)
                            }
                            else -> {
                                ""
                            }
                        }

                        if (isFreeTrialAvailable) {
                            requireContext().getString(
                                StringIds.paywalllib_reminder_offer_information_free_trial,
                                priceText, periodText
                            )
                        } else {
                            requireContext().getString(
                                StringIds.paywalllib_reminder_offer_information_no_free_trial,
                                priceText, periodText
                            )
                        }
                    } else {
                        ""
                    }

                    // The spinner inside the purchase button shows while the purchase state is
                    // Completed or the product list is Loading.
                    binding.purchaseButtonLoadingContainer.visibility = if (
                        purchaseResultState is PurchaseState.Completed ||
                        productListState is ProductLoadState.Loading
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // The readable price is empty unless the first product is weekly or yearly.
                    binding.tvReadablePrice.text = when (firstProductSubscriptionDuration) {
                        SubscriptionPeriod.WEEKLY -> {
                            requireContext().getString(
                                StringIds.paywalllib_reminder_weekly_price,
                                ReminderPaywallUtils.formatPrice(firstProductInfo)
                            )
                        }
                        SubscriptionPeriod.YEARLY -> {
                            requireContext().getString(
                                StringIds.paywalllib_reminder_yearly_price,
                                ReminderPaywallUtils.formatPrice(firstProductInfo)
                            )
                        }
                        else -> {
                            ""
                        }
                    }

                    binding.tvFreeTrialInfo.text = if (isFreeTrialAvailable) {
                        resources.getString(
                            StringIds.paywalllib_reminder_free_trial_info,
                            freeTrialDays.toString()
                        )
                    } else {
                        ""
                    }

                    // This container is also written by the productState collector, so whichever
                    // collector handles an emission last sets the final visibility.
                    binding.loadingContainer.visibility =
                        when (purchaseResultState) {
                            is PurchaseState.Completed -> View.VISIBLE
                            else -> View.GONE
                        }

                    // Only a Purchased state that holds PurchaseResult.Success reports Purchased;
                    // other purchase results send nothing.
                    if (
                        purchaseResultState is PurchaseState.Purchased &&
                        purchaseResultState.purchaseResult is PurchaseResult.Success
                    ) {
                        sendResult(
                            action = ReminderPaywallResultAction.Purchased
                        )
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // clearRestoreState runs before every emission is handled, including Idle and
                // Loading.
                viewModel.productState.collectLatest { productState ->
                    viewModel.clearRestoreState()

                    when (productState) {
                        is ReminderState.Idle -> {
                            // do nothing
                        }
                        is ReminderState.Loading -> {
                            // Shows the full-screen loading container while a restore is in
                            // progress.
                            binding.loadingContainer.visibility = View.VISIBLE
                        }
                        is ReminderState.Restored -> {
                            binding.loadingContainer.hide()
                            // After a restore the loading container is hidden. A pro user gets a
                            // toast and a Restored result. Otherwise only a toast is shown and the
                            // paywall stays open.
                            if (productState.isUserPro) {
                                activity?.showToast(
                                    StringIds.subscription_restored
                                )
                                sendResult(ReminderPaywallResultAction.Restored)
                            } else {
                                activity?.showToast(
                                    StringIds.no_active_subscription
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivers the action under request.requestKey, parcelled under a fixed result key, so the
     * caller must listen on the same request key. It reads the arguments again and so needs them
     * to be present.
     */
    internal fun sendResult(action: ReminderPaywallResultAction) {
        setFragmentResult(
            request.requestKey,
            Bundle().apply {
                putParcelable("RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT", action)
            }
        )
    }
}
