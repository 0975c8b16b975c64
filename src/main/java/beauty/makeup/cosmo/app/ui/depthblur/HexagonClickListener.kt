/*
 * Routes a tap by kind. Kind 0 selects hexagon blur on a BlurFragment's view model, and any other
 * kind calls handleBackPress on an UploadFragment. target must match kind, or the cast throws.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadFragment

class HexagonClickListener(val target: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (target as BlurFragment).viewModel.setBlurType(BlurType.Hexagon)
            }
            else -> {
                (target as UploadFragment).handleBackPress()
            }
        }
    }
}
