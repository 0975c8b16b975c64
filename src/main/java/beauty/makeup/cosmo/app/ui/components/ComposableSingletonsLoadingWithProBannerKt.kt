/*
 * Holds a composable lambda that draws the pro banner button label; its RowScope receiver means it
 * can only be invoked where a RowScope is in scope.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

import x0.v_2

internal val loadingWithProBannerLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.processing_pro_banner_button_text),
        color = LocalCosmoColorScheme.current.tertiary,
        fontSize = v_2.c(14),
        fontWeight = FontWeight.SemiBold
    )
}
