/*
 * Enumerates two button states, Pressed and Released, with no other data.
 */
package beauty.makeup.cosmo.app.ui.components

enum class ButtonState { Pressed, Released }
