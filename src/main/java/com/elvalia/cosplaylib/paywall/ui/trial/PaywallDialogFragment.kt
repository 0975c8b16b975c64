/*
 * Hosts the full-screen paywall dialog. It reads the paywall arguments into the view model, logs
 * the open and screen events, and provides the helpers that the observer classes call to lock or
 * unlock the controls and to close with a result. Each helper goes through the nullable binding
 * and does nothing when it is null. Closing always navigates up, but first posts a home result for
 * the "onboarding" and "sessionStart" refs. On dismiss, a listening shared paywall state is moved
 * to Dismissed.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.InitializerViewModelFactory
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.databinding.FragmentPaywallDialogBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.paywall.PaywallArgs
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.paywall.ui.PaywallDialogViewModel
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import paywall.events.PaywallEvent as PaywallState

class PaywallDialogFragment : BaseDialogFragment<FragmentPaywallDialogBinding>() {

    /**
     * This fragment is the owner, so the view model is scoped to the dialog rather than the
     * activity; the factory takes its initializer from PaywallDialogViewModel.
     */
    override val viewModel: PaywallDialogViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(PaywallDialogViewModel.getInitializer())
        )[PaywallDialogViewModel::class.java]
    }

    /**
     * Activity-scoped, so its state2 is shared with other fragments of the same activity.
     */
    private val sharedViewModel by activityViewModels<CosplayViewModel>()

    fun closeWithResult() {
        // Both known refs post the same key and value. A null paywallData or any other ref skips
        // the result and only navigates up.
        when (viewModel.paywallData?.ref) {
            "onboarding" -> {
                setFragmentResult(
                    "Fragment_REQUEST_HOME_RESULT",
                    bundleOf(
                        "Fragment_REQUEST_HOME_RESULT" to true
                    )
                )
            }

            "sessionStart" -> {
                setFragmentResult(
                    "Fragment_REQUEST_HOME_RESULT",
                    bundleOf(
                        "Fragment_REQUEST_HOME_RESULT" to true
                    )
                )
            }
        }
        findNavController().navigateUp()
    }

    /**
     * Locks the controls and shows the spinner while a retry or a restore is in flight;
     * enableControls in the companion undoes these exact changes.
     */
    fun disableControls() {
        binding?.let {
            with(it) {
                continueBtnHolder.isEnabled = false
                continueBtnHolder.isClickable = false

                customSwitch.isEnabled = false
                secondOffer.isEnabled = false
                firstOffer.isEnabled = false
                cancelImage.isEnabled = false

                circleProgressBarInf.showView()

                termsofuse.isEnabled = false
                restore.isEnabled = false
                privacyPolicy.isEnabled = false
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is the lifecycle owner, so the callback is removed when the fragment is
        // destroyed. A back press logs the exit and closes with a result in place of the default
        // handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.paywallRepository.logProBack(
                        viewModel.paywallData?.ref,
                        viewModel.planType,
                        viewModel.paywallData?.filter
                    )
                    closeWithResult()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a Listen state is rewritten, to Dismissed with its identifier carried over. Loaded
        // and Dismissed stay as they are, so a repeated dismiss does not change the state again.
        when (val state = sharedViewModel.state2.value) {
            PaywallState.Loaded -> {
            }

            is PaywallState.Dismissed -> {
            }

            is PaywallState.Listen -> {
                sharedViewModel.state2.value = PaywallState.Dismissed(state.identifier)
            }
        }
    }

    override fun createBinding(): FragmentPaywallDialogBinding {
        return FragmentPaywallDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.premiumExp?.text =
            getString(
                R.string.cosplaylib_go_viral_cosplay,
                getString(R.string.cosplaylib_app_identifier)
            )

        viewModel.setTrialEnabled(true)

        binding?.paywallImage?.let {
            Glide.with(requireContext())
                .load(R.drawable.paywall_avatar)
                .into(it)
        }

        // Above API 33 the arguments are read through PaywallArgs.getDestination, and below it
        // through getParcelable under "destination"; API 33 itself takes the older path. A null
        // result leaves any earlier paywallData in place.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            val _PaywallData = PaywallArgs.getDestination(requireArguments())
            if (_PaywallData != null) {
                viewModel.paywallData = _PaywallData
            }
        } else {
            val _PaywallData = requireArguments().getParcelable<PaywallData>("destination")
            if (_PaywallData != null) {
                viewModel.paywallData = _PaywallData
            }
        }

        // Both logs run after the arguments are read, so they carry this launch's ref and filter,
        // or nulls when none were passed.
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

        PaywallDialogViewModel.throwConfigMissing()
    }

    /**
     * Called after a successful purchase or restore. Whatever the arguments hold, it ends in
     * closeWithResult, whose result depends on the ref already stored in paywallData.
     */
    fun handleArguments() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            val _PaywallData = PaywallArgs.getDestination(requireArguments())
            if (_PaywallData != null) {
                closeWithResult()
            }
            if (_PaywallData == null) {
                closeWithResult()
            }
        } else {
            val _PaywallData = requireArguments().getParcelable<PaywallData>("destination")
            if (_PaywallData != null) {
                closeWithResult()
            }
            if (_PaywallData == null) {
                closeWithResult()
            }
        }
    }

    companion object {
        const val resultCode = 0

        @JvmStatic
        fun enableControls(paywallDialogFragment: PaywallDialogFragment) {
            paywallDialogFragment.binding?.let {
                with(it) {
                    continueBtnHolder.isEnabled = true
                    continueBtnHolder.isClickable = true

                    customSwitch.isEnabled = true
                    secondOffer.isEnabled = true
                    firstOffer.isEnabled = true
                    cancelImage.isEnabled = true

                    circleProgressBarInf.hideView()

                    termsofuse.isEnabled = true
                    restore.isEnabled = true
                    privacyPolicy.isEnabled = true
                }
            }
        }
    }
}
