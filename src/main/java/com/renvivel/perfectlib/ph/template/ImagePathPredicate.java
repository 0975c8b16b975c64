/*
 * Guava predicate that keeps RoomJson.RoomImage entries whose attr_name equals the given name by
 * calling RoomSku.matchesName, and it casts each element, so it must only filter RoomImage
 * collections.
 */
package com.renvivel.perfectlib.ph.template;

import com.google.common.base.Predicate;

final class ImagePathPredicate implements Predicate {
    private final String name;

    private ImagePathPredicate(final String name) {
        this.name = name;
    }

    public static Predicate of(final String name) {
        return new ImagePathPredicate(name);
    }

    @Override
    public boolean apply(final Object i) {
        // Any element that is not a RoomImage throws ClassCastException here.
        return RoomJson.RoomSku.matchesName(name, (RoomJson.RoomImage) i);
    }
}
