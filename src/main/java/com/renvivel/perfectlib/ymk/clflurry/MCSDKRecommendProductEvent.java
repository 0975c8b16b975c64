/*
 * Reports a product recommendation as a version 2 event whose map holds the type name, the
 * operation "product_recommend" and the product ids joined into one string.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MCSDKRecommendProductEvent extends BaseEvent {

    public static enum Type {
        SKINCARE("skincare"),
        SHADE_FINDER("shade_finder");

        private final String name;

        private Type(String name) {
            this.name = name;
        }

        public static String nameOf(Type type) {
            return type.name;
        }

        public final String getName() {
            return name;
        }
    }

    public MCSDKRecommendProductEvent(List<String> productIds, Type type) {
        super("MCSDK_recommend_product", "2");
        Map<String, String> params = newBasicParams();
        params.put("type", Type.nameOf(type));
        params.put(BaseEvent.PARAM_NAME_OPERATION, "product_recommend");
        StringBuilder sb = new StringBuilder();
        // Joins the ids with "^" and no separator at the ends: ["a","b","c"] gives "a^b^c", and
        // one id gives itself. An empty list gives an empty string, which setParams keeps because
        // it is not null. A null list or type throws NullPointerException.
        Iterator<String> iter = productIds.iterator();
        if (iter.hasNext()) {
            sb.append(iter.next());
            while (iter.hasNext()) {
                sb.append("^");
                sb.append(iter.next());
            }
        }
        params.put("product_id", sb.toString());
        setParams(params);
    }
}
