/*
 * Maps each access level to its fixed string label.
 */
package beauty.makeup.cosmo.app.utils.permission

fun StorageAccess.toLabel() = when(this) {
  StorageAccess.Full -> "fullyAuthorized"
  StorageAccess.Partial -> "limitedAuthorized"
  StorageAccess.Denied -> "notAuthorized"
}
