package com.elvalia.adlib.formats.appopen

/**
 * Ready is set after a dismissal and Blocked after a failed show; the controller sets the rest
 * when the app comes to the foreground: Disabled (mode off), Suppressed (no ads for this user),
 * Showing, and Failed (no fresh ad to show).
 */
internal sealed class AppOpenAdState {
    object Initial : AppOpenAdState()
    object Ready : AppOpenAdState()
    object Blocked : AppOpenAdState()
    object Disabled : AppOpenAdState()
    object Suppressed : AppOpenAdState()
    object Showing : AppOpenAdState()
    object Failed : AppOpenAdState()
}
