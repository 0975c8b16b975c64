package com.elvalia.enhancementlib

import ai.EnhancementTypeMapper
import android.view.View
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal class ClassicTypeClickListener(private val fragment: EnhancementFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            // The type is fixed for this listener, so the logged item and the started enhancement
            // always agree.
            val enhancementType = EnhancementType.CLASSIC

            EventBoxFacade.sendEvent(
                "itemClick",
                "appModule" to enhancementViewModel.requestData.callerId,
                "module" to "enhance",
                "item" to EnhancementTypeMapper.toItemName(enhancementType),
            )
            // The click is logged first, then the enhancement starts.
            enhancementViewModel.startEnhancement(enhancementType)
        }
    }
}
