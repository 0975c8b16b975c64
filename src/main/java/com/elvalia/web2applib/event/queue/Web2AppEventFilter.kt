/*
 * Accepts an event request only when its name exactly matches one of six fixed event names, using
 * case-sensitive string equality, and rejects every other name.
 */
package com.elvalia.web2applib.event.queue

import net.elvalia.analyticslib.eventbox.EventCondition
import net.elvalia.analyticslib.eventbox.EventRequest

class Web2AppEventFilter : EventCondition {
    override fun check(eventRequest: EventRequest): Boolean {
        return when (eventRequest.eventName) {
            "proView",
            "proContinue",
            "proSuccess",
            "app_convert",
            "myFirstOpen",
            "app_edit" -> {
                true
            }

            else -> {
                false
            }
        }
    }
}
