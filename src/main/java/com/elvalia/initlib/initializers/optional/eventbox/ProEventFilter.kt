/*
 * Passes only proView, proContinue and proSuccess, the same three names the AppsFlyer tracker
 * listener handles; any other name fails the check.
 */
package com.elvalia.initlib.initializers.optional.eventbox

import net.elvalia.analyticslib.eventbox.EventCondition
import net.elvalia.analyticslib.eventbox.EventRequest

internal class ProEventFilter : EventCondition {
    override fun check(eventRequest: EventRequest): Boolean {
        return eventRequest.eventName == "proView" || eventRequest.eventName == "proContinue" || eventRequest.eventName == "proSuccess"
    }
}
