/*
 * Composable lookup of a plural string resource. The quantity picks the plural form for the
 * current locale, and formatArgs fill its placeholders; for example, in English a quantity of 3
 * picks the "other" form.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

object PluralStringResolver {

    @Composable
    fun getPluralString(id: Int, quantity: Int, vararg formatArgs: Any): String {
        // Reading the configuration recomposes this call when it changes
        LocalConfiguration.current
        val context = LocalContext.current
        return context.resources.getQuantityString(id, quantity, *formatArgs)
    }
}
