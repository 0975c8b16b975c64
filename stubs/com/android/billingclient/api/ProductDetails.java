// Stand-in for Google Play Billing's ProductDetails (com.android.billingclient:billing; a billing
// service: nothing is sold here): a product as the store lists it. The billing stand-in builds these from the ids the app
// asks for.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final String name;
    private final String description;

    public ProductDetails(String productId, String productType, String title, String name, String description) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.name = name;
        this.description = description;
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

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductDetails)) return false;
        ProductDetails other = (ProductDetails) o;
        return productId.equals(other.productId) && productType.equals(other.productType);
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }
}
