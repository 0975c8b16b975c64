/*
 * Offers a null-or-empty test for collections and a shared AnySet, which is empty yet answers true
 * to every contains check.
 */
package com.renvivel.common.utility;

import java.util.Collection;

public final class CollectionUtils {
    public static final AnySet EMPTY = new AnySet();

    public static boolean isNullOrEmpty(Collection<?> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }
}
