/*
 * Shows a single yearly special-offer paywall: it reads the PaywallData argument, logs open and
 * screen events, asks the fragment-scoped view model to refresh, and then renders what the view
 * model's flows emit. Each flow is collected by its own coroutine while the view is at least
 * STARTED. Product results fill in the offer texts, and status errors switch between the store
 * error and network error views. Purchase and restore events lock or unlock the controls. A
 * finished purchase, a successful yearly restore or a back press hands control to the
 * activity-scoped view model by turning a pending Listen state into Dismissed.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewmodel.InitializerViewModelFactory
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.databinding.FragmentPaywallUpgradeDialogBinding
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.isViewVisible
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductFetchResult
import paywallevent.PaywallEvent as AppPaywallEvent
import paywallevent.PaywallPurchaseEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import paywall.events.PaywallEvent

class PaywallUpgradeFragment : BaseFragment<FragmentPaywallUpgradeDialogBinding>() {

    /**
     * Built through an initializer factory and owned by this fragment, so paywallData, planType
     * and the product lists live only as long as this screen.
     */
    override val viewModel: PaywallDialogViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(PaywallDialogViewModel.getInitializer()),
        )[PaywallDialogViewModel::class.java]
    }
    /**
     * Shared with the activity; only its state2 value is read and written here, to report that the
     * paywall is finished.
     */
    private val sharedViewModel by activityViewModels<CosplayViewModel>()

    override fun createBinding(): FragmentPaywallUpgradeDialogBinding {
        return FragmentPaywallUpgradeDialogBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner and created enabled, so while the
        // fragment is STARTED a back press runs only this handler. It logs the back event and
        // updates the shared state, and it does not pop anything itself.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.paywallRepository.logProBack(viewModel.paywallData?.ref, viewModel.planType, viewModel.paywallData?.filter)

                    checkSharedState()
                }
            },
        )
    }

    /**
     * Only a Listen state changes, and it becomes Dismissed carrying the same identifier. Loaded,
     * Dismissed and every other state are left as they are, so calling this twice has no further
     * effect.
     */
    private fun checkSharedState() {
        val event = sharedViewModel.state2.value
        if (event != PaywallEvent.Loaded && event !is PaywallEvent.Dismissed) {
            if (event is PaywallEvent.Listen) {
                sharedViewModel.state2.value = PaywallEvent.Dismissed(event.identifier)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set before anything else so that back handling is allowed as soon as the screen is up.
        viewModel.isBackButtonClickable = true

        // load gift image
        binding?.paywallImagePacket?.let { imageView ->
            Glide.with(requireContext())
                .load(R.drawable.gift)
                .into(imageView)
        }

        // Assigned before the log calls below because every log passes planType.
        viewModel.planType = "yearlySpecialOffer"

        // set first item as selected
        binding?.firstRadio?.isChecked = true

        // Above API 33 the class-typed getParcelable overload is used, otherwise the untyped one.
        // If the argument is missing, paywallData keeps its current value and the logs receive
        // null ref and filter.
        if (Build.VERSION.SDK_INT > 33) {
            val sp = requireArguments().getParcelable("destination", PaywallData::class.java)
            sp?.let {
                viewModel.paywallData = sp
            }
        } else {
            val sp = requireArguments().getParcelable<PaywallData>("destination")
            sp?.let {
                viewModel.paywallData = sp
            }
        }

        viewModel.paywallRepository.logProOpen(viewModel.paywallData?.ref, viewModel.planType, viewModel.paywallData?.filter)
        viewModel.paywallRepository.logScreenEvent(viewModel.paywallData?.ref, viewModel.planType, viewModel.paywallData?.filter)

        // The refresh is requested before the collectors start. Values it produces are still
        // rendered once the coroutines below reach STARTED, as long as the flows keep their latest
        // value.
        viewModel.refresh()

        observeBillingStatus()
        observeRestoreState()
        observeProductsStatus()
        observePurchaseState()
        observeProductsState()
    }

    /**
     * Only Success is handled, and the product texts are updated only for an id that
     * cosplayProducts reports as yearly or weekly. Each Success also shows the offer, restores the
     * continue label and clears the spinner and both error views, undoing an earlier error state.
     */
    private fun observeProductsState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.productsStateFlow.collectLatest { event ->
                    when (event) {
                        is ProductFetchResult.Success -> {
                            // getOrNull pads the list to exactly two entries, so with zero or one
                            // products the missing slots are null and are skipped in the loop
                            // below.
                            viewModel.productDetailsList = arrayListOf(event.productDetailData.products.getOrNull(0), event.productDetailData.products.getOrNull(1))
                            viewModel.productDetailsList?.let { productDetailsList ->
                                for ((i, productDetail) in productDetailsList.withIndex()) {
                                    if (productDetail != null && viewModel.cosplayProducts?.isYearly(productDetail.productId) == true) {
                                        val rawPrice = productDetail
                                        // yearly price spread over 52 weeks, converted from micros
                                        val weekly = (productDetail.priceAmountMicros / 52.0 / 1000000.0)
                                        // Worked example: 49,990,000 micros / 52 / 1,000,000 ≈
                                        // 0.9613, formatted as "0.96". String.format without a
                                        // locale uses the device default, so the separator may be
                                        // a comma.
                                        val format = String.format("%.2f", weekly)
                                        // The displayed text is productFormattedPrice followed
                                        // directly by the formatted weekly number, then joined
                                        // with the week label by the dash separator string.
                                        val calculatedYearlyWeekPrice =
                                            (rawPrice.productFormattedPrice + format)
                                        binding?.firstOfferExp?.text = getString(R.string.cosplaylib_dash_seperator_space, calculatedYearlyWeekPrice, getString(R.string.cosplaylib_week))
                                    } else if (productDetail != null && viewModel.cosplayProducts?.isWeekly(productDetail.productId) == true) {
                                        // The weekly product's productRawData and the week label
                                        // are struck through as a whole, so the full string range
                                        // from 0 to its length is spanned.
                                        val spannableString = SpannableStringBuilder(getString(R.string.cosplaylib_dash_seperator_space, productDetail.productRawData, getString(R.string.cosplaylib_week)))

                                        // Apply StrikethroughSpan to the entire string
                                        spannableString.setSpan(
                                            StrikethroughSpan(),
                                            0,
                                            spannableString.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                                        )
                                        binding?.firstOfferDetail?.text = spannableString
                                    }
                                }
                            }

                            binding?.firstOffer?.show()
                            binding?.continueBtn?.text = getString(R.string.cosplaylib_btn_continue)
                            binding?.circleProgressBarInf?.hide()
                            binding?.googleError?.hide()
                            binding?.networkError?.hide()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * collectLatest cancels the handling of an event still suspended in first() when a newer event
     * arrives, so a log call may be skipped.
     */
    private fun observePurchaseState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.purchaseStateFlow.collectLatest { event ->
                    if (event == AppPaywallEvent.DismissEvent) {
                        enableViews()
                    } else if (event == AppPaywallEvent.LoadingEvent) {
                        // nothing to do while loading
                    } else if (event == AppPaywallEvent.PurchaseStartEvent) {
                        // first() suspends until the subscription flow has a value and is called
                        // twice, once for the product id and once for the token.
                        viewModel.paywallRepository.logPurchaseEvent(
                            viewModel.paywallData?.ref,
                            viewModel.planType,
                            PayBoxInstance.getSubscriptionFlow().first()?.productId,
                            PayBoxInstance.getSubscriptionFlow().first()?.purchaseToken,
                            viewModel.remoteConfig.getLtvInUsd().toString(),
                            viewModel.paywallData?.filter,
                        )
                        // Called after the purchase log so the view model can move on from the
                        // start event.
                        viewModel.onPurchaseStarted()
                    } else if (event == AppPaywallEvent.RetryEvent) {
                        // Retry locks the controls and shows the spinner until a dismiss or
                        // completed purchase event unlocks them.
                        disableViews()
                    } else if (event == AppPaywallEvent.PurchaseRequestEvent) {
                        viewModel.paywallRepository.logProSuccess(
                            viewModel.paywallData?.ref,
                            viewModel.planType,
                            PayBoxInstance.getSubscriptionFlow().first()?.productId,
                            PayBoxInstance.getSubscriptionFlow().first()?.purchaseToken,
                            viewModel.remoteConfig.getLtvInUsd().toString(),
                            viewModel.paywallData?.filter,
                        )
                        enableViews()

                        // After a completed purchase the shared state is set to dismissed, closing
                        // the paywall for the listener.
                        checkSharedState()
                    }
                }
            }
        }
    }

    /**
     * Restore locks the controls while loading. A successful restore closes the paywall only if
     * the current subscription is yearly. A failure, a missing product catalogue or a non-yearly
     * subscription leaves the screen open with controls re-enabled.
     */
    private fun observeRestoreState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.restoreStateFlow.collectLatest { event ->
                    if (event == PaywallPurchaseEvent.Idle) {
                        // nothing to do
                    } else if (event == PaywallPurchaseEvent.RestoreLoading) {
                        disableViews()
                    } else if (event is PaywallPurchaseEvent.RestoreResult) {
                        if (!event.isSuccessful) {
                            enableViews()
                        } else {
                            val products = viewModel.cosplayProducts
                            if (products == null) {
                                enableViews()
                            } else if (products.isYearly(PayBoxInstance.getSubscriptionFlow().first()?.productId)) {
                                checkSharedState()
                            } else {
                                enableViews()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A billing client error always wins: the store error view is shown and the network one
     * hidden, and the button becomes a retry.
     */
    private fun observeBillingStatus() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.billingStatusFlow.collectLatest { status ->
                    if (status == Status.ERROR) {
                        binding?.circleProgressBarInf?.hide()
                        binding?.continueBtn?.text = getString(R.string.retry)
                        binding?.googleError?.show()
                        binding?.networkError?.hide()
                    }
                }
            }
        }
    }

    /**
     * When products fail but billing is fine, the network error is shown only if the offer is not
     * visible, so an already rendered offer stays in place. A null binding makes the comparison
     * false and changes nothing.
     */
    private fun observeProductsStatus() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.productsStatusFlow.collectLatest { status ->
                    if (status == Status.ERROR) {
                        binding?.circleProgressBarInf?.hide()
                        binding?.continueBtn?.text = getString(R.string.retry)
                        if (viewModel.billingStatusFlow.value == Status.ERROR) {
                            binding?.googleError?.show()
                            binding?.networkError?.hide()
                        } else {
                            if (binding?.firstOffer?.isViewVisible() == false) {
                                binding?.googleError?.hide()
                                binding?.networkError?.show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The exact inverse of disableViews, and it also hides the spinner.
     */
    private fun enableViews() {
        binding?.apply {
            continueBtnHolder.isEnabled = true
            continueBtnHolder.isClickable = true
            firstOffer.isEnabled = true
            cancelImage.isEnabled = true
            circleProgressBarInf.hide()
            termsofuse.isEnabled = true
            restore.isEnabled = true
            privacyPolicy.isEnabled = true
        }
    }

    /**
     * Public, unlike enableViews. The continue holder loses both enabled and clickable state so
     * taps on it are ignored while an operation runs.
     */
    fun disableViews() {
        binding?.apply {
            continueBtnHolder.isEnabled = false
            continueBtnHolder.isClickable = false
            firstOffer.isEnabled = false
            cancelImage.isEnabled = false
            circleProgressBarInf.show()
            termsofuse.isEnabled = false
            restore.isEnabled = false
            privacyPolicy.isEnabled = false
        }
    }
}
