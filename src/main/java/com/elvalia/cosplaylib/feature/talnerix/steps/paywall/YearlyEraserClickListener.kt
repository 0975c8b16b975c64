/*
 * Handles taps for two screens chosen by the action code, casting the fragment to the type that
 * code expects. Action 0 logs the paywall back event and pops the yearly paywall, the same as the
 * back listener but with named arguments. Any other action applies the eraser result. It resets
 * the transform, sends an analytics event and then publishes a result to the eraser view model.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.uimodule.extensions.animateClick
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.EraserFragmentResult
import com.elvalia.eraserlib.EraserFragmentResultAction
import eraserutil.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade

class YearlyEraserClickListener(
    val fragment: Fragment, val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // A fragment of another type with action 0 fails this cast with a
                // ClassCastException.
                val proDialogFragment = fragment as PaywallDialogStepsYearlyFragment
                proDialogFragment.viewModel.paywallRepository.logProBack(
                    ref = proDialogFragment.viewModel.paywallData?.ref,
                    planType = proDialogFragment.viewModel.planType,
                    filter = proDialogFragment.viewModel.paywallData?.filter
                )
                proDialogFragment.binding?.cancelImage?.animateClick(500L)
                proDialogFragment.findNavController().popBackStack()
            }

            else -> {
                // Any action other than 0 must be paired with an EraserFragment.
                val editActivity = fragment as EraserFragment
                // The transform is reset before the state is read, but only eraserType and
                // eraserResult are taken from the state afterwards.
                editActivity.animateResetTransform()
                val eraserType = editActivity.eraserViewModel.currentState().eraserType
                val callerId = editActivity.eraserViewModel.request.callerId
                // The event has three attributes: the caller id from the eraser request, a fixed
                // module name and the eraser type turned into a key string.
                EventBoxFacade.sendEvent(
                    "moduleApplyClick",
                    "appModule" to callerId,
                    "module" to "magicEraser",
                    "item" to eraserType.toKey()
                )
                val eraserViewModel = editActivity.eraserViewModel
                // Loading is set right before Success, so an observer that reads each value sees
                // the loading state and then the result.
                eraserViewModel.resultLiveData.value = EraserFragmentResult.Loading
                eraserViewModel.resultLiveData.value = EraserFragmentResult.Success(
                    EraserFragmentResultAction.ApplyClicked(
                        eraserViewModel.currentState().eraserResult,
                        eraserViewModel.currentState().eraserType,
                        // Edited when the first and last history entries differ
                        eraserViewModel.historyManager.historyData.let {
                            // first() and last() throw NoSuchElementException on an empty history.
                            // With a single item both are the same entry, so the flag is false.
                            // With snapshot ids a, b, a the flag is also false, even though the
                            // history has changed in between.
                            it.historyItems.first().snapshotId != it.historyItems.last().snapshotId
                        }
                    )
                )
            }
        }
    }
}
