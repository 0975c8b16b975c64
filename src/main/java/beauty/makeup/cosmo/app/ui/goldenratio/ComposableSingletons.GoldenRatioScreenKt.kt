/*
 * Keeps two composable lambdas as top-level fields so callers reuse the same instances: a save
 * icon from ic_save_image with no content description, and an ImageSavedBadge meant for an
 * AnimatedVisibility scope.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.share.ImageSavedBadge

@JvmField
val saveImageIconContent: @Composable () -> Unit = { Image(
    painter = painterResource(R.drawable.ic_save_image),
    contentDescription = null
) }

/**
 * The integer passed to RoundedCornerShape is a percentage, so corners round by 12 percent of the
 * shape's size.
 */
@JvmField
val imageSavedBadgeContent: @Composable AnimatedVisibilityScope.() -> Unit = { ImageSavedBadge(false, Modifier.clip(RoundedCornerShape(12))) }
