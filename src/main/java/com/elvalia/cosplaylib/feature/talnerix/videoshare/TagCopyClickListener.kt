/*
 * On click, logs a tag-copied analytics event and copies the text shown in the copy-text view to
 * the clipboard.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.view.View
import app.tracking.AppAnalytics
import com.elvalia.cosplaylib.core.extensions.copyToClipboard
import com.elvalia.cosplaylib.databinding.AiavatarcosplaylibFragmentTalneRixVideoShareBinding

class TagCopyClickListener(
    private val fragment: VideoShareFragment,
    private val binding: AiavatarcosplaylibFragmentTalneRixVideoShareBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        AppAnalytics.logEvent(null, "tagCopied")
        // If the fragment is detached, its context is null and the copy is skipped, but the event
        // has already been logged.
        fragment.context?.copyToClipboard(binding.copyTextImage.text.toString())
    }

}
