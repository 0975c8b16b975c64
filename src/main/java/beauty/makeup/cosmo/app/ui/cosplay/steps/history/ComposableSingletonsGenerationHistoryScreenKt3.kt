/*
 * Fills a row with the ic_notify_me icon, an 8f-wide spacer and the centered
 * aicreation_history_notify_button label at size 12, with icon and text both in the theme's
 * onPrimary color.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.WidthSpacer

import p0.d_2
import p0.e_2
import x0.v_2

object ComposableSingletonsGenerationHistoryScreenKt3 {
    /**
     * As a RowScope extension, it can only be called inside a Row-scoped content lambda, where the
     * three children are laid out side by side.
     */
    @Composable
    public operator fun RowScope.invoke() {
        Icon(
            imageVector = e_2.b(R.drawable.ic_notify_me),
            contentDescription = null,
            tint = LocalCosmoColorScheme.current.onPrimary
        )
        WidthSpacer(8f)
        Text(
            text = d_2.a(R.string.aicreation_history_notify_button),
            fontSize = v_2.c(12),
            color = LocalCosmoColorScheme.current.onPrimary,
            fontWeight = FontWeight.i,
            textAlign = TextAlign.Center,
        )
    }
}
