/*
 * Completion action that marks the controller's first sync step as finished.
 */
package com.elvalia.filebox.core.sync

import io.reactivex.functions.Action

internal class FirstStepDoneAction(private val syncController: SyncControllerImpl) : Action {
    override fun run() {
        syncController.firstStepDone = true
    }
}
