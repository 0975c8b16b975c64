// Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient:billing):
// told when the billing client has connected or lost its service.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
