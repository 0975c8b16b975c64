package clicks

import android.view.View
import com.elvalia.cosplaylib.databinding.StandardToolbarBinding
import com.elvalia.cosplaylib.uimodule.extensions.disableClick
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar

/**
 * Toolbar left icon tap. listener may be null; the icon still gets disableClick.
 */
class LeftIconClickListener(
    val binding: StandardToolbarBinding,
    val listener: StandardCustomToolbar.ToolbarClickListener?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.toolbarLeftIcon.disableClick()
        listener?.onClick()
    }
}
