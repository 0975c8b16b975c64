/*
 * Custom ConstraintLayout wrapping a CustomSwitchStatic and a description text. Callers set the
 * checked state, register a Kotlin lambda that is adapted to the switch's listener interface, and
 * fill the text from SectionSwitchViewData.
 */
package com.elvalia.cosplaylib.uimodule.sectionswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.res2.LayoutIds
import com.elvalia.cosplaylib.databinding.ViewSectionSwitchBinding
import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitchStatic
import viewdata.SectionSwitchViewData

class SectionSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: ViewSectionSwitchBinding

    init {
        LayoutInflater.from(context).inflate(LayoutIds.view_section_switch, this)
        mViewBinding = ViewSectionSwitchBinding.bind(this)
    }

    /**
     * Set whether the switch is checked or not.
     */
    fun setChecked(isChecked: Boolean) {
        mViewBinding.readySwitch.setChecked(isChecked)
    }

    /**
     * This listener is called when the switch value changes.
     */
    fun setOnCheckedListener(listener: ((isChecked: Boolean) -> Unit)?) {
        // Each call wraps the lambda in a fresh CheckedListener. Passing null still installs a
        // wrapper, which then ignores every change.
        mViewBinding.readySwitch.setOnCheckedListener(CheckedListener(listener))
    }

    /**
     * Adapter from the switch's OnCheckedListener interface to an optional Kotlin function.
     */
    class CheckedListener(private val listener: ((isChecked: Boolean) -> Unit)?) :
        CustomSwitchStatic.OnCheckedListener {

        override fun onChecked(isChecked: Boolean) {
            listener?.invoke(isChecked)
        }
    }

    fun setSectionSwitchViewData(sectionSwitchViewData: SectionSwitchViewData?) {
    }

    fun getSectionSwitchViewData(): SectionSwitchViewData? = null

    fun setViewData(sectionSwitchViewData: SectionSwitchViewData) {
        // Only the title is used, and no other field of the view data is read here.
        mViewBinding.textDesc.text = sectionSwitchViewData.title
    }
}
