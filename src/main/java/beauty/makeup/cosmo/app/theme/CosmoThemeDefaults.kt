/*
 * Holds the Material 3 colour schemes, typography and shapes of the Cosmo theme, all built once
 * when the object is first loaded. Both colour schemes take their ten set roles from
 * CosmoPalette's named entries and leave the rest to the Material builders' defaults. Typography
 * and shapes are assigned in the init block, which builds fifteen text styles on one font family
 * and a single rounded shape.
 */
package beauty.makeup.cosmo.app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object CosmoThemeDefaults {
    // In the light scheme only these ten roles come from CosmoPalette. Every other role is
    // taken from the Material baseline light tokens; primary also tints the surfaces.
    @JvmField
    val lightColorScheme: ColorScheme = lightColorScheme(
        primary = CosmoPalette.lightPrimary,
        onPrimary = CosmoPalette.lightOnPrimary,
        secondary = CosmoPalette.lightSecondary,
        onSecondary = CosmoPalette.lightOnSecondary,
        background = CosmoPalette.lightBackground,
        onBackground = CosmoPalette.lightOnBackground,
        surface = CosmoPalette.lightSurface,
        onSurface = CosmoPalette.lightOnSurface,
        error = CosmoPalette.lightError,
        onError = CosmoPalette.lightOnError,
    )

    // Only palette roles are set here; the others keep the Material dark defaults.
    @JvmField
    val darkColorScheme: ColorScheme = darkColorScheme(
        primary = CosmoPalette.darkPrimary,
        onPrimary = CosmoPalette.darkOnPrimary,
        secondary = CosmoPalette.darkSecondary,
        onSecondary = CosmoPalette.darkOnSecondary,
        background = CosmoPalette.darkBackground,
        onBackground = CosmoPalette.darkOnBackground,
        surface = CosmoPalette.darkSurface,
        onSurface = CosmoPalette.darkOnSurface,
        error = CosmoPalette.darkError,
        onError = CosmoPalette.darkOnError,
    )

    /**
     * Assigned only in the init block below; the JvmField annotation exposes it to Java as a
     * static field of CosmoThemeDefaults.
     */
    @JvmField
    val cosmoTypography: Typography

    /**
     * Only extraLarge is set; the other four shape roles keep the Material defaults.
     */
    @JvmField
    val cosmoShapes: Shapes

    /**
     * Runs after both colour schemes are built, since property initializers and init blocks
     * execute in declaration order.
     */
    init {
        // Every text style below is built on this one family.
        val robotoFont: FontFamily = RobotoFontFamily
        // This Normal weight also serves the headline, titleLarge and body styles, not only the
        // display ones.
        val displayWeight = FontWeight.Normal
        // All fifteen styles share Roboto. Only size, weight, letter spacing and line height vary,
        // and line height always exceeds size, for example 57 with 64 here. This is the only style
        // with negative spacing.
        val displayLarge = TextStyle(fontSize = 57.sp, fontWeight = displayWeight, fontFamily = robotoFont, letterSpacing = (-0.2).sp, lineHeight = 64.sp)
        val displayMedium = TextStyle(fontSize = 45.sp, fontWeight = displayWeight, fontFamily = robotoFont, letterSpacing = 0.sp, lineHeight = 52.sp)
        val displaySmall = TextStyle(fontSize = 36.sp, fontWeight = displayWeight, fontFamily = robotoFont, letterSpacing = 0.sp, lineHeight = 44.sp)
        val headlineLarge = TextStyle(fontSize = 32.sp, fontWeight = displayWeight, fontFamily = robotoFont, letterSpacing = 0.sp, lineHeight = 40.sp)
        val headlineMedium = TextStyle(fontSize = 28.sp, fontWeight = displayWeight, fontFamily = robotoFont, letterSpacing = 0.sp, lineHeight = 36.sp)
        val headlineSmall = TextStyle(fontSize = 24.sp, fontWeight = displayWeight, fontFamily = robotoFont, letterSpacing = 0.sp, lineHeight = 32.sp)
        val titleLarge = TextStyle(fontSize = 22.sp, fontWeight = displayWeight, fontFamily = robotoFont, letterSpacing = 0.sp, lineHeight = 28.sp)
        // Medium weight, used by titleMedium, titleSmall and all three label styles.
        val titleWeight = FontWeight.Medium
        val titleMedium = TextStyle(fontSize = 16.sp, fontWeight = titleWeight, fontFamily = robotoFont, letterSpacing = 0.2.sp, lineHeight = 24.sp)
        val titleSmall = TextStyle(fontSize = 14.sp, fontWeight = titleWeight, fontFamily = robotoFont, letterSpacing = 0.1.sp, lineHeight = 20.sp)
        // bodyLarge matches titleMedium in size and line height (16 on 24); only weight and
        // spacing, 0.5 against 0.2, tell them apart.
        val bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = displayWeight, fontFamily = robotoFont, letterSpacing = 0.5.sp, lineHeight = 24.sp)
        val bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = displayWeight, fontFamily = robotoFont, letterSpacing = 0.2.sp, lineHeight = 20.sp)
        val bodySmall = TextStyle(fontSize = 12.sp, fontWeight = displayWeight, fontFamily = robotoFont, letterSpacing = 0.4.sp, lineHeight = 16.sp)
        // labelLarge is identical to titleSmall: 14 sp, Medium weight, 0.1 spacing, 20 line
        // height.
        val labelLarge = TextStyle(fontSize = 14.sp, fontWeight = titleWeight, fontFamily = robotoFont, letterSpacing = 0.1.sp, lineHeight = 20.sp)
        val labelMedium = TextStyle(fontSize = 12.sp, fontWeight = titleWeight, fontFamily = robotoFont, letterSpacing = 0.5.sp, lineHeight = 16.sp)
        // labelSmall is the smallest style at 11 sp yet keeps the 16 sp line height of labelMedium
        // and bodySmall.
        val labelSmall = TextStyle(fontSize = 11.sp, fontWeight = titleWeight, fontFamily = robotoFont, letterSpacing = 0.5.sp, lineHeight = 16.sp)
        // Typography takes the styles positionally. Swapping two still compiles but gives each
        // one the other's role.
        cosmoTypography = Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium,
            headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge,
            labelMedium, labelSmall)
        // An Int argument is a percentage of the shape's smaller side, so a 100 dp tall, wider
        // card gets 40 dp corners.
        val roundedShape = RoundedCornerShape(40)
        cosmoShapes = Shapes(extraLarge = roundedShape)
    }
}
