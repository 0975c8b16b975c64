/*
 * Runs a paywall screen. onViewCreated reads the paywall data from the arguments, logs the open
 * and screen events and asks the view model to refresh. The observe methods each collect one
 * view-model flow while the view is at least STARTED, for products, purchases, restores, billing
 * status and product-load status, and they update the offers, error views and control states. Back
 * presses, a purchase request and a successful restore all go through checkLoadState, which
 * changes a Listen state in the activity-scoped view model to Dismissed. onAttach darkens the
 * navigation bar and onDestroy restores it.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.InitializerViewModelFactory
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.databinding.FragmentPaywallDialogBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallArgs
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.isViewVisible
import com.elvalia.cosplaylib.uimodule.extensions.makeInvisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import paywall.events.PaywallEvent as PaywallState
import paywallevent.PaywallEvent
import paywallevent.PaywallPurchaseEvent

class PaywallFragment : BaseFragment<FragmentPaywallDialogBinding>() {

    companion object {
        /**
         * Declared as an extension in the companion but called like a member; it undoes
         * disableControls for the same set of views and hides the spinner, so the two must list
         * the same controls to stay symmetric.
         */
        fun PaywallFragment.enableControls() {
            binding?.apply {
                continueBtnHolder.isEnabled = true
                continueBtnHolder.isClickable = true
                customSwitch.isEnabled = true
                secondOffer.isEnabled = true
                firstOffer.isEnabled = true
                cancelImage.isEnabled = true
                circleProgressBarInf.hide()
                termsofuse.isEnabled = true
                restore.isEnabled = true
                privacyPolicy.isEnabled = true
            }
        }
    }

    override fun createBinding(): FragmentPaywallDialogBinding {
        return FragmentPaywallDialogBinding.inflate(layoutInflater)
    }

    /**
     * Locks every interactive control and shows the spinner while a retry or restore is in
     * progress; enableControls reverses it on dismiss or a failed restore.
     */
    fun disableControls() {
        binding?.apply {
            continueBtnHolder.isEnabled = false
            continueBtnHolder.isClickable = false
            customSwitch.isEnabled = false
            secondOffer.isEnabled = false
            firstOffer.isEnabled = false
            cancelImage.isEnabled = false
            circleProgressBarInf.show()
            termsofuse.isEnabled = false
            restore.isEnabled = false
            privacyPolicy.isEnabled = false
        }
    }

    /**
     * Scoped to this fragment and built lazily through the initializer factory, so it is created
     * on first use and survives configuration changes with the fragment's store.
     */
    private val _viewModel: PaywallDialogViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(PaywallDialogViewModel.getInitializer())
        )[PaywallDialogViewModel::class.java]
    }

    /**
     * Exposes the fragment-scoped instance through BaseFragment's abstract property.
     */
    override val viewModel: PaywallDialogViewModel
        get() = _viewModel

    /**
     * Shared with other fragments of the same activity; its state2 is how this screen signals that
     * it should be closed.
     */
    private val activityViewModel: CosplayViewModel by activityViewModels()

    /**
     * Only a Listen state changes: it becomes Dismissed with the same identifier, e.g. Listen("a")
     * becomes Dismissed("a"). Loaded and Dismissed are left alone, so repeated calls from back,
     * purchase and restore do not emit again.
     */
    fun checkLoadState() {

        when (val state = activityViewModel.state2.value) {

            PaywallState.Loaded -> Unit
            is PaywallState.Dismissed -> Unit
            is PaywallState.Listen -> {

                activityViewModel.state2.value = PaywallState.Dismissed(state.identifier)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Forces a black navigation bar while the paywall is shown; onDestroy puts back the
            // primary color.
            requireActivity().window.navigationBarColor = Color.parseColor("#FF000000")
            // Keeps only the night-mode bits of uiMode. In light mode on API 30+ it clears the
            // light-navigation-bar flag (value 0 under that mask), so the icons draw light on the
            // black bar. Night or undefined mode needs no change.
            when (requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                Configuration.UI_MODE_NIGHT_YES -> Unit
                Configuration.UI_MODE_NIGHT_NO -> {
                    if (Build.VERSION.SDK_INT >= 30) {
                        requireActivity().window.insetsController?.setSystemBarsAppearance(
                            0,
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                    }
                }
                else -> Unit
            }
        } catch (ex: Exception) {
            // Styling the system bars is best effort
        }

        // Passing this as owner ties the callback to the fragment's lifecycle. Enabled from the
        // start, it replaces the default back behaviour, so the screen closes only through
        // checkLoadState.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Logs the back action with whatever paywall data is set; ref and filter are null
                // if the arguments carried none.
                viewModel.paywallRepository.logProBack(
                    viewModel.paywallData?.ref,
                    viewModel.planType,
                    viewModel.paywallData?.filter
                )
                checkLoadState()
            }
        })
    }

    override fun onDestroy() {
        try {
            // Mirrors onAttach: in light mode on API 30+ it sets the light-navigation-bar flag
            // again, then restores the primary color. The catch also covers requireContext or
            // requireActivity throwing at this point.
            when (requireContext().resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                Configuration.UI_MODE_NIGHT_YES -> Unit
                Configuration.UI_MODE_NIGHT_NO -> {
                    if (Build.VERSION.SDK_INT >= 30) {
                        requireActivity().window.insetsController?.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                        )
                    }
                }
                else -> Unit
            }
            requireActivity().window.navigationBarColor =
                ContextCompat.getColor(requireContext(), R.color.cosplaylib_colorPrimary)
        } catch (ex: Exception) {
            // Restoring the system bars is best effort
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.premiumExp?.text = getString(
            R.string.cosplaylib_go_viral_cosplay,
            getString(R.string.cosplaylib_app_identifier)
        )

        // API 34 and above read the argument through PaywallArgs; older versions use the untyped
        // getParcelable under the "destination" key. In both cases a null result keeps the view
        // model's current paywallData.
        if (Build.VERSION.SDK_INT > 33) {
            val paywallData = PaywallArgs.getDestination(requireArguments())

            if (paywallData != null) {
                viewModel.paywallData = paywallData
            }
        } else {
            val paywallData = requireArguments().getParcelable<PaywallData>("destination")

            if (paywallData != null) {
                viewModel.paywallData = paywallData
            }
        }

        // Runs after paywallData is assigned so both logs carry its ref and filter; moving it
        // above the argument read would log nulls.
        viewModel.paywallRepository.logProOpen(
            viewModel.paywallData?.ref,
            viewModel.planType,
            viewModel.paywallData?.filter
        )

        viewModel.paywallRepository.logScreenEvent(
            viewModel.paywallData?.ref,
            viewModel.planType,
            viewModel.paywallData?.filter,
        )

        // Refresh comes last so the view model already has the paywall data when it loads.
        viewModel.refresh()
    }

    private suspend fun observeProducts() {
        // Collection restarts each time the view reaches STARTED and is cancelled on STOP;
        // collectLatest drops the handling of an older value when a newer one arrives.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.productsStateFlow.collectLatest { event ->
                if (event is ProductFetchResult.Success) {
                    // Always stores exactly two slots, padding with null: a single fetched product
                    // gives [p0, null], and a third product is ignored.
                    viewModel.productDetailsList = arrayListOf(
                        event.productDetailData.products.getOrNull(0),
                        event.productDetailData.products.getOrNull(1)
                    )

                    viewModel.productDetailsList?.forEachIndexed { index, product ->
                        if (product != null && viewModel.cosplayProducts?.isYearly(product.productId) == true) {
                            binding?.firstOfferDetail?.text = getString(
                                R.string.cosplaylib_purchase_product_title,
                                product.productFormattedPrice,
                                getString(R.string.cosplaylib_year)
                            )
                        } else if (product != null && viewModel.cosplayProducts?.isWeekly(product.productId) == true) {
                            binding?.secondOfferDetail?.text = getString(
                                R.string.cosplaylib_purchase_product_title,
                                product.productFormattedPrice,
                                getString(R.string.cosplaylib_week)
                            )
                        }
                    }

                    // A successful fetch reveals both offers and the switch and clears both error
                    // views, whatever an earlier error step showed.
                    binding?.firstOffer?.show()
                    binding?.secondOffer?.show()
                    binding?.switchHolder?.show()
                    binding?.continueBtn?.text = getString(R.string.cosplaylib_start_free_trial)
                    binding?.circleProgressBarInf?.hide()
                    binding?.googleError?.hide()
                    binding?.networkError?.hide()
                    binding?.errorInvisibleGroup?.show()
                }
            }
        }
    }

    private suspend fun observePurchaseEvents() {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.purchaseStateFlow.collectLatest { event ->
                handlePurchaseEvent(event)
            }
        }
    }

    /**
     * Maps each purchase event to UI and logging. LoadingEvent deliberately does nothing.
     */
    private suspend fun handlePurchaseEvent(event: PaywallEvent) {
        when (event) {
            PaywallEvent.DismissEvent -> {
                enableControls()
            }

            PaywallEvent.LoadingEvent -> Unit
            // Logs the start before notifying the view model, so the log is written before
            // onPurchaseStarted runs.
            PaywallEvent.PurchaseStartEvent -> {
                // first() suspends until the subscription flow has a value and is read twice here;
                // the token and product id may be null.
                viewModel.paywallRepository.logPurchaseEvent(
                    viewModel.paywallData?.ref,
                    viewModel.planType,
                    PayBoxInstance.subscriptionFlow.first()?.productId,
                    PayBoxInstance.subscriptionFlow.first()?.purchaseToken,
                    viewModel.remoteConfig.getLtvInUsd().toString(),
                    viewModel.paywallData?.filter
                )

                viewModel.onPurchaseStarted()
            }

            PaywallEvent.PurchaseRequestEvent -> {
                // A completed purchase request is logged with the same fields as the start, then
                // the screen closes through checkLoadState.
                viewModel.paywallRepository.logProSuccess(
                    viewModel.paywallData?.ref,
                    viewModel.planType,
                    (PayBoxInstance.subscriptionFlow.first()
                        ?.productId),
                    (PayBoxInstance.subscriptionFlow.first()
                        ?.purchaseToken),
                    viewModel.remoteConfig.getLtvInUsd().toString(),
                    viewModel.paywallData?.filter
                )
                checkLoadState()
            }

            // A retry locks the controls and shows the spinner until a DismissEvent re-enables
            // them.
            PaywallEvent.RetryEvent -> disableControls()
        }
    }

    private suspend fun observeRestoreEvents() {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.restoreStateFlow.collectLatest { event ->
                when (event) {
                    PaywallPurchaseEvent.Idle -> Unit

                    is PaywallPurchaseEvent.RestoreResult -> {
                        // A successful restore closes the screen the same way a purchase does. A
                        // failed one only unlocks the controls, with no error view.
                        if (event.isSuccessful) {
                            checkLoadState()
                        } else {
                            enableControls()
                        }
                    }

                    PaywallPurchaseEvent.RestoreLoading -> disableControls()
                }
            }
        }
    }

    private suspend fun observeBillingStatus() {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.billingStatusFlow.collectLatest { status ->
                when (status) {
                    // A billing error always shows the store error and turns the button into
                    // retry, whatever state the products are in.
                    Status.ERROR -> {
                        binding?.circleProgressBarInf?.hide()
                        binding?.continueBtn?.text = getString(R.string.retry)
                        binding?.googleError?.show()
                        binding?.networkError?.hide()
                        binding?.errorInvisibleGroup?.makeInvisible()
                    }

                    else -> Unit
                }
            }
        }
    }

    private suspend fun observeProductsStatus() {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.productsStatusFlow.collectLatest { status ->
                when (status) {
                    Status.ERROR -> {
                        binding?.circleProgressBarInf?.hide()
                        binding?.continueBtn?.text = getString(R.string.retry)

                        // The store error takes priority when billing has also failed. Otherwise
                        // the network error appears only if the offers were never shown, so a
                        // failed refresh after products loaded keeps the visible offers and shows
                        // just the retry label.
                        if (viewModel.billingStatusFlow.value == Status.ERROR){
                            binding?.googleError?.show()
                            binding?.networkError?.hide()
                            binding?.errorInvisibleGroup?.makeInvisible()
                        } else {
                            if (binding?.firstOffer?.isViewVisible() == false) {
                                binding?.googleError?.hide()
                                binding?.networkError?.show()
                                binding?.errorInvisibleGroup?.show()
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
