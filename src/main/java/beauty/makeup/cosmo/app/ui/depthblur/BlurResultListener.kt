/*
 * Unpacks the blur action stored in a fragment result bundle and passes it to the supplied
 * callback.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class BlurResultListener(val resultListener: (BlurFragmentResultAction) -> Unit) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val actionResult = result.getParcelable<BlurFragmentResultAction>("BLUR_FRAGMENT_RESULT_BUNDLE_KEY")
        // A missing key or an unparcelable value silently drops the result.
        if (actionResult != null) {
            resultListener.invoke(actionResult)
        }
    }
}
