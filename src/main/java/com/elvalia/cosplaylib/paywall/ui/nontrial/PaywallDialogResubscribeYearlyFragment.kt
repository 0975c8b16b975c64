/*
 * Hosts the resubscribe paywall as a full-screen dialog backed by a PaywallDialogViewModel scoped
 * to this fragment. When its view is created, it sets up the view model for a non-trial plan,
 * loads the PaywallData argument, logs the open and screen events and calls refresh. The observe,
 * collect and handle extensions in this package turn the view model's flows into binding updates.
 * They call disableControls and enableControls to lock and unlock the inputs around purchases and
 * restores. A back press logs a back event and then navigates up.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.InitializerViewModelFactory
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.databinding.FragmentPaywallResubsYearlyBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallArgs
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

class PaywallDialogResubscribeYearlyFragment :
    BaseDialogFragment<FragmentPaywallResubsYearlyBinding>() {

    /**
     * Built on first access from PaywallDialogViewModel.getInitializer() and scoped to this fragment,
     * so it survives configuration changes but not the fragment itself.
     */
    override val viewModel: PaywallDialogViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(PaywallDialogViewModel.getInitializer())
        )[PaywallDialogViewModel::class]
    }

    override fun createBinding(): FragmentPaywallResubsYearlyBinding {
        return FragmentPaywallResubsYearlyBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed; it is enabled from the start, and it replaces the dispatcher's
        // default back handling while registered.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.paywallRepository.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.planType,
                        viewModel.paywallData?.filter,
                    )
                    // Navigates up only after the back event is logged, so the log still reads
                    // this fragment's view model.
                    findNavController().navigateUp()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A DialogFragment style must be set before its dialog is created, which is why this runs
        // in onCreate and not later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Trial mode and planType are set before the logging below, because every log call reads
        // planType; both are set again each time the view is recreated.
        viewModel.setTrialEnabled(false)
        viewModel.planType = "resubscribePaywall"
        // Above API 33 the destination is read through PaywallArgs.getDestination, and at 33 or
        // below through getParcelable with the key "destination"; a missing argument leaves
        // paywallData unchanged, so the logs may receive null ref and filter.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            PaywallArgs.getDestination(requireArguments())?.let {
                viewModel.paywallData = it
            }
        } else {
            requireArguments().getParcelable<PaywallData?>("destination")?.let {
                viewModel.paywallData = it
            }
        }
        // Runs on every view creation, so a recreated view logs the open and screen events again.
        viewModel.paywallRepository.logProOpen(
            viewModel.paywallData?.ref,
            viewModel.planType,
            viewModel.paywallData?.filter,
        )
        viewModel.paywallRepository.logScreenEvent(
            viewModel.paywallData?.ref, viewModel.planType, viewModel.paywallData?.filter
        )
        // Called last, once paywallData and planType are in place.
        viewModel.refresh()
    }

    /**
     * Locks every input and shows the spinner; continueBtnHolder also loses clickability, not just
     * its enabled state. With a null binding, such as after the view is destroyed, nothing
     * happens.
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
            termsOfUse.isEnabled = false
            restore.isEnabled = false
            privacyPolicy.isEnabled = false
        }
    }

    companion object {
        /**
         * Undoes disableControls field by field and hides the spinner; it takes the fragment
         * explicitly but reaches the binding through with. A control added to disableControls must
         * also be added here, or it stays locked.
         */
        fun enableControls(baseDialogFragment: PaywallDialogResubscribeYearlyFragment) {
            with(baseDialogFragment) {
                binding?.apply {
                    continueBtnHolder.isEnabled = true
                    continueBtnHolder.isClickable = true
                    customSwitch.isEnabled = true
                    secondOffer.isEnabled = true
                    firstOffer.isEnabled = true
                    cancelImage.isEnabled = true
                    circleProgressBarInf.hide()
                    termsOfUse.isEnabled = true
                    restore.isEnabled = true
                    privacyPolicy.isEnabled = true
                }
            }
        }
    }
}
