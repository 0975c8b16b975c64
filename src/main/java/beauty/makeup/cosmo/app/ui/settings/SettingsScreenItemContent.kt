/*
 * Builds the settings list's link group: privacy, terms, support and feedback rows stacked in one
 * full-width column, with dividers between them. Three rows pass the caller's callbacks through.
 * The feedback row instead flips the shared state flag so that the caller can show its feedback
 * sheet.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics

/******************************************** Settings Screen LazyList items ********************************************/

@Composable
internal fun SettingsScreenItemContent(
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onSupportClick: () -> Unit,
    analytics: Analytics,
    showFeedbackModalSheet: MutableState<Boolean>
) = settingsGroup {
    Column(modifier = Modifier.fillMaxWidth()) {
        settingsItem(icon = R.drawable.ic_settings_privacy, text = R.string.settings_privacy, onClick = onPrivacyClick)
        settingsDivider()
        settingsItem(icon = R.drawable.ic_settings_terms, text = R.string.settings_terms, onClick = onTermsClick)
        settingsDivider()
        settingsItem(
            icon = R.drawable.ic_feedback,
            text = R.string.settings_support,
            onClick = onSupportClick.FeedbackSupportClick(analytics)
        )
        settingsDivider()
        // remember keeps the same click lambda across recompositions. It only sets the flag to
        // true, so hiding the sheet must reset it elsewhere.
        settingsItem(
            icon = R.drawable.ic_settings_feedback,
            text = R.string.settings_feedback,
            onClick = remember { { showFeedbackModalSheet.value = true } }
        )
    }
}
