package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import beauty.makeup.cosmo.app.utils.permission.StorageAccess
import javax.inject.Inject

/**
 * Reports how much of the photo storage the user has granted, from the permissions held now.
 */
class PermissionInfoHandler @Inject constructor(
    val context: Context,
) {

    fun storageAccess(): StorageAccess =
        StorageAccess.fromPermissionResults(
            StorageAccess.permissions.associateWith { permission ->
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        )

    fun getStorePermission(): StorageAccess = storageAccess()
}
