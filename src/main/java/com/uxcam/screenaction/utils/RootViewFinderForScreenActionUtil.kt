/*
 * Reflection reads the window manager's hidden root and layout-param lists, pairs them by index,
 * and returns one entry for each shown root with its on-screen rectangle.
 */
package com.uxcam.screenaction.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import com.uxcam.screenaction.models.ViewRootData

/**
 * Collects the visible root views of the activity's windows, with their screen bounds
 * and layout params, by reading the window manager's internals via reflection.
 */
@Suppress("DEPRECATION")
internal fun findRootViews(activity: Activity): ArrayList<ViewRootData> {
val arrayViewRootData = ArrayList<ViewRootData>()
// If looking up the mWindowManager field throws, the mGlobal field of the same object is read
// instead.
val windowManager: Any? = try {
ReflectionUtil.findFieldFlutter(
"mWindowManager",
activity.windowManager::class.java
)
ReflectionUtil.getFieldValueFlutter("mWindowManager", activity.windowManager)
} catch (e: Exception) {
ReflectionUtil.getFieldValueFlutter("mGlobal", activity.windowManager)
}

val mRoots =
ReflectionUtil.getFieldValue("mRoots", windowManager) as List<Any>

val mParams = ReflectionUtil.getFieldValue("mParams", windowManager) as List<WindowManager.LayoutParams>

val arrayRoots = mRoots.toTypedArray()
val arrayParams = mParams.toTypedArray()
// The loop follows the root array, so arrayParams must hold at least as many entries or the
// indexing throws.
for (i in arrayRoots.indices) {
val rawView = ReflectionUtil.getFieldValue("mView", arrayRoots[i])
val view = rawView as View
val location = IntArray(2)
view.getLocationOnScreen(location)
val startX = location[0]
val startY = location[1]
// For example, location (0, 72) and a 1080x2208 view give Rect(0, 72, 1080, 2280).
val rootRect = Rect(startX, startY, startX + view.width, startY + view.height)
// Hidden roots are skipped, but their index still advances, so later params stay matched to their
// roots.
if (view.isShown) {
val rootLayoutParams = arrayParams[i]
arrayViewRootData.add(
ViewRootData(
view,
rootRect,
rootLayoutParams
)
)
}
}

return arrayViewRootData
}
