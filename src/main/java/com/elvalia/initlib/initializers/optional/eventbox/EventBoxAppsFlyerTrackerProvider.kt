/*
 * Holds the app context and a background coroutine scope, which the AppsFlyer tracker listener
 * uses to log events and run subscription checks.
 */
package com.elvalia.initlib.initializers.optional.eventbox

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.elvalia.analyticslib.eventbox.EventBoxConfig

class EventBoxAppsFlyerTrackerProvider(val appContext: Context) {
    /**
     * With SupervisorJob, one failed launched check does not cancel the scope or later launches.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The listener that forwards pro events to AppsFlyer. */
    fun getReporterData(): EventBoxConfig.Reporter.TrackerReporter.Listener = EventBoxTrackerListener(this)
}
