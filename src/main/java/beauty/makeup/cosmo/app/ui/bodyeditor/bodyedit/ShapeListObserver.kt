/*
 * Rebuilds the shapes list each time a new list of body shapes arrives. It puts in a single
 * spacing decoration for the current layout direction and sets stateHelper as the adapter. It then
 * loads the shapes into stateHelper and rewires stateHelper's callbacks to listeners bound to this
 * fragment.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.text.TextUtils
import android.view.View
import app.bodyedit.tools.BodyShape
import java.util.Locale

internal class ShapeListObserver(private val fragment: BodyEditorFragment) :
    (List<BodyShape>) -> Unit {
    override fun invoke(shapeList: List<BodyShape>) {
        val isLtr =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR
        val spacingCalc = SpacingItemDecoration(isLtr)
        val shapesView = this.fragment.binding!!.shapes
        // Going from the last index down keeps the remaining indices valid while removing, so
        // repeated deliveries never pile up spacing decorations.
        for (i in shapesView.itemDecorationCount - 1 downTo 0) {
            if (shapesView.getItemDecorationAt(i) is SpacingItemDecoration) shapesView.removeItemDecorationAt(i)
        }
        this.fragment.binding!!.shapes.addItemDecoration(spacingCalc)
        this.fragment.binding!!.shapes.adapter = this.fragment.stateHelper
        this.fragment.binding!!.shapes.setHasFixedSize(true)



        this.fragment.stateHelper.setShapes(shapeList)
        // Picks the first shape only when none is active yet; first() throws
        // NoSuchElementException on an empty list.
        if (this.fragment.binding!!.deformShapeView.activeBodyShape == null) {
            this.fragment.binding!!.deformShapeView.setActiveShape(shapeList.first())
        }

        this.fragment.stateHelper.setOnShapeClickListener(BodyShapeClickListener(this.fragment))
        this.fragment.stateHelper.setOnShowFirstProDialog(ShowFirstProDialogListener(this.fragment))
        this.fragment.stateHelper.setOnProItemClick(ProItemClickListener(this.fragment))
        this.fragment.stateHelper.setOnRestoreClickWhenInActive(RestoreClickWhenInactiveListener(this.fragment))
    }
}
