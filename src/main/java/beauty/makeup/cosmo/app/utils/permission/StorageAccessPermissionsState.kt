package beauty.makeup.cosmo.app.utils.permission

import androidx.compose.runtime.derivedStateOf
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.isGranted

/**
 * A state related to the READ_MEDIA_IMAGES permissions for Android 13+, READ_MEDIA_VISUAL_USER_SELECTED for Android 14+,
 * or READ_EXTERNAL_STORAGE permission for Android 12 and below.
 * - [permissionsState]: The state of the permissions.
 */
@OptIn(ExperimentalPermissionsApi::class)
class StorageAccessPermissionsState internal constructor(
    permissionsState: MultiplePermissionsState,
) {
    /**
     * Exposed as the read-only type so callers cannot change permission state through it.
     */
    val permissionsState: MultiplePermissionsState = permissionsState

    /**
     * Recomputed only when a permission status read here changes, so storageAccess stays in step
     * with permissionsState.
     */
    private val storageAccessState = derivedStateOf {
      val states = this.permissionsState.permissions.associate { it.permission to it.status.isGranted }
      StorageAccess.fromPermissionResults(states)
    }

    val storageAccess: StorageAccess
        get() =  storageAccessState.value
}
