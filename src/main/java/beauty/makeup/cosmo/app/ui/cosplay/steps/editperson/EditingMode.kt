/*
 * Two editing modes, Single and Multiple, with no behavior defined here.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

enum class EditingMode {
    Single,
    Multiple,
}
