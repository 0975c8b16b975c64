package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.p_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.t_2
import beauty.makeup.cosmo.app.R
import x0.v_2

/**
 * A top-level value with no captured state, so every composition reuses this one lambda rather
 * than allocating another.
 */
@JvmField
internal val settingsScreenLambda: @Composable () -> Unit = {
    Text(
        stringResource(R.string.settings_banner_try_now),
        modifier = Modifier.padding(p_2.a),
        fontSize = v_2.c(12),
        fontWeight = t_2.j,
    )
}
