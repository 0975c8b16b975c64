/*
 * Selectable blur styles, each carrying a lowercase string id.
 */
package beauty.makeup.cosmo.app.ui.depthblur

enum class BlurType(val id: String) {
    Hexagon("hexagon"),
    Gaussian("gaussian"),
    Zoom(id = "zoom")
}
