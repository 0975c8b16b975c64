package net.elvalia.analyticslib.eventbox.internal.reporter.firebase

/** The log tag of EventBox's Firebase reporting. */
internal object FirebaseLogger {
    const val TAG = "EventBoxFirebase"
}
