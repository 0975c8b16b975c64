/*
 * Holds the app's colour palette as changeable values, so a theme can update colours in place
 * without building a new scheme. Each constructor argument seeds its own holder at construction.
 * The public properties read through that holder, and only code in the same module can write, via
 * internal setters. Some colours have no setter and stay fixed for the life of the instance.
 * Derived names such as toastBackground and accent read other properties on every access, so they
 * follow later writes, while copy() turns the current values into a fresh, separate scheme.
 */
package beauty.makeup.cosmo.app.theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * The constructor arguments are used only to seed the backing holders below and are not stored
 * themselves, so every later read goes through a holder. The gradient comes in as gradient1 but is
 * read mainly as tertiaryContainer.
 */
class CosmoColorScheme(
    primary: Color,
    primary38: Color,
    onPrimary: Color,
    onPrimary28: Color,
    secondary: Color,
    onSecondary: Color,
    tertiary: Color,
    onTertiary: Color,
    gradient1: List<Color>,
    onTertiaryContainer: Color,
    background: Color,
    onBackground: Color,
    onBackground30: Color,
    onBackground70: Color,
    surface: Color,
    onSurface: Color,
    onSurface70: Color,
    onSurface50: Color,
    onSurface30: Color,
    onSurface15: Color,
    surface80: Color,
    surface60: Color,
    surface36: Color,
    surface20: Color,
    surfaceTint: Color,
    white100: Color,
    white52: Color,
    error: Color,
    onError: Color) {

    /**
     * The holders are private, so the properties below are the only way to read or write a colour.
     */
    private val _primary = ColorStateFactory.createColorState(primary)
    private val _primary38 = ColorStateFactory.createColorState(primary38)
    private val _onPrimary = ColorStateFactory.createColorState(onPrimary)
    private val _onPrimary28 = ColorStateFactory.createColorState(onPrimary28)
    private val _secondary = ColorStateFactory.createColorState(secondary)
    private val _onSecondary = ColorStateFactory.createColorState(onSecondary)
    private val _tertiary = ColorStateFactory.createColorState(tertiary)
    private val _onTertiary = ColorStateFactory.createColorState(onTertiary)
    /**
     * The gradient is the one value held directly in a Compose mutableStateOf rather than through
     * ColorStateFactory. Composables that read tertiaryContainer or gradient1 recompose when a new
     * list is assigned to it.
     */
    private val _tertiaryContainer = mutableStateOf(gradient1)
    private val _onTertiaryContainer = ColorStateFactory.createColorState(onTertiaryContainer)
    private val _background = ColorStateFactory.createColorState(background)
    private val _onBackground = ColorStateFactory.createColorState(onBackground)
    private val _onBackground30 = ColorStateFactory.createColorState(onBackground30)
    private val _onBackground70 = ColorStateFactory.createColorState(onBackground70)
    private val _surface = ColorStateFactory.createColorState(surface)
    private val _onSurface = ColorStateFactory.createColorState(onSurface)
    private val _onSurface70 = ColorStateFactory.createColorState(onSurface70)
    private val _onSurface50 = ColorStateFactory.createColorState(onSurface50)
    private val _onSurface30 = ColorStateFactory.createColorState(onSurface30)
    private val _onSurface15 = ColorStateFactory.createColorState(onSurface15)
    private val _surface80 = ColorStateFactory.createColorState(surface80)
    private val _surface60 = ColorStateFactory.createColorState(surface60)
    private val _surface36 = ColorStateFactory.createColorState(surface36)
    private val _surface20 = ColorStateFactory.createColorState(surface20)
    private val _surfaceTint = ColorStateFactory.createColorState(surfaceTint)
    private val _white100 = ColorStateFactory.createColorState(white100)
    private val _white52 = ColorStateFactory.createColorState(white52)
    private val _error = ColorStateFactory.createColorState(error)
    private val _onError = ColorStateFactory.createColorState(onError)

    /**
     * Public get, internal set: code outside the module can read the colour but cannot change it.
     * A write lands in the same holder that every later read, including the derived aliases below,
     * goes through.
     */
    var primary: Color
        get() = _primary.value
        internal set(value) {
            _primary.value = value
        }
    /**
     * Private, so outside code cannot read it. Inside this class only toString uses it. The same
     * holds for onPrimary28, onSurface50 and onSurface30; onTertiary, surfaceTint,
     * white52 and onError are internal, so only CosmoTheme reads and writes them.
     */
    private val primary38: Color
        get() = _primary38.value
    var onPrimary: Color
        get() = _onPrimary.value
        internal set(value) {
            _onPrimary.value = value
        }
    private val onPrimary28: Color
        get() = _onPrimary28.value
    var secondary: Color
        get() = _secondary.value
        internal set(value) {
            _secondary.value = value
        }
    var onSecondary: Color
        get() = _onSecondary.value
        internal set(value) {
            _onSecondary.value = value
        }
    var tertiary: Color
        get() = _tertiary.value
        internal set(value) {
            _tertiary.value = value
        }
    internal var onTertiary: Color
        get() = _onTertiary.value
        internal set(value) {
            _onTertiary.value = value
        }
    /**
     * tertiaryContainer and gradient1 are two views of the single _tertiaryContainer state.
     * Writing gradient1 changes what both tertiaryContainer and tryButtonGradient return.
     */
    val tertiaryContainer: List<Color>
        get() = _tertiaryContainer.value
    /** The gradient behind tertiaryContainer, under the constructor argument's name. */
    internal var gradient1: List<Color>
        get() = _tertiaryContainer.value
        set(value) {
            // This setter has no visibility modifier, so it takes the property's own internal
            // visibility.
            _tertiaryContainer.value = value
        }
    var onTertiaryContainer: Color
        get() = _onTertiaryContainer.value
        internal set(value) {
            _onTertiaryContainer.value = value
        }
    var background: Color
        get() = _background.value
        internal set(value) {
            _background.value = value
        }
    var onBackground: Color
        get() = _onBackground.value
        internal set(value) {
            _onBackground.value = value
        }
    /**
     * onBackground30, onBackground70 and the other val colours without a setter keep their
     * constructor value for as long as this instance lives. copy() passes them on unchanged, so
     * changing one means constructing a new scheme with a different argument.
     */
    val onBackground30: Color
        get() = _onBackground30.value
    val onBackground70: Color
        get() = _onBackground70.value
    var surface: Color
        get() = _surface.value
        internal set(value) {
            _surface.value = value
        }
    var onSurface: Color
        get() = _onSurface.value
        internal set(value) {
            _onSurface.value = value
        }
    val onSurface70: Color
        get() = _onSurface70.value
    private val onSurface50: Color
        get() = _onSurface50.value
    private val onSurface30: Color
        get() = _onSurface30.value
    /**
     * onSurface15 has no setter, so surfaceVariant, which aliases it, also stays fixed for this
     * instance. Aliases built on settable colours, such as toastBackground or accent, can change.
     */
    val onSurface15: Color
        get() = _onSurface15.value
    val surface80: Color
        get() = _surface80.value
    val surface60: Color
        get() = _surface60.value
    val surface36: Color
        get() = _surface36.value
    val surface20: Color
        get() = _surface20.value
    internal var surfaceTint: Color
        get() = _surfaceTint.value
        internal set(value) {
            _surfaceTint.value = value
        }
    var white100: Color
        get() = _white100.value
        internal set(value) {
            _white100.value = value
        }
    internal var white52: Color
        get() = _white52.value
        internal set(value) {
            _white52.value = value
        }
    var error: Color
        get() = _error.value
        internal set(value) {
            _error.value = value
        }
    internal var onError: Color
        get() = _onError.value
        internal set(value) {
            _onError.value = value
        }

    /** The try button is filled with the tertiary container's gradient, under onTertiaryContainer. */
    val tryButtonGradient: List<Color>
        get() = tertiaryContainer

    /** A toast is drawn in the inverse of the background: onBackground behind background text. */
    val toastBackground: Color
        get() = onBackground
    /**
     * Example: if background is later set to black and onBackground to white, a toast drawn
     * afterwards gets a white fill with black text. Both aliases read the live properties rather
     * than values captured at construction.
     */
    val onToastBackground: Color
        get() = background

    /** The circle behind a module icon: a faint onSurface over the card's surface. */
    val surfaceVariant: Color
        get() = onSurface15

    /** The pro banner is filled with the surface colour, set off from the background around it. */
    val superSurface: Color
        get() = surface

    /** Accents (the hearts around the paywall's location text) take the primary colour. */
    val accent: Color
        get() = primary

    /** A new scheme holding this one's current values, each in its own state holder. */
    fun copy(): CosmoColorScheme = CosmoColorScheme(
        primary = primary,
        primary38 = primary38,
        onPrimary = onPrimary,
        onPrimary28 = onPrimary28,
        secondary = secondary,
        onSecondary = onSecondary,
        tertiary = tertiary,
        onTertiary = onTertiary,
        gradient1 = tertiaryContainer,
        onTertiaryContainer = onTertiaryContainer,
        background = background,
        onBackground = onBackground,
        onBackground30 = onBackground30,
        onBackground70 = onBackground70,
        surface = surface,
        onSurface = onSurface,
        onSurface70 = onSurface70,
        onSurface50 = onSurface50,
        onSurface30 = onSurface30,
        onSurface15 = onSurface15,
        surface80 = surface80,
        surface60 = surface60,
        surface36 = surface36,
        surface20 = surface20,
        surfaceTint = surfaceTint,
        white100 = white100,
        white52 = white52,
        error = error,
        onError = onError,
    )

    /**
     * Labels the output ColorScheme and lists every colour in constructor order, including the
     * private ones that no other code can read.
     */
    override fun toString(): String {
        // Each colour is read once into a local before the string is built, so every holder is
        // read exactly once. The gradient prints in its list's own string form.
        val primaryColor = primary
        val primary38Color = primary38
        val onPrimaryColor = onPrimary
        val onPrimary28Color = onPrimary28
        val secondaryColor = secondary
        val onSecondaryColor = onSecondary
        val tertiaryColor = tertiary
        val onTertiaryColor = onTertiary
        val tertiaryContainerColor = tertiaryContainer
        val onTertiaryContainerColor = onTertiaryContainer
        val backgroundColor = background
        val onBackgroundColor = onBackground
        val onBackground30Color = onBackground30
        val onBackground70Color = onBackground70
        val surfaceColor = surface
        val onSurfaceColor = onSurface
        val onSurface70Color = onSurface70
        val onSurface50Color = onSurface50
        val onSurface30Color = onSurface30
        val onSurface15Color = onSurface15
        val surface80Color = surface80
        val surface60Color = surface60
        val surface36Color = surface36
        val surface20Color = surface20
        val surfaceTintColor = surfaceTint
        val white100Color = white100
        val white52Color = white52
        val errorColor = error
        val onErrorColor = onError
        return "ColorScheme(primary=$primaryColor" +
               "primary38=$primary38Color" +
               "onPrimary=$onPrimaryColor" +
               "onPrimary28=$onPrimary28Color" +
               "secondary=$secondaryColor" +
               "onSecondary=$onSecondaryColor" +
               "tertiary=$tertiaryColor" +
               "onTertiary=$onTertiaryColor" +
               "tertiaryContainer=$tertiaryContainerColor" +
               "onTertiaryContainer=$onTertiaryContainerColor" +
               "background=$backgroundColor" +
               "onBackground=$onBackgroundColor" +
               "onBackground30=$onBackground30Color" +
               "onBackground70=$onBackground70Color" +
               "surface=$surfaceColor" +
               "onSurface=$onSurfaceColor" +
               "onSurface70=$onSurface70Color" +
               "onSurface50=$onSurface50Color" +
               "onSurface30=$onSurface30Color" +
               "onSurface15=$onSurface15Color" +
               "surface80=$surface80Color" +
               "surface60=$surface60Color" +
               "surface36=$surface36Color" +
               "surface20=$surface20Color" +
               "surfaceTint=$surfaceTintColor" +
               "white100=$white100Color" +
               "white52=$white52Color" +
               "error=$errorColor" +
               "onError=$onErrorColor" +
               ")"
    }
}
