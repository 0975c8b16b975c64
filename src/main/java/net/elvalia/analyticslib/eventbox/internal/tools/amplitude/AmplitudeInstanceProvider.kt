/*
 * Builds one Amplitude client from the reporter's API token and context, only when amplitude.value
 * is first read.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.amplitude

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import net.elvalia.analyticslib.eventbox.EventBoxConfig

internal class AmplitudeInstanceProvider(reporter: EventBoxConfig.Reporter.Amplitude2, context: Context) {

    val amplitude = lazy {
        val configuration = Configuration(reporter.apiToken, context)
        // The hook flushes queued events at JVM shutdown; it is added once, when the lazy client
        // is built.
        Amplitude(configuration).also { instance ->
            Runtime.getRuntime().addShutdownHook(Thread { instance.flush() })
        }
    }
}
