package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the channel that pushed notifications are posted on; its id is the one the messaging
 * service's notification builder names.
 */
object NotificationChannelFactory {
    const val CHANNEL_ID = "cosmo_main_ntf"

    @RequiresApi(Build.VERSION_CODES.O)
    fun create(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
}
