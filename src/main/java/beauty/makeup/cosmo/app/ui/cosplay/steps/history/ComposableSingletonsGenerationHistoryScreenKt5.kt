/*
 * Shows the aicreation_history_dont_have_content_button label as 14-size SemiBold text in the
 * theme's onPrimary color.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

import p0.d_2
import x0.v_2

object ComposableSingletonsGenerationHistoryScreenKt5 {
    /**
     * The RowScope receiver limits calls to a Row content lambda; the body does not otherwise use
     * it.
     */
    @Composable
    public operator fun RowScope.invoke() {
        Text(
            text = d_2.a(R.string.aicreation_history_dont_have_content_button),
            fontSize = v_2.c(14),
            color = LocalCosmoColorScheme.current.onPrimary,
            fontWeight = FontWeight.SemiBold
        )
    }
}
