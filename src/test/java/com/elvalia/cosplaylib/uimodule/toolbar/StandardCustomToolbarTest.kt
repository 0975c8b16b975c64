/*
 * Builds the toolbar straight from the application context with no activity and drives it only
 * through setToolbar. One call gives it a title, animation switched off and a left-icon listener,
 * and the test checks what is shown and that a click reaches the listener. A second call with null
 * then checks that the whole view is hidden.
 */
package com.elvalia.cosplaylib.uimodule.toolbar

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The toolbar shows what its config asks for, a tap on the back icon reaches the screen, and no config hides it. */
@RunWith(RobolectricTestRunner::class)
class StandardCustomToolbarTest {

    @Test
    fun backIconTapReachesTheListenerAndNoConfigHidesTheToolbar() {
        val toolbar = StandardCustomToolbar(ApplicationProvider.getApplicationContext<Context>())
        // Counts the listener's calls, so the later check proves one click gives exactly one call.
        var backTaps = 0
        toolbar.setToolbar(
            StandardToolbarData(
                title = "History",
                textAnimationEnabled = false,
                leftIconResourceId = -1,
                toolbarLeftIconClick = object : StandardCustomToolbar.ToolbarClickListener {
                    override fun onClick() {
                        backTaps++
                    }
                }
            )
        )

        assertEquals(View.VISIBLE, toolbar.visibility)
        assertEquals("History", toolbar.binding.toolbarTitle.text.toString())
        // The data sets nothing for the right icon, and the test expects the toolbar to hide that
        // icon in that case.
        assertEquals(View.GONE, toolbar.binding.toolbarRightIcon.visibility)
        toolbar.binding.toolbarLeftIcon.performClick()
        assertEquals(1, backTaps)

        // The same toolbar instance is reused, so this shows that null hides a toolbar that was
        // visible before.
        toolbar.setToolbar(null)
        assertEquals(View.GONE, toolbar.visibility)
    }
}
