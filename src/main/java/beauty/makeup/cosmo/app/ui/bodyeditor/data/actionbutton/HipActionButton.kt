/*
 * Declares the same two constants as BloatActionButton, SCALE and SELF, as a separate type.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.actionbutton

enum class HipActionButton { SCALE, SELF }
