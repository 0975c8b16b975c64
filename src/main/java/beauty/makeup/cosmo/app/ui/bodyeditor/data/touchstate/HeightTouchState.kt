/*
 * Holds the HeightActionButton constants in the same order, plus an extra IDLE constant.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.touchstate

enum class HeightTouchState { TOP_SCALE, BOTTOM_SCALE, SELF, IDLE }
