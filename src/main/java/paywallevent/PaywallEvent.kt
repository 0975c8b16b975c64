package paywallevent

/**
 * Purchase flow states of the cosplay library's paywall dialogs (PaywallDialogViewModel's
 * purchaseStateFlow): RetryEvent while a purchase runs, DismissEvent when it ends without one,
 * PurchaseStartEvent and PurchaseRequestEvent for a purchase that starts and one that went through.
 */
sealed class PaywallEvent {
    object LoadingEvent : PaywallEvent()
    object RetryEvent : PaywallEvent()
    object DismissEvent : PaywallEvent()
    object PurchaseStartEvent : PaywallEvent()
    object PurchaseRequestEvent : PaywallEvent()
}
