package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

val feedbackBannerContent = @Composable {
    // Drawn in the background colour, so this label is legible only on a container filled with a
    // contrasting colour.
    Text(
        text = stringResource(R.string.home_feedback_banner_action_button),
        modifier = Modifier.padding(
            horizontal = 16.dp, vertical = 8.dp
        ),
        color = LocalCosmoColorScheme.current.background,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}
