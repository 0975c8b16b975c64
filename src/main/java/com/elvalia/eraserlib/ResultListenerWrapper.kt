/*
 * Adapts a plain callback to the fragment result listener interface.
 */
package com.elvalia.eraserlib

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

internal class ResultListenerWrapper(
    private val resultListener: (EraserFragmentResultAction) -> Unit
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Any request key is accepted; if the bundle holds no action under this key, the callback
        // is skipped.
        bundle.getParcelable<EraserFragmentResultAction>("ERASER_FRAGMENT_RESULT_BUNDLE_KEY")
            ?.let { action -> resultListener(action) }
    }
}
