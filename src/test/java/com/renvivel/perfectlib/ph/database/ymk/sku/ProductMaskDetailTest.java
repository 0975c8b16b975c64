/*
 * Parses a SkuListTask reply with Gson and expects fromSkuListEntries to produce one detail per
 * SKU. Each detail carries its product's guid and lastModified, plus the feature type passed in.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import static org.junit.Assert.assertEquals;

import com.renvivel.common.gson.GsonHolder;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuListTask;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductMaskDetailTest {

    @Test
    public void eachSkuOfAProductMaskBecomesOneDetail() {
        SkuListTask reply = GsonHolder.gson.fromJson("{\"results\":["
                + "{\"productGUID\":\"p1\",\"lastModified\":5,\"skus\":{\"guids\":[\"s1\",\"s2\"]}},"
                + "{\"productGUID\":\"p2\",\"lastModified\":7,\"skus\":{\"guids\":[\"s3\"]}}]}", SkuListTask.class);

        List<ProductMaskDetail> details = ProductMaskDetail.fromSkuListEntries(reply.fetch(), "eye_wear");

        // Product p1 has s1 and s2 and product p2 has s3, giving 3 details in reply order.
        assertEquals(3, details.size());
        assertEquals("p1", details.get(0).getProductGuid());
        // Index 1 is p1's second SKU, s2.
        assertEquals("s2", details.get(1).getSkuGuid());
        // Index 2 is p2's only SKU, s3, so it carries p2's lastModified of 7.
        assertEquals(7L, details.get(2).getLastModified());
        assertEquals("eye_wear", details.get(2).getFeatureType());
    }
}
