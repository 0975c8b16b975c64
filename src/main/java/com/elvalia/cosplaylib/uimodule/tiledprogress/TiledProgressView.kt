/*
 * Custom ConstraintLayout showing a progress layout with a cancel button and a banner. The cancel
 * button is shown or hidden directly. When the banner is enabled, a stored Runnable shows it one
 * second later. When it is disabled, the pending show is cancelled and the banner is hidden at
 * once.
 */
package com.elvalia.cosplaylib.uimodule.tiledprogress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cosplaylib.databinding.TiledProcessViewBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.hideBanner
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.res2.LayoutIds

class TiledProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var proBannerVisible = false
    var mViewBinding: TiledProcessViewBinding

    /**
     * One shared instance lets removeCallbacks find and cancel the exact Runnable that was posted.
     */
    private val proBannerRunnable: Runnable

    init {
        LayoutInflater.from(context).inflate(LayoutIds.tiled_process_view, this)
        mViewBinding = TiledProcessViewBinding.bind(this)

        proBannerRunnable = Runnable {
            show(mViewBinding.proBanner)
        }
    }

    var count = INITIAL_COUNT.toFloat()

    /*
    * Shows or hides the cancel button.
    * */
    fun setCancellable(isCancellable: Boolean = true) {
        mViewBinding.cancelButton.let {
            if (isCancellable) {
                show(it)
            } else {
                hide(it)
            }
        }
    }

    fun setProBannerVisible(isVisible: Boolean) {
        proBannerVisible = isVisible
        mViewBinding.apply {
            if (proBannerVisible) {
                // Each true call posts another delayed show, so with 1000 ms the banner appears
                // about one second after the call.
                rootView.postDelayed(proBannerRunnable, 1000L)
            } else {
                rootView.removeCallbacks(proBannerRunnable)
                proBanner.hideBanner()
            }
        }
    }

    companion object {
        private const val INITIAL_COUNT = 0
    }
}
