package beauty.makeup.cosmo.app.ui.components.ratingbar.model

/**
 * Interval of the rating.
 */
enum class RatingInterval {
    /**
     * Full step for rating count.
     *
     * RatingCount = [0, 1, 2, 3, 4, 5, ...]
     */
    Full,

    /**
     * Half step for rating count.
     *
     * RatingCount = [0, 0.5, 1, 1.5, 2, 2.5, ...]
     */
    Half,

    /**
     * No limitation for rating count.
     */
    Unconstrained
}
