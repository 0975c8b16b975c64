/*
 * Names two slots, Main and Dependent; declaration order gives them ordinals 0 and 1.
 */
package beauty.makeup.cosmo.app.ui.components.beforeafter

enum class SlotsEnum {
    Main,
    Dependent
}
