package beauty.makeup.cosmo.app.ui.components

import x0.p_2

// No-op callback taking two bounds values
private object DropdownMenuPositionProvider1 : Function2<p_2, p_2, Unit> {
    /**
     * Both bounds are ignored, so calling this has no effect.
     */
    override fun invoke(
        anchorBounds: p_2,
        menuBounds: p_2,
    ) {
    }
}
