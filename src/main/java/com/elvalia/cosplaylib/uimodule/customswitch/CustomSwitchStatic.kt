/*
 * Wraps a switch in a ConstraintLayout like CustomSwitch, but over a different layout and without
 * an isChecked getter. Here the silent setter reinstalls a lambda that reads the listener field on
 * each change. It therefore installs forwarding even when no listener has been set, and a listener
 * given later through setOnCheckedListener replaces that lambda.
 */
package com.elvalia.cosplaylib.uimodule.customswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.databinding.ViewSwitchOpenCloseStaticBinding
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx

class CustomSwitchStatic @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = zero
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this during inflation means the binding resolves its views inside this layout.
     */
    private val binding: ViewSwitchOpenCloseStaticBinding = ViewSwitchOpenCloseStaticBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_switch_open_close_static, this)
    )

    private var listener: OnCheckedListener? = null


    fun setChecked(isChecked: Boolean) {
        binding.switchView.isChecked = isChecked
    }

    /**
     * Detaching before the assignment keeps the listener from seeing this change. While listener
     * is still null, later toggles run the lambda and call nothing.
     */
    fun setCheckedWithoutListener(isChecked: Boolean) {
        with(binding) {
            switchView.setOnCheckedChangeListener(null)
            switchView.isChecked = isChecked
            switchView.setOnCheckedChangeListener { _, checked ->
                listener?.onChecked(checked)
            }
        }
    }

    fun setCustomThumb(drawableId: Int) {
        binding.switchView.setThumbResource(drawableId)
    }

    fun setCustomThumbAndTrack(trackId: Int, thumbId: Int) {
        with(binding) {
            switchView.trackDrawable = ContextCompat.getDrawable(context, trackId)
            switchView.thumbDrawable = ContextCompat.getDrawable(context, thumbId)
        }
    }

    fun setCustomTrack(trackId: Int) {
        binding.switchView.trackDrawable =
            ContextCompat.getDrawable(context, trackId)
    }

    /**
     * Height and width are dp values converted through dpToPx.
     */
    fun setHeightWidth(height: Float, width: Float) {
        with(binding) {
            switchView.minHeight = height.dpToPx
            switchView.setSwitchMinWidth(width.dpToPx)
        }
    }


    fun setOnCheckedListener(isSwitchCheckedListener: OnCheckedListener) {
        listener = isSwitchCheckedListener
        with(binding) {
            switchView.setOnCheckedChangeListener { _, isChecked ->
                isSwitchCheckedListener.onChecked(isChecked)
            }
        }
    }

    /**
     * Sets the raw integer as the view's minimum width, with no conversion from dp.
     */
    fun setSwitchWidth(minWidth: Int) {
        binding.switchView.minWidth = minWidth
    }

    interface OnCheckedListener {
        fun onChecked(isOpen: Boolean)
    }

    /**
     * zero is the constructor's default defStyleAttr.
     */
    companion object {
        const val zero = 0
    }
}
