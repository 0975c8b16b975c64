package com.elvalia.cosplaylib.uimodule.extensions

import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.Group

/*
 * The library's view helpers. Several names do the same thing; callers from different screens use
 * different ones.
 */

fun View.show() {
    visibility = View.VISIBLE
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.hideView() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.goneView() {
    visibility = View.GONE
}

fun View.hideBanner() {
    visibility = View.GONE
}

/**
 * INVISIBLE keeps the view's layout space.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.invisibleView() {
    visibility = View.INVISIBLE
}

fun Group.hideGroup() {
    visibility = View.INVISIBLE
}

/**
 * Takes the view out of the layout once [delayMillis] has passed.
 */
fun View.hideWithDelay(delayMillis: Long) {
    postDelayed(FadeOutEndRunnable(this, View.GONE, null), delayMillis)
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isViewVisible(): Boolean = visibility == View.VISIBLE

fun View.isViewShown(): Boolean = visibility == View.VISIBLE

fun View.isVisibleView(): Boolean = visibility == View.VISIBLE

val View.isGone: Boolean
    get() = visibility == View.GONE

/**
 * Ignores clicks for [millis]: the view stops being clickable and [ClickEnableRunnable] makes it
 * clickable again.
 */
fun View.blockClicksFor(millis: Long) {
    isClickable = false
    postDelayed(ClickEnableRunnable(this), millis)
}

fun View.setSafeClick(millis: Long) = blockClicksFor(millis)

fun View.preventDoubleClick(millis: Long) = blockClicksFor(millis)

fun View.debounceClick(millis: Long) = blockClicksFor(millis)

fun View.disableClickFor(millis: Long) = blockClicksFor(millis)

fun View.disableForMillis(millis: Long) = blockClicksFor(millis)

/**
 * Ignores clicks for half a second.
 */
fun View.disableClick() = blockClicksFor(500L)

/**
 * Shrinks the view a little and back over [millis], and ignores clicks meanwhile.
 */
fun View.animateClick(millis: Long) {
    blockClicksFor(millis)
    animate()
        .scaleX(0.9f)
        .scaleY(0.9f)
        .setDuration(millis / 2)
        .withEndAction {
            animate().scaleX(1f).scaleY(1f).setDuration(millis / 2)
        }
}

/**
 * Stops the page and leaves the web view on a blank page with no history.
 */
fun WebView.clearWebView() {
    stopLoading()
    loadUrl("about:blank")
    clearHistory()
}
