/*
 * Navigation events that the route collects from the view model and turns into callbacks.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

sealed interface EditPersonEvent {
  data class NavigateToPaywall(val arguments: AiCreationPaywallArguments) : EditPersonEvent

  data object NavigateToHistory : EditPersonEvent
}
