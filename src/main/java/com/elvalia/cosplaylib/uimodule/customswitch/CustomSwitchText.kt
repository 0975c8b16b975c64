/*
 * Builds a switch flanked by two text labels whose color and weight follow the switch state.
 * setOnCheckedListener sets the label texts and stores one CompoundButton listener that restyles
 * the labels and then forwards the state. setCheckedWithoutListener detaches that stored listener,
 * restyles the labels itself and reattaches it. The labels get their styling only on the first
 * state change or silent set, not when setOnCheckedListener is called.
 */
package com.elvalia.cosplaylib.uimodule.customswitch

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.databinding.ViewSwitchOpenCloseTextBinding
import com.elvalia.cosplaylib.uimodule.extensions.dpToPx

class CustomSwitchText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated unattached and then added as a child, so binding.root is that
     * inflated view rather than this.
     */
    private val binding: ViewSwitchOpenCloseTextBinding = ViewSwitchOpenCloseTextBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_switch_open_close_text, this, false).also {
            addView(it)

        }
    )


    /**
     * Stays null until setOnCheckedListener runs, and while null, setCheckedWithoutListener leaves
     * the switch with no listener at all.
     */
    private var listener: CompoundButton.OnCheckedChangeListener? = null

    fun setChecked(isChecked: Boolean) {
        binding.switchView.isChecked = isChecked
    }

    fun setCheckedWithoutListener(isChecked: Boolean) {
        with(binding) {
            switchView.setOnCheckedChangeListener(null)
            switchView.isChecked = isChecked
            // The detached listener would normally restyle the labels, so that is done here to
            // keep them matching the new state.
            setCompoundTexts(isChecked)
            switchView.setOnCheckedChangeListener(listener)
        }
    }


    fun setCustomThumb(drawableId: Int) {
        binding.switchView.setThumbResource(drawableId)
    }

    fun setHeightWidth(height: Float, width: Float) {
        with(binding) {
            switchView.minHeight = height.dpToPx
            switchView.setSwitchMinWidth(width.dpToPx)
        }
    }


    fun setOnCheckedListener(
        on: String, off: String, isSwitchCheckedListener: OnCheckedListener
    ) {
        with(binding) {
            switchTextOn.text = on
            switchTextOff.text = off

            listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                setCompoundTexts(isChecked)
                isSwitchCheckedListener.onChecked(isChecked)
            }

            switchView.setOnCheckedChangeListener(listener)
        }
    }

    // Highlights the label of the active side in bold with the button text color
    private fun setCompoundTexts(isChecked: Boolean) {
        // When checked, the off label gets textColorButton in bold and the on label gets
        // colorOnPrimary70 at normal weight, and unchecked swaps them. Both labels take their base
        // typeface from switchTextOff.
        with(binding) {
            if (isChecked) {
                switchTextOn.setTextColor(
                    ContextCompat.getColor(
                        root.context, R.color.cosplaylib_colorOnPrimary70
                    )
                )
                switchTextOn.setTypeface(Typeface.create(switchTextOff.typeface, Typeface.NORMAL))


                switchTextOff.setTextColor(
                    ContextCompat.getColor(
                        root.context, R.color.cosplaylib_textColorButton
                    )
                )
                switchTextOff.setTypeface(switchTextOff.typeface, Typeface.BOLD)
            } else {
                switchTextOn.setTextColor(
                    ContextCompat.getColor(
                        root.context, R.color.cosplaylib_textColorButton
                    )
                )
                switchTextOn.setTypeface(switchTextOff.typeface, Typeface.BOLD)


                switchTextOff.setTextColor(
                    ContextCompat.getColor(
                        root.context, R.color.cosplaylib_colorOnPrimary70
                    )
                )
                switchTextOff.setTypeface(Typeface.create(switchTextOff.typeface, Typeface.NORMAL))
            }
        }
    }


    interface OnCheckedListener {
        fun onChecked(isOpen: Boolean)
    }
}
