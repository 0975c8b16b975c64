/*
 * Converts dp to pixels with the system display density, and reports the full physical screen size
 * in dp.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.RectF
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.roundToInt

val Number.dpToPx: Int
    get() {
        val density = displayMetrics.value.density
        // Rounds to the nearest pixel, so 16.dpToPx at density 2.75 gives 44.
        return (toFloat() * density).roundToInt()
    }

/**
 * Read once on first use, then reused by every conversion.
 */
private val displayMetrics = lazy {
    return@lazy Resources.getSystem().displayMetrics
}

fun calculateScreenSizeDp(context: Context): RectF {
    val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    // Real metrics include the areas under the system bars.
    wm.defaultDisplay.getRealMetrics(metrics)

    val width = metrics.widthPixels
    val height = metrics.heightPixels

    val rect = Rect(0, 0, width, height)

    // For example, 1080 by 2400 pixels at density 2.75 gives about 392.7 by 872.7 dp.
    val widthDp = rect.right / displayMetrics.value.density
    val heightDp = rect.bottom / displayMetrics.value.density
    return RectF(0f, 0f, widthDp, heightDp)
}
