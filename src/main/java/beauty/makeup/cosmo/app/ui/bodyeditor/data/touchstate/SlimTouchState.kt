/*
 * Holds the SlimActionButton constants in the same order, plus an extra IDLE constant.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.touchstate

enum class SlimTouchState { LEFT_SCALE, RIGHT_SCALE, SELF, IDLE }
