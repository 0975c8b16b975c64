/*
 * Logs a suggestionsView event 500 ms after the sheet is reported expanded. The check uses the
 * value passed in, so a collapse within that half second does not cancel an event already
 * scheduled.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
fun ShareViewModel.onBottomSheetStateChange(sheetValue: SheetValue) {
    viewModelScope.launch {
        delay(500L)

        if (sheetValue == SheetValue.Expanded) {
            analytics.logEvent(
                "suggestionsView",
                "path" to path,
                "collection" to collection
            )
        }
    }
}
