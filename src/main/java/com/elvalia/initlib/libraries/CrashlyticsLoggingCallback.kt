package com.elvalia.initlib.libraries

import com.google.firebase.crashlytics.internal.common.x_2
import crashlytics.CrashlyticsProvider
import logging.LogEvent
import logging.LoggingCallback

class CrashlyticsLoggingCallback : LoggingCallback {
  override fun log(loggingMessage: LogEvent) {
    // Events without a message are ignored.
    val message = loggingMessage.message ?: return

    // Queues the message on the Crashlytics controller's worker, timestamped relative to its start time
    runCatching {
      // Any failure in this block is swallowed, so logging never throws into the caller.
      val core = CrashlyticsProvider.crashlytics.sdk
      val timestamp = System.currentTimeMillis() - core.d
      val controller = core.g
      controller.e.a(x_2(controller, timestamp, message))
    }
  }
}
