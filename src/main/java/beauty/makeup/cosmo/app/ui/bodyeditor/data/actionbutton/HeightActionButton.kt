/*
 * Declares three constants, TOP_SCALE, BOTTOM_SCALE and SELF, with no fields or behavior.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.actionbutton

enum class HeightActionButton { TOP_SCALE, BOTTOM_SCALE, SELF }
