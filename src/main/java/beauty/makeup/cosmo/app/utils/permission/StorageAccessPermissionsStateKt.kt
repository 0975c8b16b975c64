package beauty.makeup.cosmo.app.utils.permission

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

private val onPermissionsResultDefault: (storageAccess: StorageAccess) -> Unit = {}

/**
 * Turns a permission-result map into a StorageAccess callback; the explicit Unit makes the lambda
 * type (Map) -> Unit.
 */
private fun permissionsResultListener(
    onPermissionsResult: (storageAccess: StorageAccess) -> Unit,
) = { result: Map<String, Boolean> ->
  val storageAccess = StorageAccess.fromPermissionResults(result)
  onPermissionsResult(storageAccess)
  Unit
}

/**
 * The result callback is rebuilt only when onPermissionsResult changes, so it always wraps the
 * latest function. The state itself is created once and kept across recompositions; it keeps the
 * first permissions state it received.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberStorageAccessPermissionsState(
    onPermissionsResult: (storageAccess: StorageAccess) -> Unit = onPermissionsResultDefault,
): StorageAccessPermissionsState {
  val listener = remember(onPermissionsResult) { permissionsResultListener(onPermissionsResult) }
  val permissionsState = rememberMultiplePermissionsState(StorageAccess.permissions, listener)
  return remember { StorageAccessPermissionsState(permissionsState) }
}
