/*
 * Sealed set of states for a bitmap save; Success carries the saved path plus the share and
 * watermark flags.
 */
package com.elvalia.cosplaylib.share.main

sealed class ShareState {
    object Idle : ShareState()
    object Loading : ShareState()
    data class Success(
            val editedImagePath: String,
            val share: Boolean,
            val waterMarked: Boolean
    ) : ShareState()

    object Failure : ShareState()
}
