/*
 * Holds one immutable record that links a product GUID and a SKU GUID to a feature type and a
 * last-modified value. Records are made through ProductMaskDetailBuilder: its setters reject null,
 * and build() rejects empty GUIDs or an empty feature type. fromSkuListEntries converts a list of
 * SkuListTask.ProductMask entries in bulk by passing each one through PatternGuidMapper for one
 * feature type and blocking until every result is collected.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.text.TextUtils;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuListTask;

import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;
import com.google.common.base.Preconditions;

public class ProductMaskDetail {

    private final String productGuid;

    private final String skuGuid;

    private final long timestamp;

    private final String featureType;

    /**
     * Builder strings default to "", so a field whose setter was never called fails its check here
     * with IllegalArgumentException; the timestamp is not checked and stays -1 if unset.
     */
    private ProductMaskDetail(ProductMaskDetailBuilder builder) {
        Preconditions.checkArgument(!TextUtils.isEmpty(builder.productGuid), "productGuid can't be empty");
        Preconditions.checkArgument(!TextUtils.isEmpty(builder.skuGuid), "skuGuid can't be empty");
        Preconditions.checkArgument(!TextUtils.isEmpty(builder.featureType), "featureType can't be empty");

        this.productGuid = builder.productGuid;
        this.skuGuid = builder.skuGuid;
        this.timestamp = builder.timestamp;
        this.featureType = builder.featureType;
    }


    public static List<ProductMaskDetail> fromSkuListEntries(
            List<SkuListTask.ProductMask> list,
            String featureType) {

        // flatMap with maxConcurrency Integer.MAX_VALUE subscribes to every mapped inner source at
        // once, so the result follows the order in which items are emitted, not necessarily the
        // input order. blockingGet blocks the calling thread until all sources complete, and an
        // empty input gives an empty list. The raw List cast bridges the Single's list type to the
        // declared return type.
        return (List) Observable
                .fromIterable(list)
                .<ProductMaskDetail>flatMap(PatternGuidMapper.create(featureType), Integer.MAX_VALUE)
                .toList()
                .blockingGet();
    }


    public final String getProductGuid() {
        return productGuid;
    }

    public final String getSkuGuid() {
        return skuGuid;
    }

    /**
     * Returns the builder's timestamp, which is -1 when setLastModified was never called.
     */
    public final long getLastModified() {
        return timestamp;
    }

    public final String getFeatureType() {
        return featureType;
    }

    public static final class ProductMaskDetailBuilder {
        private String productGuid = "";
        private String skuGuid = "";
        private String featureType = "";

        private long timestamp = -1;

        public ProductMaskDetailBuilder setProductGuid(String productGuid) {
            // A null argument throws NullPointerException here, so build() only has to guard
            // against empty strings.
            this.productGuid = Objects.requireNonNull(productGuid);
            return this;
        }

        public ProductMaskDetailBuilder setSkuGuid(String skuGuid) {
            this.skuGuid = Objects.requireNonNull(skuGuid);
            return this;
        }

        public ProductMaskDetailBuilder setLastModified(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public ProductMaskDetailBuilder setFeatureType(String featureType) {
            this.featureType = Objects.requireNonNull(featureType);
            return this;
        }

        public ProductMaskDetail build() {
            return new ProductMaskDetail(this);
        }
    }
}
