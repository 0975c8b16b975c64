/*
 * Stores a composable lambda that renders the pro feature message as text, padded 16 dp at the
 * sides and 8 dp above and below.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R

import x0.v_2

internal val proToastLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.pro_feature_message),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color.c,
        fontSize = v_2.c(12),
        fontWeight = FontWeight.h,
    )
}
