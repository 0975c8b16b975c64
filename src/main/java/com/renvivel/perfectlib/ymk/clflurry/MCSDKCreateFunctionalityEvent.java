package com.renvivel.perfectlib.ymk.clflurry;

import java.util.Locale;
import java.util.Map;

/**
 * Sent when an SDK functionality (the makeup camera or photo, nails, ring, watch, bracelet) is
 * created, with the functionality's name.
 */
public class MCSDKCreateFunctionalityEvent extends BaseEvent {

    public enum Functionality {
        MAKEUP,
        NAILS,
        RING,
        WATCH,
        BRACELET
    }

    public MCSDKCreateFunctionalityEvent(Functionality functionality) {
        super("MCSDK_Create_Functionality", "1");
        final Map<String, String> params = newBasicParams();
        params.put("functionality", functionality.name().toLowerCase(Locale.US));
        setParams(params);
    }
}
