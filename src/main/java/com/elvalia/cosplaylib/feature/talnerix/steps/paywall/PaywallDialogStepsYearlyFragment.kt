/*
 * Shows a full-screen yearly paywall dialog backed by a fragment-scoped PaywallDialogViewModel.
 * When the view is created, it sets the plan type and loads PaywallData from the "destination"
 * argument. It then logs open and screen events through the view model's repository, refreshes the
 * view model and starts observing base events. A back press logs a back event before navigating
 * up. disableControls and enableControls act on one set of controls: the first locks them and
 * shows the progress indicator, and the second undoes both. putStrings picks the header,
 * description and button text from the current subscription state.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.viewmodel.InitializerViewModelFactory
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.databinding.FragmentPaywallYearlyStepsDialogBinding
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PaywallDialogStepsYearlyFragment : BaseDialogFragment<FragmentPaywallYearlyStepsDialogBinding>() {

    override fun createBinding(): FragmentPaywallYearlyStepsDialogBinding {
        return FragmentPaywallYearlyStepsDialogBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this fragment by its own provider and factory, so it is separate from the
     * activity-scoped sharedViewModel and is built on first access.
     */
    override val viewModel: PaywallDialogViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(PaywallDialogViewModel.getInitializer())
        )[PaywallDialogViewModel::class.java]
    }
    internal val sharedViewModel by activityViewModels<CosplayViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as lifecycle owner removes the callback when the fragment is
        // destroyed, and true makes it intercept back presses from the start.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // ref and filter are null here if no PaywallData reached the view model.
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
        // Runs in onCreate, before the dialog is built, so the full-screen style applies.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding
            ?.premiumExp
            ?.setText(
                getString(
                    R.string.cosplaylib_go_viral_cosplay,
                    getString(R.string.cosplaylib_app_identifier)
                )
            )

        viewModel.setTrialEnabled(false)
        // Set before both log calls below so they carry this plan type.
        viewModel.planType = "aiAvatarPaywall"
        // Uses the class-typed getParcelable overload only on API 34 and above, and the untyped
        // call below that. requireArguments throws if the fragment has no arguments.
        val paywallData: PaywallData? = if (Build.VERSION.SDK_INT > 33) {
            requireArguments().getParcelable("destination", PaywallData::class.java)
        } else {
            requireArguments().getParcelable<PaywallData>("destination")
        }
        // A missing argument leaves any PaywallData the view model already holds in place instead
        // of clearing it.
        paywallData?.let { viewModel.paywallData = it }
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
        // Launched in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed, not just when its view is.
        lifecycleScope.launch { observeBaseEventsWhenStarted() }
    }

    /**
     * Toggles the same views as enableControls, so a control added to one must be added to the
     * other. Does nothing while the binding is null.
     */
    fun disableControls() {
        binding?.run {
            continueBtnHolder.isEnabled = false
            continueBtnHolder.isClickable = false
            customSwitch.isEnabled = false
            secondOffer.isEnabled = false
            firstOffer.isEnabled = false
            cancelImage.isEnabled = false
            circleProgressBarInf.showView()
            termsofuse.isEnabled = false
            proCreate.isEnabled = false
            premiumExp.isEnabled = false
        }
    }

    fun putStrings() {
        // viewLifecycleOwner throws when there is no view, so this must only be called while the
        // view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            // first takes a single value, suspending until the flow emits. The text therefore
            // reflects the state at call time and does not follow later changes.
            val subscriptionData = PayBoxInstance.subscriptionFlow.first()
            // A null subscription counts as inactive and gets the default text.
            if (subscriptionData?.isActive() == true) {
                binding?.privacyPolicy?.text = getString(R.string.cosplaylib_upgrade_aiavatar_title)
                binding?.premiumExp?.text = getString(R.string.cosplaylib_upgrade_aiavatar_desc)
                binding?.continueBtn?.text = getString(R.string.cosplaylib_upgrade_aiavatar)
            } else {
                binding?.privacyPolicy?.text = getString(R.string.cosplaylib_infinite_versions_of_you)
                binding?.premiumExp?.text = getString(
                    R.string.cosplaylib_go_viral_cosplay,
                    getString(R.string.cosplaylib_app_identifier)
                )
                binding?.continueBtn?.text = getString(R.string.cosplaylib_btn_continue)
            }
        }
    }

    companion object {
        /**
         * JvmStatic makes this a static method for Java callers. Being in the companion, it takes
         * the fragment as a parameter.
         */
        @JvmStatic
        fun enableControls(fragment: PaywallDialogStepsYearlyFragment) {
            fragment.binding?.run {
                continueBtnHolder.isEnabled = true
                continueBtnHolder.isClickable = true
                customSwitch.isEnabled = true
                secondOffer.isEnabled = true
                firstOffer.isEnabled = true
                cancelImage.isEnabled = true
                circleProgressBarInf.hideView()
                termsofuse.isEnabled = true
                proCreate.isEnabled = true
                premiumExp.isEnabled = true
            }
        }
    }
}
