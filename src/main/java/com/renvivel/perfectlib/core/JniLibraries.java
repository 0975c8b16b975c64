package com.renvivel.perfectlib.core;

import java.util.Collections;
import java.util.List;

/** The names of the native libraries the SDK was started with; set once by Globals. */
public final class JniLibraries {

    public static volatile List<String> names = Collections.emptyList();

    private JniLibraries() {
    }
}
