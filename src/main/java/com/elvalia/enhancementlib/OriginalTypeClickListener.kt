/*
 * Handles a tap on the original option by logging an itemClick event with the caller ID and the
 * ORIGINAL type's key, then passing that type to startEnhancement.
 */
package com.elvalia.enhancementlib

import eraser.util.toKey
import android.view.View
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal class OriginalTypeClickListener(private val fragment: EnhancementFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            val enhancementType = EnhancementType.ORIGINAL

            EventBoxFacade.trackEvent(
                "itemClick",
                "appModule" to enhancementViewModel.request.callerID,
                "module" to "enhance",
                "item" to enhancementType.toKey(),
            )
            enhancementViewModel.startEnhancement(enhancementType)
        }
    }
}
