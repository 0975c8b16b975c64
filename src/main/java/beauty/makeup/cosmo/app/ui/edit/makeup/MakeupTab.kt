/*
 * Lists the two makeup tab choices, Color and Pattern.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

enum class MakeupTab {
    Color, Pattern
}
