/*
 * Immutable record of one product mask: product guid, last-modified time and feature type. It is
 * made only through ProductMaskInfoBuilder, whose build call runs the validating constructor.
 * fromNetworkList converts the products of a price response into these records and gives each one
 * the same feature type through ProductMaskInfoMapper. ProductMaskInfoDao stores and reloads them.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.text.TextUtils;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuPriceTask;

import java.util.List;
import java.util.Objects;

public final class ProductMaskInfo {
    private final String productGuid;
    private final long lastModified;
    private final String featureType;

    private ProductMaskInfo(ProductMaskInfoBuilder productMaskInfoBuilder) {
        // The builder fields start as the empty string, so productGuid and featureType must both
        // be set to non-empty text. Otherwise Guava throws IllegalArgumentException with the
        // message shown and no object is made. lastModified is not checked and stays -1 if never
        // set.
        com.google.common.base.Preconditions.checkArgument(TextUtils.isEmpty(ProductMaskInfoBuilder.getProductGuid(productMaskInfoBuilder)) ^ true, "productGuid can't be empty");
        com.google.common.base.Preconditions.checkArgument(TextUtils.isEmpty(ProductMaskInfoBuilder.getFeatureType(productMaskInfoBuilder)) ^ true, "featureType can't be empty");
        this.productGuid = ProductMaskInfoBuilder.getProductGuid(productMaskInfoBuilder);
        this.lastModified = ProductMaskInfoBuilder.getLastModified(productMaskInfoBuilder);
        this.featureType = ProductMaskInfoBuilder.getFeatureType(productMaskInfoBuilder);
    }

    public static List<ProductMaskInfo> fromNetworkList(List<SkuPriceTask.Product> list, String featureType) {
        // Runs synchronously on the caller's thread through blockingGet. The output keeps the
        // input order, and an empty input gives an empty list. A product with an empty guid makes
        // the whole call throw.
        return (List) io.reactivex.Observable.fromIterable(list).map(ProductMaskInfoMapper.create(featureType)).toList().blockingGet();
    }

    public final long getLastModified() {
        return this.lastModified;
    }

    public final String getFeatureType() {
        return this.featureType;
    }

    public final String getProductGuid() {
        return this.productGuid;
    }

    /**
     * Public entry that the builder uses; the byte argument only selects this overload.
     */
    public ProductMaskInfo(ProductMaskInfoBuilder productMaskInfoBuilder, byte unused) {
        this(productMaskInfoBuilder);
    }

    public static final class ProductMaskInfoBuilder {
        private String productGuid = "";
        private long lastModified = -1L;
        private String featureType = "";

        public final ProductMaskInfoBuilder setProductGuid(String productGuid) {
            // A null guid throws NullPointerException here, at set time, rather than reaching the
            // empty check in build.
            this.productGuid = Objects.requireNonNull(productGuid);
            return this;
        }

        public final ProductMaskInfoBuilder setLastModified(long lastModified) {
            this.lastModified = lastModified;
            return this;
        }

        public final ProductMaskInfoBuilder setFeatureType(String featureType) {
            this.featureType = Objects.requireNonNull(featureType);
            return this;
        }

        public final ProductMaskInfo build() {
            return new ProductMaskInfo(this, (byte) 0);
        }

        public static String getProductGuid(ProductMaskInfoBuilder productMaskInfoBuilder) {
            return productMaskInfoBuilder.productGuid;
        }

        public static long getLastModified(ProductMaskInfoBuilder productMaskInfoBuilder) {
            return productMaskInfoBuilder.lastModified;
        }

        public static String getFeatureType(ProductMaskInfoBuilder productMaskInfoBuilder) {
            return productMaskInfoBuilder.featureType;
        }
    }
}
