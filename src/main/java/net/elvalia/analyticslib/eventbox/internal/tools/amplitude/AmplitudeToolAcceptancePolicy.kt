package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import net.elvalia.analyticslib.eventbox.SetupCondition

internal class AmplitudeToolAcceptancePolicy(private val conditions: List<SetupCondition>) {

    /**
     * Checks all `conditions` and asks them if they pass `check()`.
     */
    suspend fun accept(): Boolean {
        // An empty condition list accepts; checking stops at the first condition that fails.
        return conditions.all { condition ->
            condition.check()
        }
    }
}
