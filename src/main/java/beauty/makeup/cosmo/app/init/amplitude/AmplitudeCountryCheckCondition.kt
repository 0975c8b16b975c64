package beauty.makeup.cosmo.app.init.amplitude

import com.elvalia.appchecklib.AppCheck
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import net.elvalia.analyticslib.eventbox.SetupCondition

/**
 * Passes once the app check has completed and the reported country is "US".
 * Gives up with false after 60 seconds.
 */
class AmplitudeCountryCheckCondition : SetupCondition {
    /**
     * The 60-second limit covers both waits together, and a timeout's null result is turned into
     * false by the elvis.
     */
    override suspend fun check(): Boolean = withTimeoutOrNull(60_000L) {
        val completed = AppCheck.initialized
            .asStateFlow()
            .filter { it }
            .first()
        if (completed != true) {
            return@withTimeoutOrNull false
        }
        // Waits for the first emission with a non-null country, then compares it ignoring case.
        AppCheck.flow
            .first { it.country != null }
            .let { it.country.equals("US", ignoreCase = true) }
    } ?: false
}
