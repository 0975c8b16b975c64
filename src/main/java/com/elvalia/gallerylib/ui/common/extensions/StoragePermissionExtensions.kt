/*
 * Maps the storage and media read permissions granted to this context onto a
 * StoragePermissionState, checking newer permissions before legacy ones.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import androidx.core.content.ContextCompat

internal fun Context.getStoragePermissionState(): StoragePermissionState {
    // First match wins: on API 34 with only user-selected media access, READ_MEDIA_IMAGES fails
    // and PARTIALLY_GRANTED is returned.
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PERMISSION_GRANTED -> StoragePermissionState.FULL_ACCESS
        Build.VERSION.SDK_INT >= 34 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PERMISSION_GRANTED -> StoragePermissionState.PARTIALLY_GRANTED
        Build.VERSION.SDK_INT > Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED -> StoragePermissionState.FULL_ACCESS
        // Checked on every API level as the last route to full access; if none match, DENIED.
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED -> StoragePermissionState.FULL_ACCESS
        else -> StoragePermissionState.DENIED
    }
}
