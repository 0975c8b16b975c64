/*
 * Reads the app's first install time from PackageManager at construction and derives whole days
 * since then; a failed lookup yields 0 and skips the day count.
 */
package app.install

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import java.util.concurrent.TimeUnit

class InstallAgeTracker(application: Application) {

    init {
        val firstInstallMs = runCatching {
            val context = application.applicationContext
            val packageManager = context.packageManager ?: return@runCatching null
            val packageName = application.packageName.orEmpty()
            // Android 13 and later take the PackageInfoFlags overload; older releases use the
            // deprecated int-flag one.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0)
            }
            packageInfo.firstInstallTime
        }.getOrNull() ?: 0L
        if (firstInstallMs > 0L) {
            // toDays truncates, so 129,600,000 ms (36 hours) gives 1 day; a clock behind the
            // install time gives 0.
            val diff = System.currentTimeMillis() - firstInstallMs
            @Suppress("UNUSED_VARIABLE")
            val daysSinceInstall = if (diff > 0) TimeUnit.MILLISECONDS.toDays(diff) else 0L
        }
    }
}
