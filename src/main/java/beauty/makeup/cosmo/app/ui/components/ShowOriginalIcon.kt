/*
 * Shows a white eye-off icon that fades in and out as isVisible changes, with the caller's
 * modifier on the animated container.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import beauty.makeup.cosmo.app.R

@Composable
fun ShowOriginalIcon(
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
) {
    // AnimatedVisibility keeps the icon composed while it fades out and drops it from layout once
    // the exit finishes.
    AnimatedVisibility(
        modifier = modifier,
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_eye_off),
            contentDescription = "",
            tint = Color.White,
        )
    }
}
