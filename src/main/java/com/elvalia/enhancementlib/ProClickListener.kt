/*
 * Handles the pro tap by publishing a ProClicked result with Booster as its origin. Unlike the
 * other listeners, it logs no event and sets no IdleState first.
 */
package com.elvalia.enhancementlib

import android.view.View

internal class ProClickListener(private val fragment: EnhancementFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            with(enhancementViewModel) {
                mutableEvents.value = ResultState.Success(
                    EnhancementFragmentResultAction.ProClicked(
                        EnhancementFragmentResultAction.ProClicked.OriginInfo.Booster
                    )
                )
            }
        }
    }
}
