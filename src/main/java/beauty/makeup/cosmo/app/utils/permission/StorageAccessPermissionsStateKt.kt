package beauty.makeup.cosmo.app.utils.permission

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
