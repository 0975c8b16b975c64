package net.elvalia.analyticslib.eventbox.internal.tools

import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeInstanceProvider
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseTool

/**
 * The analytics tool instances EventBox reports to; [isInitialized] turns true once they are set
 * up, and events wait for it.
 */
internal class ToolInstanceProvider {
    var firebaseTool: FirebaseTool? = null

    var amplitude: AmplitudeInstanceProvider? = null

    val isInitialized = MutableStateFlow(false)
}
