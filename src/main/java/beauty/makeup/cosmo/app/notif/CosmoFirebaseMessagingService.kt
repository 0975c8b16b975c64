/*
 * Turns Firebase Cloud Messaging pushes into a local notification, and registers each refreshed
 * token. onMessageReceived reads body, title, link and push_id from the data payload. Non-empty
 * notification-payload fields replace the title and body. It then picks an activity from the main
 * and splash lifecycle states and posts the notification on the "cosmo_main_ntf" channel.
 * onNewToken stores the token, resolves a user id on a background IO scope and sends both to a
 * subscription use case. The scope lives until onDestroy cancels and nulls it, so every later
 * `?.launch` does nothing.
 */
package beauty.makeup.cosmo.app.notif

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.MainActivity
import beauty.makeup.cosmo.app.ui.callback.CustomActivityLifecycleCallbacks
import beauty.makeup.cosmo.app.ui.splash.SplashActivity

import com.google.firebase.messaging.RemoteMessage

import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.remote.ApiHelper
import cosplay.ai.core.notification.usecase.FirebaseNotificationSubUseCase

import dagger.hilt.android.AndroidEntryPoint

import app.log.ErrorReporterHolder

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import net.elvalia.analyticslib.eventbox.EventBoxFacade

import notification.NotificationChannelFactory
import notification.NotificationHelper

import core.prefs.PrefsStore

@AndroidEntryPoint
class CosmoFirebaseMessagingService : Hilt_CosmoFirebaseMessagingService() {

    @Inject
    lateinit var customActivityLifecycleCallbacks: CustomActivityLifecycleCallbacks

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var coreSharedPref: PrefsStore

    @Inject
    lateinit var apiHelper: ApiHelper

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the other coroutines on this scope.
     */
    private var coroutineScope: CoroutineScope? = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onDestroy() {
        coroutineScope?.cancel()
        coroutineScope = null
        super.onDestroy()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // These are vars because the notification payload below may replace them.
        var messageText = message.data["body"]
        var messageTitle = message.data["title"]
        val messageLink = message.data["link"]
        val messagePushId = message.data["push_id"]
        (application as CosmoApplication).previousUserId = messagePushId

        if (message.data.isNotEmpty()) {
            // The coroutine reads the captured vars when it runs, which can be after the
            // notification payload has replaced them below.
            coroutineScope?.launch {
                if (messageTitle != null && messageText != null) {
                    (application as CosmoApplication).openTypeId = AppOpenType.PUSH.id
                }
            }
        }

        // The notification payload wins when it is non-empty: data title "A" with notification
        // title "B" shows "B".
        if (!message.notification?.body.isNullOrEmpty()) {
            messageText = message.notification?.body
        }

        if (!message.notification?.title.isNullOrEmpty()) {
            messageTitle = message.notification?.title
        }

        // Both fields are required: a body from either payload with no title anywhere posts
        // nothing.
        if (messageText == null || messageTitle == null) return

        val intent = Intent(Intent.ACTION_MAIN)
        // Open the splash screen only when neither activity is alive
        intent.setClass(
            applicationContext, if (customActivityLifecycleCallbacks.mainState == CustomActivityLifecycleCallbacks.ActivityState.DESTROYED) {
                if (customActivityLifecycleCallbacks.splashState == CustomActivityLifecycleCallbacks.ActivityState.DESTROYED) {
                    SplashActivity::class.java
                } else {
                    MainActivity::class.java
                }
            } else {
                MainActivity::class.java
            }
        )
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        // NEW_TASK is needed to start an activity from a service context, and SINGLE_TOP with
        // CLEAR_TOP reuses an existing instance instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (messageLink != null) {
            intent.data = Uri.parse(messageLink)
            intent.putExtra("aiAvatarData", true)
        }
        intent.putExtra("body", messageText)

        // Request code 0 with the same target yields one shared PendingIntent, and
        // FLAG_UPDATE_CURRENT gives it the latest message's extras and data.
        val pendingIntent = PendingIntent.getActivity(
            application, 0, intent,
            if (Build.VERSION.SDK_INT < 31) {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        val context = notificationHelper.context
        val builder = NotificationCompat.Builder(context, "cosmo_main_ntf")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
            .setContentTitle(messageTitle)
            .setContentText(messageText)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (manager != null) {
            try {
                // Notification channels exist only from API 26.
                if (Build.VERSION.SDK_INT >= 26) {
                    // Create the "cosmo_main_ntf" channel only if it does not exist yet
                    if (manager.notificationChannels.lastOrNull { it.id == "cosmo_main_ntf" } == null) {
                        val channel = NotificationChannelFactory.create()
                        manager.createNotificationChannel(channel)
                    }
                }
                // The fixed id 0 makes each push replace the previous notification rather than add
                // a new one.
                manager.notify(0, builder.build())
            } catch (e: Exception) {
                // Any exception from channel creation or posting is reported as this generic
                // IllegalStateException.
                reportError(IllegalStateException("Notification manager unknown exception"))
            }
        } else {
            reportError(IllegalStateException("Notification manager not provided"))
        }
    }

    /**
     * If no listener is registered, this only logs a hint; otherwise it forwards the throwable.
     */
    private fun reportError(throwable: Throwable) {
        if (ErrorReporterHolder.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporterHolder.listener?.reportError(throwable)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is stored before the coroutine starts, so it is kept even if the scope is
        // already cancelled.
        coreSharedPref.prefs.edit().putString("MY_FCM", token).apply()
        coroutineScope?.launch {
            // firstOrNull takes the flow's first emission, or null if the flow completes empty.
            // Null falls back to a fresh random UUID, so each token refresh without a stored id
            // sends a different user id.
            var userId: String? = EventBoxFacade.getUserId().firstOrNull()
            if (userId == null) {
                userId = UUID.randomUUID().toString()
            }
            coreSharedPref.prefs.edit().putString("MY_USER_ID", userId).apply()
            FirebaseNotificationSubUseCase(apiHelper, coreSharedPref).execute(
                FirebaseNotificationSubUseCase.Param(
                    FirebaseNotificationRequestModel(
                        user_id = userId,
                        push_token = token,
                        app_id = try {
                            // Any exception while reading the package name is replaced by a fixed
                            // placeholder app id.
                            application.applicationContext.packageName!!
                        } catch (e: Exception) {
                            "com.example.unknown"
                        }
                    )
                )
            )
        }
    }
}
