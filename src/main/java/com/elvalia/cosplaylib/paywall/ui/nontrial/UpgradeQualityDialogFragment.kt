/*
 * Shows a full-screen paywall dialog for a yearly quality upgrade, with trials turned off and
 * state kept in a fragment-scoped PaywallDialogViewModel. onViewCreated reads the paywall data
 * from the arguments, logs open and screen events, asks the view model to refresh, and then starts
 * five collectors that run only while the fragment is at least STARTED. Product results fill the
 * two offer labels, billing and product errors switch the layout into an error state, and purchase
 * and restore events lock or unlock the controls. A finished purchase, or a restored active
 * non-trial subscription, posts true under "Fragment_QUALITY_RESULT" and navigates up.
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
import app.res2.StringIds
import res.StyleIds
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.databinding.FragmentUpgradeQualityDialogBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallArgs
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.uimodule.extensions.hideGroup
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.isViewShown
import com.elvalia.cosplaylib.uimodule.extensions.showView
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.product.ProductFetchResult
import paywallevent.PaywallEvent
import paywallevent.PaywallPurchaseEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class UpgradeQualityDialogFragment : BaseDialogFragment<FragmentUpgradeQualityDialogBinding>() {

    /**
     * Built lazily on first access and scoped to this fragment through ViewModelProvider(this), so
     * paywallData and planType set here live as long as this fragment's ViewModelStore.
     */
    override val viewModel: PaywallDialogViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(PaywallDialogViewModel.getInitializer())
        )[PaywallDialogViewModel::class.java]
    }

    companion object {
        /**
         * Passed to setStyle as the style argument; 0 is the value of DialogFragment.STYLE_NORMAL.
         */
        const val defaultFlag = 0
    }

    override fun createBinding() = FragmentUpgradeQualityDialogBinding.inflate(layoutInflater)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is the lifecycle owner, so the callback is removed when the fragment is
        // destroyed. It is enabled from the start (true), so it replaces the default back action.
        // It logs the back event and then navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The values are read when back is pressed, not when the callback is
                    // registered, so it sees the paywallData set later in onViewCreated. If no
                    // destination was passed, ref and filter are null.
                    viewModel.paywallRepository.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.planType,
                        viewModel.paywallData?.filter
                    )
                    findNavController().navigateUp()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created in onCreateDialog, which is why it is
        // called in onCreate.
        setStyle(defaultFlag, StyleIds.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Trials are turned off and planType is fixed before any logging, so every event from this
        // screen carries "upgradeQualityYearly".
        viewModel.setTrialEnabled(false)
        viewModel.planType = "upgradeQualityYearly"
        // On API 34 and newer (SDK_INT > 33) the data comes from PaywallArgs.getDestination. Older
        // versions use the deprecated untyped getParcelable with the key "destination". In both
        // cases a null result leaves viewModel.paywallData unchanged, and requireArguments throws
        // if the fragment has no arguments.
        if (Build.VERSION.SDK_INT > 33) {
            val destinationArgs = PaywallArgs.getDestination(requireArguments())
            destinationArgs?.let { viewModel.paywallData = it }
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<PaywallData>("destination")?.let {
                viewModel.paywallData = it
            }
        }
        // Logged only after paywallData is assigned, so ref and filter are filled in whenever a
        // destination was supplied.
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
        viewModel.refresh()
        observeBaseEvents()
    }

    private fun observeBaseEvents() {
        // Each observer gets its own coroutine because repeatOnLifecycle suspends until the
        // lifecycle is destroyed. Called one after another in a single coroutine, only the first
        // would ever collect.
        lifecycleScope.launch { observeProductsState() }
        lifecycleScope.launch { observePaywallEvents() }
        lifecycleScope.launch { observePaywallPurchaseEvents() }
        lifecycleScope.launch { observeBillingStatus() }
        lifecycleScope.launch { observeProductsStatus() }
    }

    private suspend fun observeProductsState() {
        // repeatOnLifecycle cancels collection when the fragment drops below STARTED and restarts
        // it when it comes back. collectLatest cancels the work for an older value as soon as a
        // newer one arrives.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.productsStateFlow.collectLatest { productFetchResult ->
                if (productFetchResult is ProductFetchResult.Success) {
                    // Only the first two products are kept. getOrNull puts null in any missing
                    // slot, so a single-product result gives [p0, null].
                    viewModel.productDetailsList = arrayListOf(
                        productFetchResult.productDetailData.products.getOrNull(0),
                        productFetchResult.productDetailData.products.getOrNull(1)
                    )
                    // A yearly product fills the first label and a weekly product fills the
                    // second; any other product is skipped. If both products are yearly, the
                    // second one overwrites the first label.
                    viewModel.productDetailsList?.forEach { productDetail ->
                        if (productDetail != null && viewModel.cosplayProducts?.isYearly(productDetail.productId) == true) {
                            binding?.firstOfferDetail?.text = getString(
                                StringIds.cosplaylib_purchase_product_title,
                                productDetail.productFormattedPrice,
                                getString(StringIds.cosplaylib_year)
                            )
                        } else if (productDetail != null && viewModel.cosplayProducts?.isWeekly(productDetail.productId) == true) {
                            binding?.secondOfferDetail?.text = getString(
                                StringIds.cosplaylib_purchase_product_title,
                                productDetail.productFormattedPrice,
                                getString(StringIds.cosplaylib_week)
                            )
                        }
                    }
                    // Both offer layouts are shown even if one label was never filled. The
                    // visibility of firstOfferLayout later decides whether observeProductsStatus
                    // shows the network error.
                    binding?.firstOfferLayout?.showView()
                    binding?.secondOfferLayout?.showView()
                    binding?.continueButton?.text = getString(StringIds.cosplaylib_btn_continue)
                    binding?.progressIndicator?.hideView()
                    binding?.googleErrorView?.hideView()
                    binding?.networkErrorText?.hideView()
                    binding?.errorInvisibleGroup?.showView()
                }
            }
        }
    }

    private suspend fun observePaywallEvents() {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.purchaseStateFlow.collectLatest { paywallEvent ->
                when (paywallEvent) {
                    // DismissEvent unlocks the controls. LoadingEvent needs no change.
                    PaywallEvent.DismissEvent -> {
                        enableControls()
                    }

                    PaywallEvent.LoadingEvent -> {
                    }

                    PaywallEvent.PurchaseStartEvent -> {
                        // Logged before onPurchaseStarted. Both ids come from the subscription flow's
                        // first value at this moment, and are null if the flow completes without
                        // emitting.
                        viewModel.paywallRepository.logPurchaseEvent(
                            viewModel.paywallData?.ref,
                            viewModel.planType,
                            PayBoxInstance.subscriptionFlow.firstOrNull()?.productId,
                            PayBoxInstance.subscriptionFlow.firstOrNull()?.purchaseToken,
                            viewModel.remoteConfig.getLtvInUsd().toString(),
                            viewModel.paywallData?.filter
                        )
                        viewModel.onPurchaseStarted()
                    }

                    // RetryEvent locks the controls and shows the progress indicator until a later
                    // event unlocks them.
                    PaywallEvent.RetryEvent -> {
                        disableControls()
                    }

                    PaywallEvent.PurchaseRequestEvent -> {
                        // firstOrNull suspends until the subscription flow emits. Because of
                        // collectLatest, a newer purchase event cancels this handler before the
                        // result is posted.
                        viewModel.paywallRepository.logProSuccess(
                            viewModel.paywallData?.ref,
                            viewModel.planType,
                            PayBoxInstance.subscriptionFlow.firstOrNull()?.productId,
                            PayBoxInstance.subscriptionFlow.firstOrNull()?.purchaseToken,
                            viewModel.remoteConfig.getLtvInUsd().toString(),
                            viewModel.paywallData?.filter
                        )
                        enableControls()
                        // The result key and the bundle key are the same string, and the value is
                        // always true. This is the success signal for whoever listens for the
                        // result.
                        setFragmentResult(
                            "Fragment_QUALITY_RESULT",
                            bundleOf(Pair("Fragment_QUALITY_RESULT", true))
                        )
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }

    private suspend fun observePaywallPurchaseEvents() {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.restoreStateFlow.collectLatest { paywallPurchaseEvent ->
                when (paywallPurchaseEvent) {
                    PaywallPurchaseEvent.RestoreLoading -> {
                        disableControls()
                    }

                    PaywallPurchaseEvent.Idle -> {
                    }

                    is PaywallPurchaseEvent.RestoreResult -> {
                        // first() suspends until the subscription flow emits and throws
                        // NoSuchElementException if the flow completes empty. Inside apply,
                        // isActive() and subStatusType belong to that subscription value.
                        PayBoxInstance.subscriptionFlow.first().apply {
                            // Any other outcome (inactive, not SubscriptionStatusData, or a trial)
                            // only unlocks the controls and leaves the user on the paywall.
                            if (isActive()) {
                                if (this is SubscriptionData.SubscriptionStatusData) {
                                    // A restored subscription only counts when it is not a trial
                                    if (subStatusType != SubStatusType.TRIAL) {
                                        setFragmentResult(
                                            "Fragment_QUALITY_RESULT",
                                            bundleOf(Pair("Fragment_QUALITY_RESULT", true))
                                        )
                                        findNavController().navigateUp()
                                        // Returns from the lambda for this event only; collection
                                        // keeps running for later restore events.
                                        return@collectLatest
                                    } else {
                                        enableControls()
                                    }
                                } else {
                                    enableControls()
                                }
                            } else {
                                enableControls()
                            }
                        }
                    }
                }
            }
        }
    }

    private suspend fun observeBillingStatus() {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.billingStatusFlow.collectLatest { billingStatus ->
                when (billingStatus) {
                    // A billing error always wins: the Google error view is shown, the network
                    // text is hidden, and the continue button reads retry. LOADING and SUCCESS
                    // change nothing here.
                    Status.ERROR -> {
                        binding?.progressIndicator?.hideView()
                        binding?.continueButton?.text = getString(StringIds.retry)
                        binding?.googleErrorView?.showView()
                        binding?.networkErrorText?.hideView()
                        binding?.errorInvisibleGroup?.hideGroup()
                    }

                    Status.LOADING -> {
                    }

                    Status.SUCCESS -> {}
                }
            }
        }
    }

    private suspend fun observeProductsStatus() {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.productsStatusFlow.collectLatest { billingStatus ->
                when (billingStatus) {
                    // A product error shows the Google error layout while billing is also in
                    // ERROR. Otherwise it shows the network error only if the offers have not been
                    // shown yet. Example: billing SUCCESS, product ERROR and offers still hidden
                    // gives the network error text. The same error after products loaded keeps the
                    // offers on screen.
                    Status.ERROR -> {
                        binding?.progressIndicator?.hideView()
                        binding?.continueButton?.text = getString(StringIds.retry)
                        if (viewModel.billingStatusFlow.value == Status.ERROR) {
                            binding?.googleErrorView?.showView()
                            binding?.networkErrorText?.hideView()
                            binding?.errorInvisibleGroup?.hideGroup()
                        } else if (binding?.firstOfferLayout?.isViewShown() == false) {
                            binding?.googleErrorView?.hideView()
                            binding?.networkErrorText?.showView()
                            binding?.errorInvisibleGroup?.showView()
                        }
                    }

                    Status.LOADING -> {
                    }

                    Status.SUCCESS -> {}
                }
            }
        }
    }

    /**
     * Mirrors disableControls, including hiding the progress indicator. The continue holder resets
     * both isEnabled and isClickable. Nothing happens if binding is null.
     */
    private fun enableControls() {
        binding?.apply {
            continueButtonHolder.apply {
                isEnabled = true
                isClickable = true
            }
            customSwitch.isEnabled = true
            secondOfferLayout.isEnabled = true
            firstOfferLayout.isEnabled = true
            cancelImage.isEnabled = true
            progressIndicator.hideView()
            termsOfUseText.isEnabled = true
            restoreText.isEnabled = true
            privacyPolicyText.isEnabled = true
        }
    }

    /**
     * Locks every interactive view, including the cancel image, so the user cannot start a second
     * purchase or restore or leave while one is running, and shows the progress indicator.
     */
    private fun disableControls() {
        binding?.apply {
            continueButtonHolder.apply {
                isEnabled = false
                isClickable = false
            }
            customSwitch.isEnabled = false
            secondOfferLayout.isEnabled = false
            firstOfferLayout.isEnabled = false
            cancelImage.isEnabled = false
            progressIndicator.showView()
            termsOfUseText.isEnabled = false
            restoreText.isEnabled = false
            privacyPolicyText.isEnabled = false
        }
    }
}
