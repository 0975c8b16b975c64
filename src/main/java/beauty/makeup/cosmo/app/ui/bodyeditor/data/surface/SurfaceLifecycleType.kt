/*
 * Declares three plain constants, CREATED, CHANGED and DRAW_FRAME, with no fields or behavior.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.data.surface

enum class SurfaceLifecycleType {
    CREATED, CHANGED, DRAW_FRAME
}
