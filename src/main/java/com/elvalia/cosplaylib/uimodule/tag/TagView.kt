/*
 * Custom ConstraintLayout that inflates the tag layout into itself and binds to it, so callers
 * only pass the text to show.
 */
package com.elvalia.cosplaylib.uimodule.tag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.res2.LayoutIds
import com.elvalia.cosplaylib.databinding.LayoutTagBinding

class TagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: LayoutTagBinding

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_tag, this)
        mViewBinding = LayoutTagBinding.bind(this)
    }

    fun setViewData(text: String) {
        // Replaces any previous text, with no trimming or empty check.
        mViewBinding.textTag.text = text
    }
}
