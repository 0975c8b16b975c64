/*
 * Reacts to the results of the enhancement screen's default dialogs. It reads the dialog's action
 * from the bundle and runs the matching step on the enhancement view model when the primary button
 * was pressed. It then logs a processingIncomplete event with the module, the selected enhancement
 * type, the answer and the reason. A result with no action, no reason or an unknown dialog key
 * logs nothing.
 */
package com.elvalia.enhancementlib

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.fragment.app.FragmentResultListener
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogAction
import eraser.util.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * Handles the results of the enhancement screen's default dialogs: the primary button of each
 * dialog acts, and the answer is logged with the reason the dialog was shown for.
 */
internal class EnhancementDialogResultListener(
    private val fragment: EnhancementFragment,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing action, or one that is not a DefaultDialogAction, ends handling, so neither
        // the action nor the logging runs.
        val action = bundle.getParcelable<Parcelable>("ProcessingIncompleteAction") as? DefaultDialogAction
            ?: return
        val enhancementViewModel = fragment.enhancementViewModel

        if (action is DefaultDialogAction.Primary) {
            // A primary press on ExcessiveUseErrorDialog or on an unknown key runs nothing here.
            when (action.key) {
                "WrongTimeZoneDialog" -> fragment.context?.let { ctx ->
                    try {
                        // If no activity can take the date-settings intent, the screen keeps
                        // running.
                        ctx.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                    } catch (e: Exception) {
                    }
                }

                "AuthErrorDialog" -> enhancementViewModel.startEnhancement(enhancementViewModel.currentType)

                "ExcessiveUseUpgradableErrorDialog" -> {
                    enhancementViewModel.mutableEvents.value = ResultState.IdleState
                    enhancementViewModel.mutableEvents.value = ResultState.Success(
                        EnhancementFragmentResultAction.ProClicked(
                            EnhancementFragmentResultAction.ProClicked.OriginInfo.ExcessiveUseUpgrade
                        )
                    )
                }
            }
        }

        // The primary action has already run by this point; a missing reason stops only the
        // logging.
        val reason = bundle.getString("ProcessingIncompleteReason") ?: return
        val isPrimary = action is DefaultDialogAction.Primary
        // For example, ExcessiveUseErrorDialog logs cancel for either button and runs no action
        // above, while an unknown key returns without logging.
        val response = when (action.key) {
            "WrongTimeZoneDialog" -> if (isPrimary) "goToSettings" else "cancel"
            "ExcessiveUseErrorDialog" -> "cancel"
            "ExcessiveUseUpgradableErrorDialog" -> if (isPrimary) "upgrade" else "cancel"
            "AuthErrorDialog" -> if (isPrimary) "tryAgain" else "cancel"
            else -> return
        }
        EventBoxFacade.trackEvent(
            "processingIncomplete",
            "module" to "enhance",
            "item" to enhancementViewModel.getCurrentViewState().selectedEnhancementType.toKey(),
            "response" to response,
            "reason" to reason,
        )
    }
}
