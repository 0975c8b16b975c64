/*
 * Fills a row with the ic_notify_enabled icon, an 8f-wide spacer and the centered
 * aicreation_history_will_be_notify_button label at size 12.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.utils.WidthSpacer

import p0.d_2
import p0.e_2
import x0.v_2

object ComposableSingletonsGenerationHistoryScreenKt4 {
    @Composable
    public operator fun RowScope.invoke() {
        // Unlike ComposableSingletonsGenerationHistoryScreenKt3, neither the icon nor the text
        // sets a color, so both take the surrounding content color.
        Icon(
            imageVector = e_2.b(R.drawable.ic_notify_enabled),
            contentDescription = null,
        )
        WidthSpacer(8f)
        Text(
            text = d_2.a(R.string.aicreation_history_will_be_notify_button),
            fontSize = v_2.c(12),
            fontWeight = FontWeight.i,
            textAlign = TextAlign.Center,
        )
    }
}
