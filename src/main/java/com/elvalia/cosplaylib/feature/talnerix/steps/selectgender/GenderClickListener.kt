/*
 * Routes one click handler to one of two behaviours, chosen by the integer given at construction.
 * The gender branch logs analytics and navigates on from the gender step, either to skin selection
 * or to step two, depending on the shared flow name. The other branch resets the eraser's
 * transform, tracks a discard event and publishes a cancel result. Each branch casts the host
 * fragment to the concrete type it needs, so a mismatched type and fragment pair throws
 * ClassCastException on the first click.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import app.res2.ViewIds
import app.tracking.AppAnalytics
import com.elvalia.cosplaylib.uimodule.extensions.debounceClick
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.EraserFragmentResult
import com.elvalia.eraserlib.EraserFragmentResultAction
import com.elvalia.eraserlib.EraserType
import eraser.util.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade

// type 0 handles the gender screen's continue button, any other value the eraser's discard button
class GenderClickListener(private val fragment: Fragment, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = this.fragment as SelectGenderTypeFragment
                AppAnalytics.logEvent(null, "genderSelected")
                view.debounceClick(500)

                // For every flow except "aiAvatar", the chosen gender goes forward as a navigation
                // argument, along with the shared model's name, key and mode. For "aiAvatar", the
                // gender is stored in pendingTitle on the activity-scoped model, and a plain
                // action id is used instead.
                if (fragment.sharedViewModel.name != "aiAvatar") {
                    val actionSelectgenderToSelectSkin =
                        ActionSelectgenderToSelectSkin(
                            genderType = fragment.viewModel.state.value,
                            path = fragment.sharedViewModel.name,
                            collection = fragment.sharedViewModel.key,
                            usageState = fragment.sharedViewModel.mode
                        )
                    // eventListener is nullable, so when it is null the click only logs the event
                    // and stays on this screen.
                    fragment.eventListener?.navigateWithDirections(actionSelectgenderToSelectSkin, null)
                }else{
                    fragment.sharedViewModel.pendingTitle = fragment.viewModel.state.value
                    fragment.eventListener?.navigateWithDirections(
                        ActionOnlyNavDirections(
                            ViewIds.action_selectgender_to_step_two
                        ),
                        null
                    )
                }
            }

            else -> {
                (fragment as EraserFragment).run {
                    // The view transform is reset before the event is tracked and the result is
                    // published.
                    animateResetTransform()
                    with(eraserViewModel) {
                        // The eraser type is read from the view model's current state and sent as
                        // the event item through toKey.
                        val eraserType: EraserType = state.eraserType
                        EventBoxFacade.trackEvent(
                            eventName = "moduleDiscardClick",
                            values = *arrayOf(
                                "appModule" to request.callerID,
                                "module" to "magicEraser",
                                "item" to eraserType.toKey(),
                            ),
                        )
                        // Idle is set first and Success second, so observers of mediatorLiveData
                        // receive Idle and then the CancelClicked result, both synchronously on
                        // the main thread.
                        mediatorLiveData.value = EraserFragmentResult.Idle
                        mediatorLiveData.value = EraserFragmentResult.Success(
                            action = EraserFragmentResultAction.CancelClicked
                        )
                    }
                }
            }
        }
    }
}
