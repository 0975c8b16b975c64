/*
 * A Guava predicate that ItemContent.getInputHidden uses to keep RoomInput entries whose attr_name
 * equals the stored name. It casts each input to RoomJson.RoomInput and leaves the comparison to
 * ItemContent.matchesInputName.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.renvivel.perfectlib.ph.template.RoomJson;
import com.google.common.base.Predicate;

final class InputNamePredicate implements Predicate
{
    private final String name;

    private InputNamePredicate(String name_) {this.name = name_;}

    public static Predicate create(String name_){return new InputNamePredicate(name_);}

    @Override
    public boolean apply(Object o)
    {
        return SkuEntity.SkuItemInfo.ItemDetail.ItemContent.matchesInputName(name, (RoomJson.RoomInput) o);
    }
}
