package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import net.elvalia.analyticslib.eventbox.EventBoxConfig

/** The Firebase Analytics instance EventBox reports to, set up from its reporter config. */
internal class FirebaseTool(context: Context, val reporter: EventBoxConfig.Reporter.EmptyReporter) {
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
