/*
 * One-shot global layout callback that unregisters itself, sets the banner's height to its
 * adaptive ad size in pixels, then calls hide() on the banner.
 */
package com.elvalia.adlib.formats.banner

import android.view.ViewTreeObserver
import viewutils.hide

class AdBannerLayoutListener(
    private val banner: AdBannerView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        banner.layoutListener?.let {
            banner.viewTreeObserver?.removeOnGlobalLayoutListener(
                banner.layoutListener
            )
        }
        // Nulling the field makes the banner's own removal call in its pro-status handler a no-op.
        banner.layoutListener = null

        val calculatedHeight = banner.adSize.getHeightInPixels(banner.appContext)

        val lp = banner.layoutParams
        lp.height = calculatedHeight
        banner.layoutParams = lp

        banner.hide()
    }

}
