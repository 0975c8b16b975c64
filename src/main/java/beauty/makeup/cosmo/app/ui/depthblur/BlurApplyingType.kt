/*
 * Two ways blur can be applied, each carrying a lowercase string id.
 */
package beauty.makeup.cosmo.app.ui.depthblur

enum class BlurApplyingType(val id: String) {
    DepthMap("depth"),
    Segmentation("segmentation")
}
