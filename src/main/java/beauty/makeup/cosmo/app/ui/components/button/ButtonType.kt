/*
 * Two actions, Cancel and Apply, each mapped to its own icon by BottomActionMenuButton.
 */
package beauty.makeup.cosmo.app.ui.components.button

enum class ButtonType {
    Cancel,
    Apply
}
