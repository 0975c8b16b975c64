/*
 * Runs one of three actions chosen by actionId, and casts the held fragment to the type that
 * action needs, so a mismatched fragment throws ClassCastException. Id 0 logs an apply event on a
 * BodyEditorFragment. It then either queues a task that builds the result bitmap and hands it to
 * BodyEditorOnApplyClicked, or closes the editor when there is nothing to undo. Id 1 forwards to
 * SelectEditPersonFragment.onNextClicked. Any other id undoes one step on an EraserFragment's
 * history and then emits the new state.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.view.View
import androidx.fragment.app.Fragment
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.SelectEditPersonFragment
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.history.HistoryItemState
import app.eraser.history.ViewState
import eraserutil.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade

class BodyEditActionClickListener(
    val fragment: Fragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                val fragment = fragment as BodyEditorFragment
                fragment.apply {
                    analytics.track(
                        "moduleApplyClick", *arrayOf(
                            "items" to viewModel.selectedItemIds(),
                            "appModule" to AppModule.SUPER_EDITOR.id,
                            "module" to SeModule.BODYEDIT.id,
                        )
                    )
                    // Only a view that reports undoable steps has changes worth exporting; a false
                    // or null answer closes the editor.
                    if (binding.bodyEditView.canUndo() == true) {
                        val backListener = BodyEditorOnApplyClicked(fragment)
                        binding.bodyEditView.queueEvent(
                            BodyEditResultBitmapTask(
                                binding.bodyEditView,
                                backListener
                            )
                        )
                    } else {
                        fragment.onClose?.invoke()
                    }
                }
            }
            1 -> SelectEditPersonFragment.onNextClicked(fragment as SelectEditPersonFragment)
            else -> {
                val fragment = (fragment as EraserFragment)
                fragment.apply {
                    EventBoxFacade.sendEvent(
                        "undoClick",
                        "feature" to eraserViewModel.getState().eraserType.toKey(),
                        "location" to "magicEraser",
                    )
                    val drawStatesManager = eraserViewModel.historyManager
                    // When the first history state has no paths, this returns from the fragment
                    // block, so nothing in the history changes and nothing is emitted.
                    if (drawStatesManager.history.historyItemStates.first().drawPathList.isEmpty()) {
                        return@apply
                    }
                    drawStatesManager.history.apply {
                        val fails = historyItemStates.last()

                        val indexof = historyItemStates.indexOf(fails)

                        // This return leaves only the history block, so a lone empty state stays
                        // and emitState is skipped.
                        if (historyItemStates.size == 1) {
                            if (fails.drawPathList.isEmpty()) {
                                return@apply
                            }
                        }
                        // to redo
                        if (fails.drawPathList.isNotEmpty()) {
                            val actionEvents = drawStatesManager.actionEvents
                            // find existing redo state
                            val existing = redoItemStates.find { it.stateId == fails.stateId }
                            val copy = fails.drawPathList
                            if (existing == null) {
                                // For example, paths [a, b, c] become [a, b] and the new redo
                                // entry holds [c]; a second undo leaves [a] and the entry becomes
                                // [c, b].
                                val removeFail = copy.last()
                                redoItemStates.add(
                                    HistoryItemState(
                                        fails.stateId,
                                        fails.filePath,
                                        arrayListOf(removeFail)
                                    )
                                )
                                historyItemStates[indexof] = fails.copy(drawPathList = copy.minus(removeFail))
                            } else {
                                val indexOfEx = redoItemStates.indexOf(existing)
                                val removeFail = copy.last()
                                redoItemStates[indexOfEx] = existing.copy(drawPathList = existing.drawPathList + removeFail)
                                historyItemStates[indexof] = fails.copy(drawPathList = copy.dropLast(1))
                            }
                            actionEvents.tryEmit(ViewState.Failure())
                        } else {
                            // The last state has no paths left, so it is removed; an empty redo
                            // entry with its stateId and filePath is added only if none exists
                            // yet.
                            val op = redoItemStates.find { it.stateId == fails.stateId }
                            if (op == null) {
                                redoItemStates.add(
                                    HistoryItemState(
                                        fails.stateId,
                                        fails.filePath,
                                        listOf()
                                    )
                                )
                                historyItemStates.remove(fails)
                            } else {
                                historyItemStates.remove(fails)
                            }
                            drawStatesManager.actionEvents.tryEmit(ViewState.Success())
                        }
                        // Runs after both branches, so observers get the changed history and redo
                        // lists.
                        drawStatesManager.emitState()
                    }
                }
            }
        }
    }
}
