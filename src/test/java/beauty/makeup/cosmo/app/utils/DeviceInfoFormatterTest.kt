/*
 * Checks the support header that buildDeviceInfo writes for user "user-1" without pro: the Android
 * version line, the user and pro lines, and the closing dashes.
 */
package beauty.makeup.cosmo.app.utils

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceInfoFormatterTest {

    @Test
    fun supportMailHeaderNamesTheDeviceAndUser() {
        val info = DeviceInfoFormatter.buildDeviceInfo("user-1", false)

        // The whole text is the failure message, so a mismatch shows it.
        assertTrue(info, info.contains("AndVer: 15 (35)"))
        assertTrue(info, info.contains("UserId: user-1\nIsPro: false\n"))
        assertTrue(info, info.endsWith("---------------------\n"))
    }
}
