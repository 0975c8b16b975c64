/*
 * A Guava predicate that ItemContent.getImagePath uses to keep RoomImage entries whose attr_name
 * equals the stored name. It casts each input to RoomJson.RoomImage and leaves the comparison to
 * ItemContent.matchesImageName.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

import com.renvivel.perfectlib.ph.template.RoomJson;
import com.google.common.base.Predicate;

final class ImageNamePredicate implements Predicate
{
    private final String name;

    private ImageNamePredicate(String name_) {this.name = name_;}

    public static Predicate create(String name_){return new ImageNamePredicate(name_);}

    @Override
    public boolean apply(Object o)
    {
        return SkuEntity.SkuItemInfo.ItemDetail.ItemContent.matchesImageName(name, (RoomJson.RoomImage) o);
    }
}
