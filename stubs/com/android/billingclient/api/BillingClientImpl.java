// Stand-in for Google Play Billing's BillingClientImpl (com.android.billingclient:billing): the
// client that BillingClient.newBuilder builds. See BillingClient for what it answers.
package com.android.billingclient.api;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers each call at once, on the caller's thread, from fixed data. The library instead reaches
 * the Play Store service and calls back later.
 */
public class BillingClientImpl extends BillingClient {
    /** The one price the stand-in store lists every product at. */
    static final long PRICE_MICROS = 1_000_000L;
    static final String CURRENCY = "USD";
    static final String FORMATTED_PRICE = "$1.00";
    static final String PERIOD = "P1M";

    static final Map<String, List<Purchase>> testPurchases = new ConcurrentHashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClientImpl(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // This always succeeds, whereas the library binds the Play service and can fail.
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    /** The stand-in store supports the features the app checks for, once connected. */
    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Any feature name counts as supported here, unlike the library.
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        List<ProductDetails> list = new ArrayList<>();
        // Every requested id is listed, whereas the library leaves out ids the store doesn't know.
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            list.add(ProductDetails.listed(product.getProductId(), product.getProductType()));
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null);
            return;
        }
        if (TextUtils.isEmpty(params.getSkuType())) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty."), null);
            return;
        }
        List<SkuDetails> list = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject()
                        .put("productId", sku)
                        .put("type", params.getSkuType())
                        .put("title", sku)
                        .put("description", sku)
                        .put("price", FORMATTED_PRICE)
                        .put("price_amount_micros", PRICE_MICROS)
                        .put("price_currency_code", CURRENCY);
                if (SkuType.SUBS.equals(params.getSkuType())) json.put("subscriptionPeriod", PERIOD);
                list.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.ERROR, e.getMessage()), null);
            return;
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        List<Purchase> set = testPurchases.get(params.getProductType());
        List<Purchase> list = set == null ? new ArrayList<>() : new ArrayList<>(set);
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list);
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        if (!ready) {
            listener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null);
            return;
        }
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), new ArrayList<>());
    }

    /** No store sheet can be shown here: the flow ends as when the user leaves it without paying. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            BillingResult notReady = result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
            purchasesUpdatedListener.onPurchasesUpdated(notReady, null);
            return notReady;
        }
        // The listener hears USER_CANCELED before this method returns OK. The library reports the
        // outcome only after its store sheet closes.
        purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "No store here: nothing was bought"), null);
        return result(BillingResponseCode.OK, "");
    }
}
