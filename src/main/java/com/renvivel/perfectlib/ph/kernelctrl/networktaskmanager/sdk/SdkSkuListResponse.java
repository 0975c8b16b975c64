/*
 * Models an SDK SKU list reply of products, each a SKU guid and product id with shade items
 * pairing an item guid with shadetId. All constructors are private, so instances come from
 * reflective deserialization. Deserialized field values replace the empty-list and empty-string
 * defaults.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sdk;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public class SdkSkuListResponse extends GsonBaseResponse
{
    private final List<SkuProduct> result = Collections.emptyList();

    private SdkSkuListResponse()
    {
    }

    public final List<SkuProduct> getResult()
    {
        // Returns the stored list itself rather than a read-only view.
        return result;
    }

    @Gsonlizable
    public static final class SkuProduct
    {
        public final String skuGUID;
        public final String productId;
        public final List<SkuShadeItem> items;

        private SkuProduct()
        {
            skuGUID = "";
            productId = "";
            items = Collections.emptyList();
        }
    }

    @Gsonlizable
    public static final class SkuShadeItem
    {
        public final String skuItemGUID;
        public final String shadetId;

        private SkuShadeItem()
        {
            skuItemGUID = "";
            shadetId = "";
        }
    }
}
