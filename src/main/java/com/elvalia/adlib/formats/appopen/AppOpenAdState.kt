package com.elvalia.adlib.formats.appopen

/**
 * Ready is set after a dismissal and Blocked after a failed show.
 */
internal sealed class AppOpenAdState {
    object Initial : AppOpenAdState()
    object Ready : AppOpenAdState()
    object Blocked : AppOpenAdState()
}
