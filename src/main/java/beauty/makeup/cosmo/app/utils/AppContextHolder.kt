/*
 * Injectable singleton that exposes one shared Context to the classes that depend on it.
 */
package beauty.makeup.cosmo.app.utils

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppContextHolder @Inject constructor(
    val context: Context,
)
