/*
 * Routes a tap by kind. Kind 0 asks a BlurFragment's view model to reapply the segmentation option
 * as a real reset. Kind 1 empties the SearchView's j field and calls d. Any other kind starts
 * sharing from a VideoShareFragment.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.view.View
import com.google.android.material.search.SearchView
import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareFragment

class ResetClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as BlurFragment
                fragment.viewModel.applySegmentationOption(isRealReset = true)
            }

            1 -> {
                val searchView = target as SearchView
                searchView.j.setText("")
                searchView.d()
            }

            else -> {
                VideoShareFragment.onShareClicked(target as VideoShareFragment)
            }
        }
    }
}
