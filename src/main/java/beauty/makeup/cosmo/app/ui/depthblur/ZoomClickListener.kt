/*
 * Routes a tap by kind. Kind 0 selects zoom blur on a BlurFragment's view model, and any other
 * kind asks a VideoShareFragment's view model to close, the same as DiscardClickListener's last
 * case.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareFragment

class ZoomClickListener(val target: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (target as BlurFragment).viewModel.setBlurType(BlurType.Zoom)
            }
            else -> {
                (target as VideoShareFragment).viewModel.onCloseClicked()
            }
        }
    }
}
