/*
 * Custom ConstraintLayout that inflates the edit banner layout into itself, fills its title and
 * explanation text from a ProgressBannerData, and forwards taps on the explanation text to one
 * stored callback. setCustomText and setProListener write the same callback field, so whichever
 * runs last decides what a tap does.
 */
package com.elvalia.cosplaylib.uimodule.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cosplaylib.databinding.LayoutEditBannerBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import app.res2.LayoutIds

class EditBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_INT
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: LayoutEditBannerBinding

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_edit_banner, this)
        // bind looks the views up inside this layout, so it has to run after inflate has attached
        // them to this view.
        mViewBinding = LayoutEditBannerBinding.bind(this)
        // The lambda reads proListener when the tap happens, so a callback set after construction
        // still takes effect.
        mViewBinding.tvBannerExp.setOnClickListener {
            proListener?.invoke()
        }
    }

    internal var proListener: (() -> Unit)? = null
    fun setCustomText(
        progressBannerData: ProgressBannerData?,
        buttonListener: (() -> Unit)?
    ) {
        // Null data leaves both texts as they are, but the callback below is still replaced. A
        // null header or exp1 hides its view instead of setting text.
        progressBannerData?.run {
            header?.run {
                mViewBinding.tvBannerTitle.text = this
            } ?: run {
                mViewBinding.tvBannerTitle.hide()
            }

            exp1?.run {
                mViewBinding.tvBannerExp.text = this
            } ?: run {
                mViewBinding.tvBannerExp.hide()
            }
        }


        // A null buttonListener clears the tap action.
        proListener = buttonListener
    }

    fun setProListener(buttonListener: (() -> Unit)?) {
        proListener = buttonListener
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
