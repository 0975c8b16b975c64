/*
 * Lays out the suggestion modules from discoverContent in a single row, each button weighted
 * equally so they split the width evenly. Every click goes straight to the caller's
 * onCosmoModuleClick.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.data.share.DiscoverContent
import beauty.makeup.cosmo.app.data.share.Module
import beauty.makeup.cosmo.app.utils.WidthSpacer

@Composable
internal fun CosmoModulesItem(
    discoverContent: DiscoverContent,
    onCosmoModuleClick: (Module) -> Unit
) {
    Row(
        modifier = Modifier.padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        discoverContent.suggestions.modules.forEachIndexed { index, module ->
            ModuleButton(
                item = module,
                onClick = onCosmoModuleClick,
                modifier = Modifier.weight(1f)
            )
            // A gap goes only between neighbours. With 3 modules, indices 0 and 1 get one after
            // them and index 2 gets none, so no gap trails the last button.
            if (index + 1 != discoverContent.suggestions.modules.size) WidthSpacer(8.dp)
        }
    }
}
