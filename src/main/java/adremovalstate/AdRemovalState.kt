package adremovalstate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether ads are removed for this user, and whether app check marked the user a reviewer. */
class AdRemovalState {
    val isAdRemoved = MutableStateFlow(false)

    val userReviewer = MutableStateFlow(false)

    val state: StateFlow<Boolean> get() = isAdRemoved
}
