/*
 * Builds an immutable public product view from a database skin care record. The constructor copies
 * each string out of the record's data through Nulls.toEmpty and resolves the image address for
 * the chosen image source. It also picks either the UPC or the product id as the identifier and
 * stores an immutable copy of the related products given. After construction only getters and
 * toString read the fields.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ImageUrlResolver;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.List;

@Keep
@KeepPublicClassMembers
public final class SkinCareProduct {
    private final String actionUrl;
    private final String brandName;
    private final String imageUrl;
    private final String productId;
    private final String productName;
    private final List<SkinCareProduct> products;
    private final String skuType;

    /**
     * useUpc chooses the source of productId. For a record with upc "0123" and productId "p1",
     * true yields "0123" and false yields "p1".
     */
    public SkinCareProduct(com.renvivel.perfectlib.ph.database.ymk.skincare.SkinCareProduct skinCareProduct, List<SkinCareProduct> list, boolean useUpc, Configuration.ImageSource imageSource) {
        com.renvivel.perfectlib.ph.database.ymk.skincare.SkinCareProduct.Data data = skinCareProduct.getData();
        this.productName = Nulls.toEmpty(data.productName);
        this.imageUrl = ImageUrlResolver.resolve(imageSource, data.imageUrl);
        this.productId = Nulls.toEmpty(useUpc ? data.upc : data.productId);
        this.actionUrl = Nulls.toEmpty(data.detailUrl);
        this.skuType = Nulls.toEmpty(data.productType);
        this.brandName = Nulls.toEmpty(data.brandName);
        // ImmutableList.copyOf takes a snapshot, so later changes to the caller's list don't show
        // here; it throws NullPointerException for a null list or null elements.
        this.products = ImmutableList.copyOf(list);
    }

    public String getActionUrl() {
        return this.actionUrl;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public List<SkinCareProduct> getProducts() {
        return this.products;
    }

    public String getSkuType() {
        return this.skuType;
    }

    @Override
    public String toString() {
        // The nested products list is not included, so the output lists only this product's own
        // fields.
        return MoreObjects.toStringHelper("SkinCareProduct").add("productName", this.getProductName()).add("imageUrl", this.getImageUrl()).add("productId", this.getProductId()).add("actionUrl", this.getActionUrl()).add("skuType", this.getSkuType()).add("brandName", this.getBrandName()).toString();
    }
}
