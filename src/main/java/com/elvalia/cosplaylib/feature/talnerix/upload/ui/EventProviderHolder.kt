/*
 * Holds an AppAnalytics instance and returns it unchanged on request.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.tracking.AppAnalytics

class EventProviderHolder(
    private val eventProvider: AppAnalytics
) {
    fun getEventProvider(): AppAnalytics = eventProvider
}
