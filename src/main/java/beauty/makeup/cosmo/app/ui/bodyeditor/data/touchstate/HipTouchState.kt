/*
 * Declares the same constants as BloatTouchState, SELF, SCALE and IDLE, as a separate type.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.touchstate

enum class HipTouchState {
    SELF,
    SCALE,
    IDLE
}
