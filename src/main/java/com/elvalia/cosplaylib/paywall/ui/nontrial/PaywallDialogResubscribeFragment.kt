/*
 * Runs a full-screen paywall dialog for resubscribing. It reads paywall data from the arguments,
 * logs open and screen events, asks the view model to refresh, and then collects five view-model
 * flows while the fragment is at least STARTED. Product results fill the two offer labels.
 * Purchase and restore events log, return a fragment result and close the dialog. Billing and
 * product status errors switch the button to retry and show an error view. Input is disabled on
 * RetryEvent and RestoreLoading, and enabled again on DismissEvent or a failed restore.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewmodel.InitializerViewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.databinding.FragmentPaywallResubscribeBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallArgs
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.invisible
import com.elvalia.cosplaylib.uimodule.extensions.isViewShown
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import paywallevent.PaywallEvent
import paywallevent.PaywallPurchaseEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * A dialog fragment whose binding is always a FragmentPaywallResubscribeBinding, because
 * createBinding returns one, and whose view model is a PaywallDialogViewModel.
 */
class PaywallDialogResubscribeFragment : BaseDialogFragment<ViewBinding>() {

    companion object {
        /**
         * Undoes disableControls for the same set of views. It takes the fragment as a parameter
         * because it lives in the companion object. If the binding is null, for example after the
         * view is gone, nothing happens.
         */
        private fun enableControls(fragment: PaywallDialogResubscribeFragment) {
            fragment.paywallBinding?.let { paywallBinding ->

                paywallBinding.continueBtnHolder.isEnabled = true
                paywallBinding.continueBtnHolder.isClickable = true

                paywallBinding.customSwitch.isEnabled = true

                paywallBinding.secondOffer.isEnabled = true

                paywallBinding.firstOffer.isEnabled = true

                paywallBinding.cancelImage.isEnabled = true

                // Hides the spinner that disableControls shows, so the busy indicator and the
                // disabled state change together.
                paywallBinding.circleProgressBarInf.hide()

                paywallBinding.termsOfUse.isEnabled = true

                paywallBinding.restore.isEnabled = true

                paywallBinding.privacyPolicy.isEnabled = true
            }
        }
    }
    /**
     * Narrows the base binding to the concrete type. It yields null while the base binding is
     * null, so every caller uses safe calls.
     */
    private val paywallBinding
        get() = binding as FragmentPaywallResubscribeBinding?

    override fun createBinding(): ViewBinding {
        return FragmentPaywallResubscribeBinding.inflate(layoutInflater)
    }

