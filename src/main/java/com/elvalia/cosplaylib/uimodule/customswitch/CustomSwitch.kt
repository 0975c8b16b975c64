/*
 * Wraps a single inflated switch in a ConstraintLayout and forwards its state, drawables and sizes
 * to it. The listener passed to setOnCheckedListener is kept in checkedListener. This lets
 * setCheckedWithoutListener detach it, change the state silently and attach it again. Call
 * setOnCheckedListener first, or the silent setter leaves no listener installed.
 */
package com.elvalia.cosplaylib.uimodule.customswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.databinding.ViewSwitchOpenCloseBinding
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx

class CustomSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = zero
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the root attaches the layout to this view and returns this, so the
     * binding finds switchView among this view's children.
     */
    private val binding: ViewSwitchOpenCloseBinding = ViewSwitchOpenCloseBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_switch_open_close, this)
    )

    private var checkedListener: OnCheckedListener? = null


    val isChecked: Boolean
        get() {
            return binding.switchView.isChecked
        }

    fun setChecked(isChecked: Boolean) {
        binding.switchView.isChecked = isChecked
    }

    /**
     * Changes the state without notifying anyone. For example, with a listener set,
     * setCheckedWithoutListener(true) on an unchecked switch checks it and calls nothing, while a
     * later user toggle reports onChecked(false).
     */
    fun setCheckedWithoutListener(isChecked: Boolean) {
        with(binding) {
            switchView.setOnCheckedChangeListener(null)
            switchView.isChecked = isChecked
            checkedListener?.let { setOnCheckedListener(it) }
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
        binding.switchView.trackDrawable = ContextCompat.getDrawable(context, trackId)
    }

    /**
     * Both values are in dp and go through dpToPx. The height sets the view's minimum height and
     * the width sets the switch's minimum width.
     */
    fun setHeightWidth(height: Float, width: Float) {
        with(binding) {
            switchView.minHeight = height.dpToPx
            switchView.setSwitchMinWidth(width.dpToPx)
        }
    }


    fun setOnCheckedListener(isSwitchCheckedListener: OnCheckedListener) {
        checkedListener = isSwitchCheckedListener
        with(binding) {
            switchView.setOnCheckedChangeListener { _, isChecked ->
                isSwitchCheckedListener.onChecked(isChecked)
            }
        }
    }

    /**
     * Sets the view's minimum width straight from the integer with no dp conversion, unlike
     * setHeightWidth.
     */
    fun setSwitchWidth(minWidth: Int) {
        binding.switchView.minWidth = minWidth
    }

    interface OnCheckedListener {
        fun onChecked(isOpen: Boolean)
    }


    companion object {
        const val zero = 0
    }
}
