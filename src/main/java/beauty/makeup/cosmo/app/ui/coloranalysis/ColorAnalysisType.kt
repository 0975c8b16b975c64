package beauty.makeup.cosmo.app.ui.coloranalysis

/**
 * Internal descriptor for color analysis sub-types.
 */
internal enum class ColorAnalysisType(val id: String) {
    /**
     * Each constant is identified by its id string, so ids must stay unique.
     */
    COLOR_ANALYSIS("color_analysis"),
    STYLE_ANALYSIS("style_analysis")
}
