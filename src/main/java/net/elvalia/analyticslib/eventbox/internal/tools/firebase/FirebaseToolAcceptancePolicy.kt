package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import net.elvalia.analyticslib.eventbox.EventCondition2

internal class FirebaseToolAcceptancePolicy(private val conditions: List<EventCondition2>) {

    /** Every condition must pass; an empty list accepts. */
    suspend fun accept(): Boolean = conditions.all { it.check() }
}
