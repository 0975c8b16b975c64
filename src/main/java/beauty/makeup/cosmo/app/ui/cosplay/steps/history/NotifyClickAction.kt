/*
 * Handles a notify-me tap on a history result. It first acts on the notification permission, then
 * logs the tap to analytics. The logging runs after whichever permission branch is taken, so every
 * tap is recorded, granted or not.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import android.content.Context
import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import results.ResultItem

import beauty.makeup.cosmo.app.data.cosplay.history.AiVideoResult
import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult
import beauty.makeup.cosmo.app.utils.ext.openAppSettings

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

import androidx.core.content.ContextCompat

@OptIn(ExperimentalPermissionsApi::class)
internal class NotifyClickAction(
    private val context: Context,
    private val permission: String,
    private val onBackClick: () -> Unit,
    private val activity: AppCompatActivity,
    private val permissionState: PermissionState,
    private val viewModel: GenerationHistoryViewModel
) : (ResultItem) -> Unit {
    override fun invoke(result: ResultItem) {
        when {
            // With the permission already granted, only the back callback runs; no request is
            // made.
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED -> onBackClick()
            // If the system says a rationale should be shown, the app settings screen opens
            // instead of a new request. In all other cases the runtime request is launched.
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> context.openAppSettings()
            else -> permissionState.launchPermissionRequest()
        }
        // notifyParams returns a pair, split here into the path and collection id that are sent
        // with the event.
        val (path, collectionId) = viewModel.notifyParams(result)
        // Any other result type is logged without a "from".
        val where = when (result) {
            is AiVideoResult -> "3dot"
            is CosplayResult -> "card"
            else -> null
        }
        // For example, an AiVideoResult is logged with from "3dot" and a CosplayResult with from
        // "card".
        viewModel.analytics.logEvent("notifyMeClicked", "path" to path, "collection" to collectionId, "from" to where)
    }
}
