/*
 * Turns the app's photo-storage permission results into one of three access levels. It also picks
 * which runtime permissions to request for the running Android version.
 */
package beauty.makeup.cosmo.app.utils.permission

import android.Manifest
import android.os.Build

enum class StorageAccess {
  Full,
  Partial,
  Denied,
  ;

  companion object {

    /**
     * Chosen once, by SDK level, when the companion is first used.
     */
    internal val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      listOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
      listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Checks run in order: a granted READ_MEDIA_IMAGES gives Full even if the user-selected grant
     * is also present. Only the user-selected grant on 14+ gives Partial.
     */
    fun fromPermissionResults(result: Map<String, Boolean>): StorageAccess = when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && result[Manifest.permission.READ_MEDIA_IMAGES] == true -> Full
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && result[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] == true -> Partial
      result[Manifest.permission.READ_EXTERNAL_STORAGE] == true -> Full
      else -> Denied
    }
  }
}
