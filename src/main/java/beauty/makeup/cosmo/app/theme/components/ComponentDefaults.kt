/*
 * Supplies the default paddings and colour sets for Cosmo buttons and chips. The colours are read
 * from LocalCosmoColorScheme and LocalDisabledAlpha, so these functions must be called from
 * composable code. The flat set and the gradient set share one disabled look: the container is
 * onSurface at 12%. buttonColors and gradientButtonColors only forward to chipColors and
 * chipGroup, so changing either of those changes the buttons too.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.LocalDisabledAlpha
import beauty.makeup.cosmo.app.theme.contentColorFor

object ComponentDefaults {
    // Each padding is symmetric. Medium and small share the 32 horizontal and differ only
    // vertically, 14 against 12.
    val contentPaddingLarge = PaddingValues(horizontal = 64.dp, vertical = 18.dp)
    /**
     * This is the default padding for CosmoButton and PrimaryMediumButton, while
     * PrimaryLargeButton takes the large padding.
     */
    val contentPaddingMedium = PaddingValues(horizontal = 32.dp, vertical = 14.dp)
    /**
     * PrimarySmallButton takes this as its default padding, which is 32 dp on each side and 12 dp
     * above and below.
     */
    val contentPaddingSmall = PaddingValues(horizontal = 32.dp, vertical = 12.dp)

    /**
     * One flat container colour. Disabled, the container is onSurface at 12% and the content
     * onSurface at the disabled alpha.
     */
    @Composable
    fun chipColors(
        containerColor: Color = LocalCosmoColorScheme.current.primary,
        contentColor: Color = contentColorFor(containerColor),
    ): CosmoButtonColors = CosmoButtonColors(
        containerColor,
        contentColor,
        LocalCosmoColorScheme.current.onSurface.copy(alpha = 0.12f),
        LocalCosmoColorScheme.current.onSurface.copy(alpha = LocalDisabledAlpha.current),
    )

    /** A gradient container, by default the theme's tertiary container. */
    @Composable
    fun chipGroup(
        containerColor: List<Color> = LocalCosmoColorScheme.current.tertiaryContainer,
        contentColor: Color = LocalCosmoColorScheme.current.onTertiaryContainer,
    ): CosmoButtonColors = CosmoButtonColors(
        containerColor,
        contentColor,
        LocalCosmoColorScheme.current.onSurface.copy(alpha = 0.12f),
        LocalCosmoColorScheme.current.onSurface.copy(alpha = LocalDisabledAlpha.current),
    )

    /**
     * The default contentColor is derived from whatever containerColor is passed, so overriding
     * only the container still gets a matching content colour.
     */
    @Composable
    fun buttonColors(
        containerColor: Color = LocalCosmoColorScheme.current.primary,
        contentColor: Color = contentColorFor(containerColor),
    ): CosmoButtonColors = chipColors(containerColor, contentColor)

    /**
     * The default content colour is onTertiaryContainer, not one derived from the list. A custom
     * gradient keeps that colour unless contentColor is passed too.
     */
    @Composable
    fun gradientButtonColors(
        containerColor: List<Color> = LocalCosmoColorScheme.current.tertiaryContainer,
        contentColor: Color = LocalCosmoColorScheme.current.onTertiaryContainer,
    ): CosmoButtonColors = chipGroup(containerColor, contentColor)
}
