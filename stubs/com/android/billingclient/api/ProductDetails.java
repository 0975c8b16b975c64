// Stand-in for Google Play Billing's ProductDetails (com.android.billingclient:billing; a billing
// service: nothing is sold here): a product as the store lists it. The billing stand-in builds these
// from the ids the app asks for, each at its one plain price (a one-time offer for in-app products,
// one monthly base plan for subscriptions).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Instances are made only by listed(), from a requested id and type with no store data behind
 * them; the library builds ProductDetails from the store's JSON answer.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final String name;
    private final String description;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    private ProductDetails(String productId, String productType, String title, String name, String description,
                           OneTimePurchaseOfferDetails oneTime, List<SubscriptionOfferDetails> subscriptionOffers) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.name = name;
        this.description = description;
        this.oneTimePurchaseOfferDetails = oneTime;
        this.subscriptionOfferDetails = subscriptionOffers;
    }

    static ProductDetails listed(String productId, String productType) {
        long micros = BillingClientImpl.PRICE_MICROS;
        String currency = BillingClientImpl.CURRENCY;
        String formatted = BillingClientImpl.FORMATTED_PRICE;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            // A billing cycle count of 0 with recurrence mode 1 (the library's INFINITE_RECURRING)
            // makes one P1M phase that repeats without end.
            PricingPhase phase = new PricingPhase(formatted, micros, currency, BillingClientImpl.PERIOD, 0, 1);
            SubscriptionOfferDetails offer = new SubscriptionOfferDetails(productId + ":base", new PricingPhases(Collections.singletonList(phase)));
            // Title, name and description are all the id itself, and the single offer's token is
            // the id plus ":base"; in the library these come from the store listing.
            return new ProductDetails(productId, productType, productId, productId, productId, null, Collections.singletonList(offer));
        }
        return new ProductDetails(productId, productType, productId, productId, productId,
                new OneTimePurchaseOfferDetails(formatted, micros, currency), null);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductDetails)) return false;
        ProductDetails other = (ProductDetails) o;
        // Two instances are equal when id and type match, unlike the library, which compares the
        // whole JSON it was built from.
        return productId.equals(other.productId) && productType.equals(other.productType);
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String billingPeriod;
        private final int billingCycleCount;
        private final int recurrenceMode;

        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod,
                     int billingCycleCount, int recurrenceMode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
            this.billingCycleCount = billingCycleCount;
            this.recurrenceMode = recurrenceMode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public int getBillingCycleCount() {
            return billingCycleCount;
        }

        public int getRecurrenceMode() {
            return recurrenceMode;
        }
    }
}
