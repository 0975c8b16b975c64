/*
 * Guava predicate that is true when an item, cast to DatabaseUpgrade121.SkuJson.InputItem, has an
 * attr_name equal to the name passed to of; a null attr_name gives false.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.google.common.base.Predicate;

final class ElementAttrNamePredicate implements Predicate
{
    private final String attrName;


    private ElementAttrNamePredicate(String attrName)
    {
        this.attrName = attrName;
    }

    public static Predicate of(String attrName)
    {
        return new ElementAttrNamePredicate(attrName);
    }

    @Override
    public boolean apply(Object elementItem)
    {
        return attrName.equals(((DatabaseUpgrade121.SkuJson.InputItem) elementItem).attr_name);
    }
}
