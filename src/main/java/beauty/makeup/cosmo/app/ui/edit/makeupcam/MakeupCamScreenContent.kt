/*
 * Defines top-level composable lambdas for the makeup camera screen's slots: a centered semibold
 * warning message, a down-arrow icon, and two AnimatedVisibility bodies that render ProToast and
 * LookWarning. Each is a top-level val, so it is created once and the same instance is passed on
 * every recomposition.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.ProToast

/**
 * The text uses onPrimary from the app's scheme, which suits a primary-colored container.
 */
val warningTextLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.edit_look_warning_message),
        modifier = Modifier.padding(12.dp),
        color = LocalCosmoColorScheme.current.onPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
}

/**
 * A null contentDescription marks the arrow as decorative for accessibility services.
 */
val arrowIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_down_arrow),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface
    )
}

val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    ProToast()
}

val animatedContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    LookWarning()
}
