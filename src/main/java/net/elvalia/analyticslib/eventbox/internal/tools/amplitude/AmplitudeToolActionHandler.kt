/*
 * Sends tool actions to Amplitude once every setup condition passes. An identify action's property
 * map becomes an Identify, whose properties go into an IdentifyEvent as user properties. A track
 * action's event is sent unchanged. Both get the client from the instance provider.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import com.amplitude.core.events.Identify
import com.amplitude.core.events.IdentifyEvent
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.tools.ToolInstanceProvider

internal class AmplitudeToolActionHandler(
    private val toolsInstanceProvider: ToolInstanceProvider,
    private val acceptancePolicy: AmplitudeToolAcceptancePolicy
) : ToolActionHandler {

    override suspend fun handle(action: ToolAction) {

        // If any condition fails, the action is dropped without error, track actions included.
        if (acceptancePolicy.accept()) {
            // Only IdentifyAction and TrackAction reach Amplitude; any other action is ignored.
            when (action) {
                is ToolAction.IdentifyAction -> {

                    val identify = Identify()

                    // A null map adds nothing; keys mapped to null are unset on the user, and the
                    // rest are set below.
                    action.properties.map
                        ?.filterValues { it == null }
                        ?.forEach { (key, _) -> identify.unset(key) }

                    action.properties.map
                        ?.filterValues { it != null }
                        ?.forEach { entry ->
                            entry.value?.let {
                                identify.set(entry.key, it)
                            }
                        }

                    // The identify is built before this check, so it is discarded when no client
                    // exists; reading value creates the client on first use.
                    val amplitude = toolsInstanceProvider.amplitude?.amplitude?.value
                            ?: throw IllegalStateException("Amplitude API is null. Did you forget to initialize Tools? Call Tools.initialize()")

                    // The event gets its own copy of the identify properties, nested maps included
                    val event = IdentifyEvent()
                    // The copy is taken while holding the identify object's monitor.
                    val properties = synchronized(identify) {
                        identify.properties.toMutableMap().also { copy ->
                            for ((key, value) in copy) {
                                // Only map values get a fresh mutable map, one level deep;
                                // anything nested deeper stays shared.
                                if (value is Map<*, *>) {
                                    copy[key] = value.toMutableMap()
                                }
                            }
                        }
                    }
                    event.userProperties = properties
                    amplitude.track(event)
                }


                is ToolAction.TrackAction -> {
                    (toolsInstanceProvider.amplitude?.amplitude?.value
                            ?: throw IllegalStateException("Amplitude API is null. Did you forget to initialize Tools? Call Tools.initialize()"))
                        .track(action.event)
                }

              	else -> Unit
            }
        }
    }

}
