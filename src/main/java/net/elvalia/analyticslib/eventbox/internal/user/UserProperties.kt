package net.elvalia.analyticslib.eventbox.internal.user

/** The user properties EventBox stores, as one JSON object. */
data class UserProperties(val properties: Map<String, Any?>?)
