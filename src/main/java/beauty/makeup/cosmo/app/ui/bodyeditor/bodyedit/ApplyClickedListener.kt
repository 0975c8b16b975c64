package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.data.edit.ProType
import kotlinx.coroutines.launch

internal class ApplyClickedListener(private val fragment: BodyEditorFragment) : (Bitmap) -> Unit {
    override fun invoke(resultBitmap: Bitmap) {
        /**
         * Determines whether the next action will be directly save or navigating into paywall
         * */
        val viewModel = fragment.viewModel
        if (!viewModel.proUnlocked) {
            /**
             * If every applied shape after the first one is free,
             * then save image directly.
             * */
            val isAllFree =
                viewModel.appliedShapes.drop(1).all { it.proType == ProType.Free }
            if (!isAllFree) {
                viewModel.viewModelScope.launch {
                    viewModel.navigateSaveClickPaywall()
                }
                // Return so onApplyClick is never reached while a pro shape is still locked.
                return
            }
        }
        viewModel.viewModelScope.launch {
            viewModel.onApplyClick(resultBitmap)
        }
    }
}
