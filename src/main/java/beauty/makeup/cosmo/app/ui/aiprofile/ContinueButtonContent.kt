/*
 * Shared row content for a continue button: the localized continue label, centered, at 16 sp in
 * semibold.
 */
package beauty.makeup.cosmo.app.ui.aiprofile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R

/**
 * Kept as a lambda value so callers can pass it straight into a button's content slot.
 */
internal val ContinueButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.continue_text),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
}
