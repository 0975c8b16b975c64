/*
 * Handles only identify actions. Every other action type is dropped without error, and so is every
 * action while the Firebase setup conditions fail.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.tools.ToolInstanceProvider

/** Sets the user's properties in Firebase Analytics; a null value clears the property. */
internal class FirebaseToolActionHandler(
    private val toolsInstanceProvider: ToolInstanceProvider,
    private val acceptancePolicy: FirebaseToolAcceptancePolicy
) : ToolActionHandler {

    override suspend fun handle(action: ToolAction) {
        // Checked before the action type, so the conditions run for every action, even one that
        // would be ignored.
        if (!acceptancePolicy.accept()) return
        if (action is ToolAction.IdentifyAction) {
            val analytics = toolsInstanceProvider.firebaseTool?.analytics
                ?: throw IllegalStateException("FirebaseAnalytics is null. Did you forget to initialize Tools?")
            // A null map sets nothing. Each non-null value is sent as its toString text, so the
            // Int 3 becomes "3".
            action.properties.map?.forEach { (key, value) ->
                analytics.setUserProperty(key, value?.toString())
            }
        }
    }
}
