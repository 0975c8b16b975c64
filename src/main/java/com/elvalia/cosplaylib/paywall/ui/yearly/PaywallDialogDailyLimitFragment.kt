/*
 * Shows a full-screen translucent paywall dialog for the daily-limit upgrade. onViewCreated loads
 * paywall data from the arguments into the view model, logs the open and calls refresh. It then
 * starts five collectors whose handlers live in the sibling observer files. Those handlers drive
 * the screen through showLoading and the companion hideLoading, which set the same controls in
 * opposite directions. Back presses and completed purchases both leave through navigateUp.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.viewmodel.InitializerViewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.databinding.FragmentPaywallUpgradeDailylimitBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallArgs
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.launch

class PaywallDialogDailyLimitFragment : BaseDialogFragment<ViewBinding>() {

    override val viewModel: PaywallDialogViewModel by lazy {
        ViewModelProvider(this, InitializerViewModelFactory(PaywallDialogViewModel.getInitializer()))
            .get(PaywallDialogViewModel::class.java)
    }

    override fun createBinding(): ViewBinding = FragmentPaywallUpgradeDailylimitBinding.inflate(layoutInflater)

    /**
     * Locks the purchase controls while work is pending: the button holder and try-later are
     * disabled and the spinner is shown. A null binding, when the view is not created or is
     * already destroyed, is skipped.
     */
    fun showLoading() {
        (binding as FragmentPaywallUpgradeDailylimitBinding?)?.apply {
            continueBtnHolder.apply {
                isEnabled = false
                isClickable = false
            }
            tryLater.isEnabled = false
            circleProgressBarInf.show()
        }
    }

    companion object {
        const val defaultValue = 0
        /**
         * Undoes showLoading. Because it lives in the companion, callers pass the fragment
         * explicitly, and a null binding is skipped the same way.
         */
        fun hideLoading(fragment: PaywallDialogDailyLimitFragment) {
            (fragment.binding as FragmentPaywallUpgradeDailylimitBinding?)?.apply {
                continueBtnHolder.apply {
                    isEnabled = true
                    isClickable = true
                }
                tryLater.isEnabled = true
                circleProgressBarInf.hide()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the callback goes away when the
        // fragment is destroyed. It is enabled from the start and takes every back press while it
        // is registered.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Logged before navigating. If paywallData is still unset, ref and filter go
                    // out as null.
                    viewModel.paywallRepository.logProBack(viewModel.paywallData?.ref, viewModel.planType, viewModel.paywallData?.filter)
                    findNavController().navigateUp()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog builds the dialog, or the translucent,
        // title-less theme is not applied.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before the dialog's content is set, so it happens
        // right after creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setTrialEnabled(true)
        viewModel.planType = "upgradeSteps"

        // Above TIRAMISU the destination is read through PaywallArgs; otherwise it is the
        // Parcelable under "destination". In both branches a missing value leaves paywallData as
        // it was.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            val destination = PaywallArgs.getDestination(requireArguments())
            if (destination != null) {
                viewModel.paywallData = destination
            }
        } else {
            val destination = requireArguments().getParcelable<PaywallData>("destination")
            if (destination != null) {
                viewModel.paywallData = destination
            }
        }

        // The plan type set above is already in place, so both open events carry "upgradeSteps".
        viewModel.paywallRepository.logProOpen(viewModel.paywallData?.ref, viewModel.planType, viewModel.paywallData?.filter)
        viewModel.paywallRepository.logScreenEvent(viewModel.paywallData?.ref, viewModel.planType, viewModel.paywallData?.filter)
        viewModel.refresh()
        // Each collector uses repeatOnLifecycle(STARTED), so none handles events before the
        // fragment starts. Each is cancelled on stop and restarted on the next start.
        lifecycleScope.launch { observeBillingStatus() }
        lifecycleScope.launch { observeProductsStatus() }
        lifecycleScope.launch { observeProducts() }
        lifecycleScope.launch { observePaywallEvents() }
        lifecycleScope.launch { observePurchaseEvents() }
    }
}
