/*
 * Collects the view model's event flow and turns each body edit event into a UI reaction. It
 * forwards content selections, shows lazily built tooltips, flashes an undo or redo label and
 * refreshes the shape menu's selection marks. observe suspends, so it has to be launched from a
 * coroutine. repeatOnLifecycle stops collection when the fragment drops below STARTED and starts
 * it again when the fragment returns.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.tooltip.UndoRedoAction
import beauty.makeup.cosmo.app.utils.BalloonFactory
import com.skydoves.balloon.j_2
import app.bodyedit.tools.RestoreGizmo
import app.bodyedit.tools.WaistDeformer

class ViewStatesObserver(private val fragment: BodyEditorFragment) {
    suspend fun observe() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.eventFlow.collect {
                when (it) {
                    is BodyEditEvent.ContentSelected -> {
                        fragment.onParamChanged?.invoke(it.source, it.type)
                    }

                    is BodyEditEvent.DisplaySliderTooltip -> {
                        // The lazy value is created on first access, so later events reuse the
                        // same balloon instance.
                        j_2.a(fragment.binding.deformSeekBar, fragment.sliderTooltipLazy.value)
                    }

                    is BodyEditEvent.BodyShapeSelected -> {
                        with(it.bodyShape) {
                            if (this is RestoreGizmo) {
                                j_2.a(fragment.binding.root, fragment.restoreTooltipLazy.value)
                            } else if (this is WaistDeformer) {
                                j_2.a(fragment.binding.root, fragment.waistTooltipLazy.value)
                            }
                        }
                    }

                    is BodyEditEvent.UndoRedoPerformed -> {
                        val action = it.action
                        // The when expression has no else branch, so it must cover every
                        // UndoRedoAction value; the label reads as "prefix: shape name".
                        val prefix = when (action) {
                            UndoRedoAction.UNDO -> fragment.getString(R.string.undo_tool_prefix)
                            UndoRedoAction.REDO -> fragment.getString(R.string.redo_tool_prefix)
                        }
                        fragment.shownTooltip?.d()
                        val tooltip = BalloonFactory.createBalloonWithoutDismiss(
                            fragment.requireContext(),
                            fragment,
                            "$prefix: ${it.bodyShape.name}"
                        )
                        j_2.a(fragment.binding.root, tooltip)
                        // Dismiss the tooltip after two seconds
                        tooltip.k.value.postDelayed(tooltip.l.value, 2000L)
                        fragment.shownTooltip = tooltip
                    }

                    is BodyEditEvent.UsedToolsChanged -> {
                        // toMutableList copies the list but not the shapes in it; when the live
                        // data holds no value, nothing is updated.
                        fragment.viewModel.shapeMenuLiveData.value?.toMutableList()?.let { shapes ->
                            val toolsToBeSelected = it.steps.drop(1)
                            shapes.forEach { shape ->
                                shape.isSelected = shape in toolsToBeSelected
                            }
                            fragment.stateHelper.submitList(shapes)
                            // A full refresh follows the submit because isSelected was changed on
                            // the existing shape objects rather than on new ones.
                            fragment.stateHelper.notifyDataSetChanged()
                        }
                    }
                }

            }
        }
    }
}
