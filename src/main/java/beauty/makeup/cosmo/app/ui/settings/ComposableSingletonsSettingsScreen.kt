/*
 * Supplies one shared composable for the settings banner's try-now label, styled as compact 12sp
 * semibold text.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import beauty.makeup.cosmo.app.R
import androidx.compose.ui.unit.sp

/**
 * Material's default button content padding gives the text the same inner spacing as a standard
 * button.
 */
@JvmField
internal val settingsScreenLambda: @Composable () -> Unit = {
    Text(
        stringResource(R.string.settings_banner_try_now),
        modifier = Modifier.padding(ButtonDefaults.ContentPadding),
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
