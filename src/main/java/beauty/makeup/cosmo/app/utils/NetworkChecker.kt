package beauty.makeup.cosmo.app.utils

import android.content.Context
import javax.inject.Inject

/**
 * Built by the injector from the application context and handed to the view models that check
 * the connection before a network job.
 */
class NetworkChecker @Inject constructor(
    val context: Context,
)
