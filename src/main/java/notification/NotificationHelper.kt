package notification

import android.content.Context

/**
 * Holds the application context that the messaging service builds and posts its notifications
 * with.
 */
class NotificationHelper(val context: Context)
