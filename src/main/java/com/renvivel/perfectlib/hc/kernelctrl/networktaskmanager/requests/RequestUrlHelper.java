/*
 * Builds one comma-separated string from a collection of strings, in the collection's iteration
 * order, and throws IllegalArgumentException when CollectionUtils.isNullOrEmpty reports the input.
 */
package com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.utility.CollectionUtils;

import java.util.Collection;
import java.util.Iterator;

public final class RequestUrlHelper
{
    private RequestUrlHelper() {}

    /**
     * Joins the items of the collection with commas.
     */
    public static String getQueryString(Collection<String> attachedIds)
    {
        if (CollectionUtils.isNullOrEmpty(attachedIds))
        {
            throw new IllegalArgumentException("collection is empty!");
        }
        final Iterator<String> iterator = attachedIds.iterator();
        final StringBuilder sb = new StringBuilder();
        // The rejection above guarantees a first element for next(). A comma goes in only when
        // another element follows, so ["a","b","c"] yields "a,b,c" with no trailing comma.
        while(true)
        {
            sb.append(iterator.next());
            if (iterator.hasNext())
                sb.append(",");
            else
                break;
        }

        return sb.toString();
    }

}
