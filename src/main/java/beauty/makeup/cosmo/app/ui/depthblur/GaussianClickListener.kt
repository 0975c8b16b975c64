/*
 * Handles a tap for one of two screens picked by kind. Kind 0 selects Gaussian blur on a
 * BlurFragment, and any other kind runs the notify-me flow on an UploadFragment.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadFragment

class GaussianClickListener(val target: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (target as BlurFragment).viewModel.setBlurType(BlurType.Gaussian)
            }
            else -> {
                val fragment = target as UploadFragment
                // Notification permission only has to be requested at runtime from API 33 on.
                if (Build.VERSION.SDK_INT >= 33) {
                    fragment.viewModel.eventTracker.analytics.logEvent(null, "notifyMeClicked")
                    // 0 is PERMISSION_GRANTED, so when the permission is already held the screen
                    // just closes through handleBackPress.
                    if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            "android.permission.POST_NOTIFICATIONS"
                        ) == 0
                    ) {
                        fragment.handleBackPress()
                    } else if (fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        // When the system wants a rationale, the user is sent to this app's
                        // details page in Settings. The package URI built by fromParts names which
                        // app to show.
                        val intent = Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts(
                                "package",
                                fragment.requireActivity().applicationContext.packageName,
                                null
                            )
                        )
                        fragment.settingsLauncher.launch(intent)
                    } else {
                        // This branch is reached both on the first request and after a permanent
                        // denial, since the rationale check is false in both cases.
                        fragment.viewModel.eventTracker.analytics.logEvent(null, "pushPermView")
                        fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    }
                } else {
                    // Below API 33 the flow goes straight to handleBackPress and logs no
                    // notifyMeClicked event.
                    fragment.handleBackPress()
                }
            }
        }
    }
}
