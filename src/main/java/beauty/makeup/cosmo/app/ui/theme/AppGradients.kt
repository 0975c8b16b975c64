package beauty.makeup.cosmo.app.ui.theme

import androidx.compose.ui.graphics.Color
import beauty.makeup.cosmo.app.theme.CosmoPalette

/**
 * The brand colours BeautyTheme's palettes take their roles from: the dark palette the dark
 * scheme's, the light palette the light scheme's.
 */
object AppGradients {
    fun getPrimaryBrush(color: Color.Companion): Color = CosmoPalette.N

    fun getSecondaryBrush(color: Color.Companion): Color = CosmoPalette.o

    fun getTextPrimaryBrush(color: Color.Companion): Color = CosmoPalette.s

    fun getTextSecondaryBrush(color: Color.Companion): Color = CosmoPalette.R

    fun getAccentBrush(color: Color.Companion): Color = CosmoPalette.O
}
