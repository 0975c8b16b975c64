package beauty.makeup.cosmo.app.ui.theme

import androidx.compose.material.Shapes
import androidx.compose.material.Typography

/** BeautyTheme's text styles and shapes, the same in both modes. */
val AppTypography = Typography()

val AppShapes = Shapes()
