/*
 * Shows a subscription paywall with a swipeable review carousel, a free-trial switch and purchase
 * and restore actions, and reports the outcome to its caller as a fragment result. onCreate builds
 * the view model from the request Parcelable in the arguments. onViewCreated wires back handling,
 * edge-to-edge window styling, two state-flow collectors and the click listeners, and
 * onDestroyView puts the window back. The UI-state collector either publishes Purchased or redraws
 * the whole screen. The continue button's tag, set during that redraw, decides whether a click
 * reloads products or starts a purchase. The request argument must be present, or the !! reads
 * throw.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.elvalia.paywalllib.R
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import com.elvalia.paywalllib.common.inset.InsetsManager
import com.elvalia.paywalllib.databinding.PaywalllibFragmentSocialProofBinding
import com.elvalia.paywalllib.paywalls.hidden.NavigationBarHelper
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.ProductFetchResult
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import uiutil.hide
import uiutil.showToast
import kotlin.jvm.internal.Ref
import reviews.ReviewAdapter

class SocialProofPaywallFragment : Fragment() {

    // -9982 marks a color that has not been saved yet
    private var savedStatusBarColor: Int = -9982
    private var savedNavigationBarColor: Int = -9982

    /**
     * Created once per fragment instance, so it outlives each view and is attached to the new
     * RecyclerView on every onViewCreated.
     */
    private val reviewAdapter = ReviewAdapter()
    /**
     * Assigned in onCreate, so it is ready before any view callback uses it.
     */
    private lateinit var viewModel: SocialProofPaywallViewModel

    /**
     * Kept as a field so onHiddenChanged can toggle it; it stays null until the first
     * onViewCreated, hence the safe call there.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    /**
     * Delivers the action under the request's own requestKey, so only the listener registered for
     * that key receives it; the result is read back under the RESULT_KEY bundle key.
     */
    private fun publishResult(socialProofPaywallFragmentResultAction: SocialProofPaywallFragmentResultAction) {
        val arguments = arguments
        val socialProofPaywallFragmentRequest =
            arguments?.getParcelable<SocialProofPaywallFragmentRequest>(
                "ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST"
            )!!

        setFragmentResult(
            socialProofPaywallFragmentRequest.requestKey,
            Bundle().apply {
                putParcelable(
                    "RESULT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_RESULT",
                    socialProofPaywallFragmentResultAction
                )
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val socialProofPaywallFragmentRequest =
            arguments?.getParcelable<SocialProofPaywallFragmentRequest>(
                "ARGUMENT_KEY_SOCIAL_PROOF_PAYWALL_FRAGMENT_REQUEST"
            )!!

        // The factory runs only when this owner has no view model of that class yet, so a
        // recreated fragment keeps the existing instance and its state.
        viewModel = ViewModelProvider(
            this,
            InitializerViewModelFactory(
                ViewModelInitializer(
                    SocialProofPaywallViewModel::class.java,
                    SocialProofPaywallViewModel.initializer(socialProofPaywallFragmentRequest)
                )
            )
        )[SocialProofPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, as fragments require; this binding is
        // dropped and the view is bound again in onViewCreated.
        val binding: PaywalllibFragmentSocialProofBinding = PaywalllibFragmentSocialProofBinding.bind(
            inflater.inflate(
                R.layout.paywalllib_fragment_social_proof,
                container,
                false
            )
        )

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment must not swallow back presses meant for whatever is shown instead.
        backPressCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding: PaywalllibFragmentSocialProofBinding = PaywalllibFragmentSocialProofBinding.bind(view)

        // While a purchase is in progress the callback stays enabled but does nothing, so back is
        // consumed and the paywall cannot be left mid-purchase.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!viewModel.isPurchaseInProgress()) {
                    viewModel.logEvent("proBack")
                    publishResult(SocialProofPaywallFragmentResultAction.Closed)
                }
            }
        }
        // Tied to viewLifecycleOwner so the callback is removed automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback!!)

        // The previous colors are saved before they are overwritten so onDestroyView can restore
        // them.
        activity?.window?.let { window ->
            savedStatusBarColor = window.statusBarColor
            savedNavigationBarColor = window.navigationBarColor
            // Draws behind the system bars; InsetsManager below then pads the top and bottom
            // spacer views so content is not covered.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT

            // The helper is called only on API 29 (Q) and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NavigationBarHelper.disableNavigationBarContrast(window)
            }

            // False on both asks for light bar icons over the paywall's content.
            WindowInsetsControllerCompat(window, binding.root).also { controller ->
                controller.isAppearanceLightStatusBars = false
                controller.isAppearanceLightNavigationBars = false
            }
        }

        InsetsManager.handleInsets(
            rootView = view,
            bottomSpaceContainer = binding.spaceBottom,
            topSpaceContainer = binding.spaceTop
        )

        // Collection runs only while the fragment is RESUMED, so no result is published and no
        // view is touched while it is paused.
        collectStateFlow(
            minActiveState = Lifecycle.State.RESUMED,
            stateFlow = viewModel.uiState,
            action = { socialLoginViewState ->

                val purchaseResultState = socialLoginViewState.purchaseResultState
                if (purchaseResultState is PurchaseResultState.Result &&
                    purchaseResultState.purchaseResult is PurchaseResult.Success
                ) {
                    // A successful purchase ends the screen without redrawing; any other purchase
                    // state, failed ones included, falls through to a normal redraw.
                    publishResult(SocialProofPaywallFragmentResultAction.Purchased)
                } else {
                    // The whole list is replaced on every emission, then the adapter is told
                    // everything changed.
                    reviewAdapter.items.clear()
                    reviewAdapter.items.addAll(socialLoginViewState.reviewItems)
                    reviewAdapter.notifyDataSetChanged()

                    binding.recyclerViewReviews.visibility =
                        socialLoginViewState.getProductListVisibility()
                    binding.layoutTrialSwitch.visibility =
                        socialLoginViewState.getProductListVisibility()
                    // INVISIBLE rather than GONE keeps the layout space, so the screen does not
                    // jump when products become unavailable.
                    binding.layoutLeafs.visibility =
                        if (socialLoginViewState.productListState is ProductListState.Unavailable) View.INVISIBLE else View.VISIBLE
                    binding.layoutTitleAndSubtitle.visibility =
                        if (socialLoginViewState.productListState is ProductListState.Unavailable) View.INVISIBLE else View.VISIBLE
                    binding.tvNoPayment.visibility =
                        socialLoginViewState.getTrialOptionVisibility()
                    binding.imgNoPayment.visibility =
                        socialLoginViewState.getTrialOptionVisibility()
                    // Visible only when billing works and productListState is non-null with
                    // isError() true; a null state gives null != true, so the view is GONE.
                    binding.tvNoConnection.visibility = if (
                        socialLoginViewState.isBillingUnavailable
                        ||
                        (socialLoginViewState.productListState?.isError() != true)
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    binding.layoutPlayBillingProblem.visibility =
                        if (socialLoginViewState.isBillingUnavailable) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // Tag "2" means ready to buy: billing is available and the product list is not
                    // in error, which includes a null list state. Otherwise it is "1", meaning
                    // retry.
                    binding.btnContinue.tag =
                        if (socialLoginViewState.productListState?.isError() != true && socialLoginViewState.isBillingUnavailable.not()) "2" else "1"

                    // The error text is shown for any product state other than Available holding a
                    // Success with a non-empty items list, because the safe casts collapse to null
                    // and isNullOrEmpty is then true. For example, Unavailable gives the error
                    // text.
                    binding.btnContinue.setText(
                        if (socialLoginViewState.isBillingUnavailable) {
                            R.string.paywalllib_reminder_purchase_btn_error
                        } else if (((socialLoginViewState.productListState as? ProductListState.Available)?.productFetchResult as? ProductFetchResult.Success)?.productDetailData?.items.isNullOrEmpty()) {
                            R.string.paywalllib_reminder_purchase_btn_error
                        } else if (socialLoginViewState.productListState?.isError() == true) {
                            R.string.paywalllib_reminder_purchase_btn_error
                        } else if (socialLoginViewState.trialOptionSelected) {
                            R.string.paywalllib_start_free_trial
                        } else {
                            R.string.paywalllib_continue
                        }
                    )

                    // Text set to correspond with the enabled or disabled switch state
                    binding.tvTrialEnabled.setText(
                        if (socialLoginViewState.trialOptionSelected) {
                            R.string.paywalllib_three_days_enabled
                        } else {
                            R.string.paywalllib_enable_free_trial
                        }
                    )

                    // Both loaders follow the same isLoading flag.
                    binding.loadingContainer.visibility =
                        if (socialLoginViewState.isLoading) View.VISIBLE else View.GONE
                    binding.purchaseButtonLoadingContainer.visibility =
                        if (socialLoginViewState.isLoading) View.VISIBLE else View.GONE
                }
            }
        )

        // restoreStateHandled is called first on every emission, including Idle, before the state
        // is acted on.
        collectStateFlow(
            minActiveState = Lifecycle.State.RESUMED,
            stateFlow = viewModel.restoreStateFlow,
            action = { restoreState ->
                viewModel.restoreStateHandled()

                if (restoreState == RestoreState.Idle) {
                    return@collectStateFlow
                }

                if (restoreState == RestoreState.Loading) {
                    // The same loadingContainer is driven by the UI-state collector, so the next
                    // UI emission may hide it again.
                    binding.loadingContainer.visibility = View.VISIBLE
                    return@collectStateFlow
                }

                if (restoreState is RestoreState.Result) {
                    // On any result the loader hides. Only success closes the paywall with
                    // Restored; failure leaves it open after the toast.
                    binding.loadingContainer.hide()
                    if (restoreState.isSuccess) {
                        activity?.showToast(R.string.subscription_restored)
                        publishResult(SocialProofPaywallFragmentResultAction.Restored)
                    } else {
                        activity?.showToast(R.string.no_active_subscription)
                    }
                }
            }
        )


        binding.recyclerViewReviews.apply {
            adapter = reviewAdapter
            layoutManager = ScalableLayoutManager(requireContext())
            // Reports the new position as a string in the event's "result" field.
            val onFirstVisibleChanged: (Int) -> Unit = { position ->
                EventBoxFacade.sendEvent("reviewSwipe", "result" to position.toString())
            }
            // -1 means no position has been reported yet
            val lastPosition = Ref.IntRef().apply { element = -1 }
            // The IntRef is shared by reference, so the listener can read and update the last
            // reported position across scroll callbacks.
            addOnScrollListener(
                ReviewScrollListener(
                    layoutManager as LinearLayoutManager,
                    lastPosition,
                    onFirstVisibleChanged,
                ),
            )
        }
        // Snapping makes each swipe settle on a single review, like a pager.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerViewReviews)

        binding.tvFreeTrialUIRestore.setOnClickListener {
            viewModel.restoreSubscription()
        }
        binding.tvPrivacy.setOnClickListener {
            TextActivity.open(requireContext(), Privacy)
        }

        binding.tvTerms.setOnClickListener {
            TextActivity.open(requireContext(), TermsAndConditions)
        }

        binding.switchFreeTrial.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setTrialOptionSelected(isChecked)
        }

        binding.btnGoPlayStore.setOnClickListener {
            activity?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${requireContext().packageName}")
                )
            )
        }

        binding.imgClose.setOnClickListener {
            // Routing close through the dispatcher reuses the back callback, including its
            // purchase-in-progress guard and the Closed result.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Any tag other than "1" or "2", such as a tag not yet set by the first render, makes the
        // click do nothing.
        binding.btnContinue.setOnClickListener {
            when (it.tag.toString()) {
                "1" -> viewModel.invalidateProducts(true)
                "2" -> viewModel.onPurchaseButtonClicked(requireActivity())
                else -> Unit
            }
        }
    }

    /**
     * Undoes the edge-to-edge setup. A color is written back only if it was saved, because -9982
     * means onViewCreated never captured one.
     */
    override fun onDestroyView() {
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, true)
            if (savedStatusBarColor != -9982) {
                window.statusBarColor = savedStatusBarColor
            }
            if (savedNavigationBarColor != -9982) {
                window.navigationBarColor = savedNavigationBarColor
            }
        }
        // Called after the window restore, following the usual pattern of doing fragment cleanup
        // before the superclass call.
        super.onDestroyView()
    }
}
