/*
 * Inflates the snackbar layout into this ConstraintLayout. Each non-null text passed to setText
 * shows the view and schedules it to hide again two seconds later.
 */
package com.elvalia.cosplaylib.uimodule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.databinding.LayoutSnackbarBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show

/**
 * Snackbar-like view that shows a text and hides itself again after two seconds.
 */
class CustomSnackbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the root attaches the inflated layout as children of this view before it is
     * bound.
     */
    private val binding =
        LayoutSnackbarBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_snackbar, this))

    fun setText(text: String?) {
        // Null text leaves the view and any pending hide as they are.
        text?.let {
            binding.snackbarText.setText(text)
            show()
            // The delay is in milliseconds, so the hide runs 2000 ms after the view is shown.
            postDelayed({
                hide()
            }, 2000)
        }
    }
}
