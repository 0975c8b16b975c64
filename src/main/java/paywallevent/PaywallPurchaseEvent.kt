package paywallevent

/**
 * Restore states of the cosplay library's paywall dialogs (PaywallDialogViewModel's
 * restoreStateFlow).
 */
sealed class PaywallPurchaseEvent {
    object Idle : PaywallPurchaseEvent()
    object RestoreLoading : PaywallPurchaseEvent()
    data class RestoreResult(val isSuccessful: Boolean) : PaywallPurchaseEvent()
}
