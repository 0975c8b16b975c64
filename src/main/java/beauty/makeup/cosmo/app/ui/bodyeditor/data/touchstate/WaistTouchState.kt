/*
 * Holds the WaistActionButton constants in the same order, plus an extra IDLE constant.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.touchstate

enum class WaistTouchState { LEFT_SCALE, TOP_SCALE, RIGHT_SCALE, BOTTOM_SCALE, SELF, IDLE }
