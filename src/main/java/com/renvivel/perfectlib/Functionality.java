package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** A feature of the SDK that the licence may grant. */
@Keep @KeepPublicClassMembers public enum Functionality {
    MAKEUP,
    RESHAPE,
    HAIR_COLOR,
    EYEWEAR,
    EYEWEAR_3D,
    EARRINGS,
    FUN_STICKER,
    BACKGROUND,
    SHADE_FINDER,
    SKIN_CARE,
    FACE_ATTRIBUTE,
    HAIR_STYLIST,
    TUTORIAL,
    NAIL,
    RING,
    WATCH,
    BRACELET
}
