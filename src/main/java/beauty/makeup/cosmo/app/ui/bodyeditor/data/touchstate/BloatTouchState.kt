/*
 * Holds the BloatActionButton constants in a different order, plus an extra IDLE constant.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.touchstate

enum class BloatTouchState {
    SELF,
    SCALE,
    IDLE
}
