/*
 * Declares three constants, LEFT_SCALE, RIGHT_SCALE and SELF, with no fields or behavior.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.actionbutton

enum class SlimActionButton { LEFT_SCALE, RIGHT_SCALE, SELF }
