/*
 * Closed set of paywall events. Listen and Dismissed carry an identifier and print a fixed
 * uppercase tag from toString, while Loaded is a single object.
 */
package paywall.events

sealed class PaywallEvent {
    data class Listen(val identifier: String) : PaywallEvent() {
        override fun toString(): String {
            return "PAYWALL_LISTEN(identifier=$identifier)"
        }
    }
    object Loaded : PaywallEvent()
    data class Dismissed(val identifier: String) : PaywallEvent() {
        override fun toString(): String {
            return "PAYWALL_DISSMISSED(identifier=$identifier)"
        }
    }
}
