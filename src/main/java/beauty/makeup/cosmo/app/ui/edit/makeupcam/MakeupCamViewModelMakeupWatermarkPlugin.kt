package beauty.makeup.cosmo.app.ui.edit.makeupcam

import makeup.camera.GlRenderer

/**
 * Initializer of the lazily created watermark plugin of [MakeupCamViewModel].
 */
internal val makeupWatermarkPluginFactory: () -> GlRenderer = {
    GlRenderer()
}
