package beauty.makeup.cosmo.app.ui.components.ratingbar.model

/**
 * The gesture strategy of a rating bar.
 */
enum class GestureStrategy {
    DragAndPress,
    Press,
    None
}
