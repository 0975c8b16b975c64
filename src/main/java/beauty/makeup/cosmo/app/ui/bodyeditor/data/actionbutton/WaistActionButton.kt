/*
 * Declares five constants: four directional scale values followed by SELF, and nothing else.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.actionbutton

enum class WaistActionButton { LEFT_SCALE, TOP_SCALE, RIGHT_SCALE, BOTTOM_SCALE, SELF }
