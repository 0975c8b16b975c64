package gallery

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import com.elvalia.gallerylib.ui.GalleryFragment

/**
 * Returns the required storage permissions based on the current Android SDK version.
 *
 * @return String array containing the necessary storage permissions
 */
fun getStoragePermissions(): Array<String> {
    // Branches run from the newest API down and the first match wins, so keep them in this order.
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
            // For Android 14 (API 34) and above
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
        }

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            // For Android 13 (API 33)
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }

        // The check is strictly greater than Q, so API 29 falls through to the else branch.
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
            // For Android 11 and 12 (API 30-32)
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        else -> {
            // For Android 10 and below
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}

/**
 * Checks if a specific permission is permanently denied.
 * A permissions is considered permanently denied when:
 * - It's not granted AND
 * - It should not show a rationale (i.e., user selected "Don't ask again")
 *
 * @param permission The permission to check
 * @return true if the permission is permanently denied, false otherwise
 */
fun GalleryFragment.isPermissionPermanentlyDenied(vararg permission: String): Boolean {
    // True if any one permission is denied without a rationale; an empty list gives false. A
    // permission that was never requested also has no rationale, so it counts here too.
    return permission.any {
        requireContext().checkSelfPermission(it) == PackageManager.PERMISSION_DENIED &&
                !shouldShowRequestPermissionRationale(it)
    }
}

/**
 * True only when every permission is granted; an empty list gives true.
 */
fun GalleryFragment.hasAllPermissions(vararg permission: String) =
    permission.all {
        requireContext().checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
    }
