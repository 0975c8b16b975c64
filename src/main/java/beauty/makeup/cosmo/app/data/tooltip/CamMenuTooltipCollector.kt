/*
 * Adapts a collector of Boolean? values to take preferences, passing on only the cam menu key's
 * value, or null when unset.
 */
package beauty.makeup.cosmo.app.data.tooltip

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CamMenuTooltipCollector<T : Preferences>(
    private val collector: FlowCollector<Boolean?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value[TooltipPreferences.makeupCamMenuKey])
    }
}
