/*
 * Forwards log event messages to the Crashlytics log and skips events that have no message.
 */
package com.elvalia.initlib.libraries

import crashlytics.CrashlyticsProvider
import logging.LogEvent
import logging.LoggingCallback

class CrashlyticsLoggingCallback : LoggingCallback {
  override fun log(loggingMessage: LogEvent) {
    val message = loggingMessage.message ?: return

    // Adds the message to the Crashlytics log
    runCatching {
      // runCatching swallows any exception from the provider, so logging never throws to the
      // caller.
      CrashlyticsProvider.crashlytics.log(message)
    }
  }
}
