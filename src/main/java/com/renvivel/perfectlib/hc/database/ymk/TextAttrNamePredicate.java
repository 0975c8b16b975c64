/*
 * Guava predicate that matches an item, cast to DatabaseUpgrade121.SkuJson.ImageItem, whose
 * attr_name equals the name given to of; any other item type throws ClassCastException.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.google.common.base.Predicate;

final class TextAttrNamePredicate implements Predicate
{
    private final String attrName;


    private TextAttrNamePredicate(String attrName)
    {
        this.attrName = attrName;
    }

    public static Predicate of(String attrName)
    {
        return new TextAttrNamePredicate(attrName);
    }

    @Override
    public boolean apply(Object inputItem)
    {
        return attrName.equals(((DatabaseUpgrade121.SkuJson.ImageItem) inputItem).attr_name);
    }
}
