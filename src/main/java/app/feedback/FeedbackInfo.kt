package app.feedback

import android.os.Build
import net.elvalia.analyticslib.eventbox.EventBox
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A null lastVisitedFeatures is written as the text "null", not left out.
 */
fun buildFeedbackMessage(
    feedbackMessage: String,
    source: String,
    lastVisitedFeatures: String?,
    isFromPro: Boolean
): String = """
            feedback = $feedbackMessage
            ${buildDeviceInfo()}
            isUserPro = $isFromPro
            source = $source
            features = $lastVisitedFeatures
            """.trimIndent()

fun buildDeviceInfo(): String {

    // Fails when the analytics library is not started; the user id is its session id, as in the
    // settings screen.
    val userId = EventBox.eventBox?.getSessionId()!!
    val appVersionName = "2.7.10"
    val packageName = "beauty.makeup.cosmo.app"
    val device = Build.MODEL
    val language = Locale.getDefault().displayLanguage
    // Release name then API level, for example "14 (34)".
    val osVersion = String.format("%s (%s)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT)

    // Current time
    val zonedDateTime = Date()

    // Define the format
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss z", Locale.getDefault())

    // Set the time zone to UTC
    formatter.timeZone = TimeZone.getTimeZone("UTC")

    // Format the current time
    val formattedDateTime = formatter.format(zonedDateTime)

    // trimIndent strips only the shared leading indent, so the trailing space after each value
    // stays. The dashed line separates these device fields from the feedback fields that follow.
    return """
            appVersion = $appVersionName 
            packageName = $packageName 
            device = $device 
            language = $language 
            osVersion = $osVersion 
            platform = android 
            userId = $userId 
            timeStamp = $formattedDateTime 
            ---------------------------
            """.trimIndent()
}
