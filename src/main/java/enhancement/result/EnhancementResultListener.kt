/*
 * Forwards the EnhancementFragmentResultAction parcelled in each fragment result bundle to a
 * Kotlin lambda.
 */
package enhancement.result

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.elvalia.enhancementlib.EnhancementFragmentResultAction

class EnhancementResultListener(
    private val resultListener: (EnhancementFragmentResultAction) -> Unit

) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // The requestKey is ignored; if the key holds no parcelable, the lambda is not invoked.
        bundle.getParcelable<EnhancementFragmentResultAction>("ENHANCEMENT_FRAGMENT_RESULT_BUNDLE_KEY")
            ?.let {
                resultListener.invoke(it)
            }
    }

}
