package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import net.elvalia.analyticslib.eventbox.SetupCondition

internal class FirebaseToolAcceptancePolicy(private val conditions: List<SetupCondition>) {

    /** Every condition must pass; an empty list accepts. */
    suspend fun accept(): Boolean = conditions.all { it.check() }
}
