/*
 * Opens the body-edit tutorial screen when clicked. It logs a tutorialClick event for the selected
 * body item, then shows a BodyEditorTutorialFragment inside the editor's child container. The
 * selected item's id is passed under EXTRA_LIST_OPEN_ITEM.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.os.Bundle
import android.view.View
import androidx.transition.Slide
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.bodyeditor.tutorial.BodyEditorTutorialFragment

class TutorialClickListener(val fragment: BodyEditorFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        //切换到Tutorial页面
        fragment.activity?.let {
            // Tracking: tutorialClick (item, module)
            val viewModel = fragment.viewModel
            viewModel.analytics.logEvent(
                "tutorialClick",
                "item" to viewModel.editState.selectBody.getId(),
                "module" to SeModule.BODYEDIT.getId()
            )

            val itemId = fragment.viewModel.editState.selectBody.getId()
            val tutorialFragment = BodyEditorTutorialFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_LIST_OPEN_ITEM", itemId)
                }
                enterTransition = Slide() //这里指定切换动画
            }
            // replace swaps out whatever child is in the container, and the back-stack entry lets
            // Back remove the tutorial and restore the previous child.
            fragment.childFragmentManager.beginTransaction()
                .replace(
                    R.id.child_fragment_container,
                    tutorialFragment,
                    "BodyEditorTutorialFragment"
                )
                .addToBackStack("BodyEditorTutorialFragment")
                .commit()
        }
    }
}
