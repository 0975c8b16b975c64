/*
 * Builds the currency and revenue pairs attached to the purchase-success analytics event.
 */
package beauty.makeup.cosmo.app.ui.paywall

import com.elvalia.remoteconfiglib.RemoteConfigHolder

class PurchaseParams {
    /**
     * Throws IllegalStateException when the remote config holder has no instance yet.
     */
    fun buildPurchaseParams() = arrayOf(
        "af_currency" to "USD",
        "af_revenue" to (RemoteConfigHolder.instance
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")).getValue()
    )
}
