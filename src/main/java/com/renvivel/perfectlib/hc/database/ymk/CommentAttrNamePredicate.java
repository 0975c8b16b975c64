/*
 * Guava predicate that holds when an item, cast to DatabaseUpgrade121.SkuJson.TextItem, has an
 * attr_name equal to the name given to of; any other item type throws ClassCastException.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.google.common.base.Predicate;

final class CommentAttrNamePredicate implements Predicate
{
    private final String attrName;


    private CommentAttrNamePredicate(String attrName)
    {
        this.attrName = attrName;
    }

    public static Predicate of(String attrName)
    {
        return new CommentAttrNamePredicate(attrName);
    }

    @Override
    public boolean apply(Object inputItem)
    {
        return attrName.equals(((DatabaseUpgrade121.SkuJson.TextItem) inputItem).attr_name);
    }
}
