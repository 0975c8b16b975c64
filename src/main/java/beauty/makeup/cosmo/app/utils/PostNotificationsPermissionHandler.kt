/*
 * Reports the notification permission status to the caller's callback. On Android 13 and later, if
 * the permission is not yet granted, it prompts once and logs analytics for both the prompt and
 * the user's answer. On older versions it reports ALLOWED at once.
 */
package beauty.makeup.cosmo.app.utils

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.delay

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PostNotificationsPermissionHandler(
    onPermissionStatusChange: (PermissionStatus) -> (Unit)
) {
    val analytics = LocalAnalytics.current
    // Both the permission result lambda and the launched effect read this state, so they call the
    // caller's latest callback even if a new lambda arrives after they were created.
    val currentOnPermissionStatusChange by rememberUpdatedState(newValue = onPermissionStatusChange)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val permissionState =
            rememberPermissionState(android.Manifest.permission.POST_NOTIFICATIONS) {
                // The result flag maps to ALLOWED or DECLINED, and the same flag picks the
                // "response" value sent to analytics.
                val newResult = if (it) {
                    PermissionStatus.ALLOWED
                } else {
                    PermissionStatus.DECLINED
                }
                currentOnPermissionStatusChange(newResult)
                analytics.logEvent(
                    "pushPermAnswer",
                    "response" to if (it) "allowed" else "declined"
                )
            }
        if (!permissionState.status.isGranted) {
            // The Unit key makes this run only once while the handler stays in composition.
            // REQUESTED is reported first, then there is a 400 ms pause before the view event is
            // logged and the system dialog opens.
            LaunchedEffect(Unit) {
                currentOnPermissionStatusChange(PermissionStatus.REQUESTED)
                delay(400)
                analytics.logEvent("pushPermView")
                permissionState.launchPermissionRequest()
            }
        } else {
            currentOnPermissionStatusChange(PermissionStatus.ALLOWED)
        }
    } else {
        // Before API 33 there is no runtime grant for notifications, so the status is ALLOWED.
        currentOnPermissionStatusChange(PermissionStatus.ALLOWED)
    }
}
