/*
 * Maps each analysis kind to the string sent as its request value; several constant names differ
 * from their strings.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

enum class AiTemplateAnalysisType(val requestValue: String) {
    COLOR_ANALYSIS("suiting_colors"),
    EXTENDED_COLOR_ANALYSIS("color_analysis"),
    ROAST_MY_STYLE("roast_my_style"),
    CATEGORY_IS("overall_vibe"),
    THIS_OR_THAT("this_or_that"),
    STYLE_ANALYSIS("style_analysis")
}
