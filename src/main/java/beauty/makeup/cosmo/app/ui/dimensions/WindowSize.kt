package beauty.makeup.cosmo.app.ui.dimensions

/**
 * Denotes the general size of a window.
 */
enum class WindowSize {
    /** The window is small */
    Small,
    /** The window is medium size */
    Medium,
    /** The window is large */
    Large;

    /**
     * Empty, so extension members can be declared on WindowSize.Companion.
     */
    companion object
}
