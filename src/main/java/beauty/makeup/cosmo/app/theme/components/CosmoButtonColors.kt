package beauty.makeup.cosmo.app.theme.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * The colours of a Cosmo button: its container (the stops of a gradient; one colour is given as
 * two equal stops) and its content, each with the colour it takes while disabled.
 */
@Immutable
class CosmoButtonColors(
    val containerColors: List<Color>,
    val contentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
) {
    constructor(
        containerColor: Color,
        contentColor: Color,
        disabledContainerColor: Color,
        disabledContentColor: Color,
    ) : this(listOf(containerColor, containerColor), contentColor, disabledContainerColor, disabledContentColor)

    /** A disabled button is filled with its one disabled colour, not the gradient. */
    fun containerBrush(enabled: Boolean): Brush =
        if (enabled) Brush.horizontalGradient(containerColors) else SolidColor(disabledContainerColor)

    fun contentColor(enabled: Boolean): Color = if (enabled) contentColor else disabledContentColor
}
