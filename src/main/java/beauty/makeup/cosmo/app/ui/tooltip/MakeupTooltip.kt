/*
 * Enumerates five tooltip identifiers as plain constants with no data.
 */
package beauty.makeup.cosmo.app.ui.tooltip

enum class MakeupTooltip {
    CAM_MENU, CAM_BUTTON, SLIDER, PATTERN_TAB, COLOR_COUNT
}
