/*
 * Names the three sides a reshape tab can select: left, overall, right.
 */
package beauty.makeup.cosmo.app.ui.edit.reshape

enum class ReshapeSide {
    LEFT,
    OVERALL,
    RIGHT
}
