/*
 * Completion action that marks the controller's second sync step as finished.
 */
package com.elvalia.filebox.core.sync

import io.reactivex.functions.Action

internal class SecondStepDoneAction(private val syncController: SyncControllerImpl) : Action {
    override fun run() {
        syncController.secondStepDone = true
    }
}