    /**
     * Created lazily and scoped to this fragment through a factory built from the view model's
     * initializer. The same instance survives view recreation.
     */
    override val viewModel: PaywallDialogViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(PaywallDialogViewModel.getInitializer())
        )[PaywallDialogViewModel::class.java]
    }

    /**
     * Registers back handling as soon as the fragment is attached. This way the back-press log
     * fires even when the dialog is closed by back instead of through a purchase.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(
            true // default to enabled
        ) {
            // Logs the back action with the current ref, plan type and filter, then pops the
            // dialog off the navigation back stack rather than only dismissing it.
            override fun handleOnBackPressed() {
                viewModel.paywallRepository.logProBack(
                    viewModel.paywallData?.ref,
                    viewModel.planType,
                    viewModel.paywallData?.filter
                )
                findNavController().popBackStack()
            }
        }
        // Passing this as the lifecycle owner keeps the callback active only while the fragment is
        // started, and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }


    /**
     * Blocks every tappable view and shows the spinner while a retry or restore is in progress.
     * The RetryEvent and RestoreLoading branches call it.
     */
    fun disableControls() {
        paywallBinding?.let { paywallBinding ->

            paywallBinding.continueBtnHolder.isEnabled = false
            paywallBinding.continueBtnHolder.isClickable = false

            paywallBinding.customSwitch.isEnabled = false

            paywallBinding.secondOffer.isEnabled = false

            paywallBinding.firstOffer.isEnabled = false

            paywallBinding.cancelImage.isEnabled = false

            paywallBinding.circleProgressBarInf.show()

            paywallBinding.termsOfUse.isEnabled = false
            paywallBinding.restore.isEnabled = false
            paywallBinding.privacyPolicy.isEnabled = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The headline is a formatted string with the app identifier string substituted into it.
        paywallBinding?.premiumExp?.text = getString(
            R.string.cosplaylib_go_viral_cosplay,
            getString(R.string.cosplaylib_app_identifier)
        )
        // Trial is switched off and the plan type is set before any logging, so every event from
        // this screen carries "resubscribePaywall".
        viewModel.setTrialEnabled(false)
        viewModel.planType = "resubscribePaywall"
        // API 34 and above read the destination through PaywallArgs. Older versions read the
        // "destination" parcelable directly. In both cases a missing value leaves the view model's
        // existing paywallData untouched.
        if (Build.VERSION.SDK_INT > 33) {
            val paywallData = PaywallArgs.getDestination(requireArguments())
            paywallData?.let {
                viewModel.paywallData = it
            }
        } else {
            val paywallData: PaywallData? =
                requireArguments().getParcelable("destination")
            paywallData?.let {
                viewModel.paywallData = it
            }
        }
        // Both log calls run on every onViewCreated, so recreating the view logs the open and
        // screen events again.
        viewModel.paywallRepository.logProOpen(
            viewModel.paywallData?.ref,
            viewModel.planType,
            viewModel.paywallData?.filter
        )
        viewModel.paywallRepository.logScreenEvent(
            viewModel.paywallData?.ref,
            viewModel.planType,
            viewModel.paywallData?.filter
        )
        // Starts the product and billing loading whose results arrive through the flows collected
        // below. The collectors are attached just after this call.
        viewModel.refresh()
        observeBaseEvents()
    }

    /**
     * Launches five independent collectors. Each one restarts when the fragment reaches STARTED
     * and is cancelled when it drops below. collectLatest cancels any unfinished handling of an
     * older value as soon as a new one arrives.
     */
    private fun observeBaseEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.productsStateFlow.collectLatest { paywallProducts ->
                    when (paywallProducts) {
                        is ProductFetchResult.Success -> {
                            // Only the first two products are used. getOrNull turns a missing
                            // index into null, so a one-product result gives a list of one product
                            // and one null.
                            val products = (paywallProducts as ProductFetchResult.Success).productDetailData.products
                            viewModel.productDetailsList = arrayListOf(
                                products.getOrNull(0),
                                products.getOrNull(1)
                            )
                            // Each entry is matched by product id, not by position. Yearly goes to
                            // the first offer and weekly to the second, so for the order [weekly,
                            // yearly] the yearly price still lands in firstOfferDetail. Null or
                            // unmatched entries leave their label unchanged.
                            viewModel.productDetailsList?.forEach {
                                when {
                                    it != null && viewModel.cosplayProducts?.isYearly(it.productId) == true -> {
                                        paywallBinding?.firstOfferDetail?.text =
                                            getString(
                                                R.string.cosplaylib_purchase_product_title,
                                                it.productFormattedPrice,
                                                getString(R.string.cosplaylib_year)
                                            )
                                    }

                                    it != null && viewModel.cosplayProducts?.isWeekly(it.productId) == true -> {
                                        paywallBinding?.secondOfferDetail?.text =
                                            getString(
                                                R.string.cosplaylib_purchase_product_title,
                                                it.productFormattedPrice,
                                                getString(R.string.cosplaylib_week)
                                            )
                                    }

                                    else -> {
                                    }
                                }
                            }

                            // Showing the first offer also matters later: the product-error
                            // collector checks its visibility to decide whether to show the
                            // network error.
                            paywallBinding?.firstOffer?.show()
                            paywallBinding?.secondOffer?.show()
                            paywallBinding?.continueBtn?.text =
                                getString(R.string.cosplaylib_click_here_to_resubscribe)
                            paywallBinding?.circleProgressBarInf?.hide()
                            paywallBinding?.googleError?.hide()
                            paywallBinding?.networkError?.hide()
                            // Hides both error views and brings back the group that the error
                            // paths make invisible.
                            paywallBinding?.errorInvisibleGroup?.show()
                        }
                        else -> Unit
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.purchaseStateFlow.collectLatest { purchaseState ->

                    when (purchaseState) {

                        // A loading state needs no UI change here. Controls are disabled only on
                        // RetryEvent.
                        PaywallEvent.LoadingEvent -> {
                        }

                        // Each first() call suspends until the subscription flow emits. The two
                        // calls read it separately for the id and the token. A newer purchase
                        // event can cancel this block before onPurchaseStarted runs.
                        PaywallEvent.PurchaseStartEvent -> {
                            viewModel.paywallRepository
                                .logPurchaseEvent(
                                    viewModel.paywallData?.ref,
                                    viewModel.planType,
                                    PayBoxInstance.getSubscriptionFlow().first()?.productId,
                                    PayBoxInstance.getSubscriptionFlow().first()?.purchaseToken,
                                    viewModel.remoteConfig.getLtvInUsd().toString(),
                                    viewModel.paywallData?.filter
                                )
                            viewModel.onPurchaseStarted()
                        }

                        // A completed purchase is logged as success. A fragment result is then
                        // sent under a key chosen by ref, and each key is used both as the request
                        // key and as the boolean's bundle key.
                        PaywallEvent.PurchaseRequestEvent -> {
                            viewModel.paywallRepository
                                .logProSuccess(
                                    viewModel.paywallData?.ref,
                                    viewModel.planType,
                                    PayBoxInstance.getSubscriptionFlow().first()?.productId,
                                    PayBoxInstance.getSubscriptionFlow().first()?.purchaseToken,
                                    viewModel.remoteConfig.getLtvInUsd().toString(),
                                    viewModel.paywallData?.filter
                                )
                            // Only the "exportSaveAll" ref gets the SAVE_ALL result. Any other
                            // ref, including null, gets the plain resubscribe result.
                            if (viewModel.paywallData?.ref == "exportSaveAll") {
                                setFragmentResult(
                                    "Fragment_RESULT_HISTORY_RESUB_SAVE_ALL",
                                    bundleOf(
                                        "Fragment_RESULT_HISTORY_RESUB_SAVE_ALL" to true
                                    )
                                )

                            } else {
                                setFragmentResult(
                                    "Fragment_RESULT_HISTORY_RESUB",
                                    bundleOf(
                                        "Fragment_RESULT_HISTORY_RESUB" to true
                                    )
                                )

                            }
                            // The result is set before popping, so the listener receives it once
                            // this dialog leaves the back stack.
                            findNavController().popBackStack()
                        }

                        // Locks input and shows the spinner. Only DismissEvent, or a failed
                        // restore, enables it again.
                        PaywallEvent.RetryEvent -> {
                            disableControls()
                        }

                        // Re-enables input from this collector as well as from the restore
                        // collector, through the shared companion helper.
                        PaywallEvent.DismissEvent -> {
                            // Dismissal of the purchase flow re-enables input disabled by
                            // RetryEvent.
                            enableControls(this@PaywallDialogResubscribeFragment)
                        }

                        else -> Unit
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.restoreStateFlow.collectLatest { paywallPurchaseEvent ->

                    when (paywallPurchaseEvent) {

                        // Idle is the resting state and needs no UI change.
                        PaywallPurchaseEvent.Idle -> {
                        }
                        PaywallPurchaseEvent.RestoreLoading -> {
                            disableControls()
                        }
                        is PaywallPurchaseEvent.RestoreResult -> {
                            // A successful restore sends the same ref-dependent fragment result
                            // and pops, like a completed purchase. This branch does no analytics
                            // logging.
                            if (paywallPurchaseEvent.isSuccessful) {
                                if (viewModel.paywallData?.ref == "exportSaveAll") {
                                    setFragmentResult(
                                        "Fragment_RESULT_HISTORY_RESUB_SAVE_ALL",
                                        bundleOf(
                                            "Fragment_RESULT_HISTORY_RESUB_SAVE_ALL" to true
                                        )
                                    )

                                } else {
                                    setFragmentResult(
                                        "Fragment_RESULT_HISTORY_RESUB",
                                        bundleOf(
                                            "Fragment_RESULT_HISTORY_RESUB" to true
                                        )
                                    )

                                }
                                findNavController().popBackStack()
                            } else {
                                // A failed restore re-enables the controls that RestoreLoading disabled.
                                enableControls(this@PaywallDialogResubscribeFragment)
                            }
                        }
                    }
                }
            }
        }

        // Whenever billing reports an error, the offers area becomes invisible but keeps its
        // layout space. The store error is shown instead of the network error, and the button text
        // becomes retry.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.billingStatusFlow.collectLatest { status ->
                    if (status == Status.ERROR) {
                        paywallBinding?.circleProgressBarInf?.hide()
                        paywallBinding?.continueBtn?.text =
                            getString(R.string.retry)
                        paywallBinding?.googleError?.show()
                        paywallBinding?.networkError?.hide()
                        paywallBinding?.errorInvisibleGroup?.invisible()
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A product error always stops the spinner and sets the retry text, but it chooses
                // the error view based on other state.
                viewModel.productsStatusFlow.collectLatest { status ->
                    if (status == Status.ERROR) {
                        paywallBinding?.circleProgressBarInf?.hide()
                        paywallBinding?.continueBtn?.text =
                            getString(R.string.retry)
                        // The current billing status wins. If billing has also failed, the store
                        // error is shown, exactly as the billing collector does.
                        if (viewModel.billingStatusFlow.value == Status.ERROR) {
                            paywallBinding?.googleError?.show()
                            paywallBinding?.networkError?.hide()
                            paywallBinding?.errorInvisibleGroup?.invisible()
                        } else if (paywallBinding?.firstOffer?.isViewShown() == false) {
                            paywallBinding?.googleError?.hide()
                            paywallBinding?.networkError?.show()
                            paywallBinding?.errorInvisibleGroup?.show()
                        }
                    }
                }
            }
        }
    }
}
