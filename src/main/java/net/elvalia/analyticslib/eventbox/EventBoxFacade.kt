package net.elvalia.analyticslib.eventbox

/** The name most of the app uses for [EventBox]. */
typealias EventBoxFacade = EventBox
