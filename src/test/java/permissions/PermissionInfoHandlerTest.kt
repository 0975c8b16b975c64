/*
 * Checks that PermissionInfoHandler maps the granted media permissions to StorageAccess: Denied
 * with none, Partial with only READ_MEDIA_VISUAL_USER_SELECTED, and Full once READ_MEDIA_IMAGES is
 * granted too.
 */
package permissions

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.utils.permission.StorageAccess
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionInfoHandlerTest {

    @Test
    fun storageAccessFollowsTheGrantedMediaPermissions() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val handler = PermissionInfoHandler(application)
        assertEquals(StorageAccess.Denied, handler.storageAccess())

        // Only the photos the user picked: partial access.
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        assertEquals(StorageAccess.Partial, handler.storageAccess())

        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // This step reads getStorePermission instead of storageAccess. The user-selected grant is
        // still held here, so Full must win over Partial.
        assertEquals(StorageAccess.Full, handler.getStorePermission())
    }
}
