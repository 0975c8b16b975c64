/*
 * Custom ConstraintLayout that inflates the progress banner layout, gives the title a default
 * formatted text, and lets setCustomText override or hide four text views from a
 * ProgressBannerData. Taps on the button view call one stored callback, which setCustomText and
 * setProListener both replace.
 */
package com.elvalia.cosplaylib.uimodule.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cosplaylib.databinding.LayoutProgressBannerBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import app.res2.LayoutIds
import app.res2.StringIds

class ProgressBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_INT
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mViewBinding: LayoutProgressBannerBinding

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_progress_banner, this)
        mViewBinding = LayoutProgressBannerBinding.bind(this)

        // The default title is the booster string formatted with the app identifier string, so the
        // banner has a title even if setCustomText is never called or gets null data.
        mViewBinding.tvBannerTitle.text =
            mViewBinding.root.context.getString(StringIds.cosplaylib_cosplay_booster,mViewBinding.root.context.getString(StringIds.cosplaylib_app_identifier))

        // proListener is read at tap time, so later calls to setProListener or setCustomText
        // change what this click does.
        mViewBinding.tvButton.setOnClickListener {
            proListener?.invoke()
        }
    }

    internal var proListener: (() -> Unit)? = null
    fun setCustomText(
        progressBannerData: ProgressBannerData?,
        buttonListener: (() -> Unit)?
    ) {
        // Each field works the same way: non-null sets the text, null hides the view. For example
        // ProgressBannerData(header = "Go") shows "Go" as the title and hides both explanation
        // lines and the button.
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

            exp2?.run {
                mViewBinding.tvBannerExpSecond.text = this
            } ?: run {
                mViewBinding.tvBannerExpSecond.hide()
            }

            button?.run {
                mViewBinding.tvButton.text = this
            } ?: run {
                mViewBinding.tvButton.hide()
            }
        }


        // This runs even for null data, and passing null removes the button action.
        proListener = buttonListener
    }

    fun setProListener(buttonListener: (() -> Unit)?) {
        proListener = buttonListener
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
