package com.elvalia.adlib

/** Whether the app has just come back from the background (an app-open ad may show) or not. */
enum class ActivityState {
    STABLE,
    RECENTLY_BACKGROUND
}
