/*
 * Declares two constants, SCALE and SELF, with no fields or behavior.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.actionbutton

enum class BloatActionButton { SCALE, SELF }
