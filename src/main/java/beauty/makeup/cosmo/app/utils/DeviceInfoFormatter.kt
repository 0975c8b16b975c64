/*
 * Builds a plain-text block listing device model, app version, Android release and SDK level, UTC
 * timestamp, display language, user id and pro flag. The block ends with a dashed line and a
 * trailing newline.
 */
package beauty.makeup.cosmo.app.utils

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DeviceInfoFormatter
{
    fun buildDeviceInfo(userId: String?, isPro: Boolean?): String
    {
        val model = Build.MODEL
        val androidVersion = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT

        // A new formatter is made on every call with its zone fixed to UTC, so the time does not
        // depend on the device zone, but the locale still shapes the text.
        val timestamp = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss z",
            Locale.getDefault()
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date())

        val language = Locale.getDefault().displayLanguage

        // A null userId or isPro shows up as the text "null". trimIndent drops the first and last
        // blank lines, which keeps the empty line after the dashes as a final newline.
        return """
            MDevic: $model
            AppVer: 2.7.10
            AndVer: ${"%s (%s)".format(androidVersion, sdkVersion)}
            TimStap: $timestamp
            Lang: $language
            UserId: $userId
            IsPro: $isPro
            ---------------------
            
            """.trimIndent()
    }
}
