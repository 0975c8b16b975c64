package com.elvalia.web2applib

import android.content.Context
import app.log.ErrorReporterHolder
import com.elvalia.web2applib.appsflyer.AppsflyerHelper
import com.elvalia.web2applib.event.AnalyticsEventSender
import com.elvalia.web2applib.event.queue.EventQueueController
import com.elvalia.web2applib.event.queue.Web2AppEventFilter
import com.elvalia.web2applib.event.queue.Web2AppEventReporter
import com.elvalia.web2applib.event.queue.Web2AppEventTrackListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * The Web2App installed at start, on the application context: EventBox hands the tracked events
 * to its reporter, which queues the Web2App ones; the sender posts the campaign event once the
 * AppsFlyer sub values of a web campaign are known, then the queued events one by one.
 */
class Web2AppImpl(val appContext: Context) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val eventQueueController = EventQueueController(scope)

    private val eventSender = AnalyticsEventSender(appContext, eventQueueController, scope)

    private val eventReporter = Web2AppEventReporter(eventQueueController, scope)

    init {
        EventBoxFacade.eventBox?.addReporter(
            EventBoxConfig(
                EventBoxConfig.Reporter.TrackerReporter(Web2AppEventTrackListener(eventReporter)),
                eventConditions = listOf(Web2AppEventFilter())
            )
        )
        scope.launch {
            try {
                eventSender.setAfSub(AppsflyerHelper().getAfSub())
            } catch (e: IllegalStateException) {
                // A web campaign without sub values sends no campaign event.
                ErrorReporterHolder.errorReporter?.reportError(e)
            }
        }
    }
}
