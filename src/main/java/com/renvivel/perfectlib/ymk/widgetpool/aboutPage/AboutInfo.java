package com.renvivel.perfectlib.ymk.widgetpool.aboutPage;

import com.renvivel.common.utility.AppContext;

/**
 * Facts about the host app that the SDK reports to its servers.
 */
public final class AboutInfo {

    private AboutInfo() {
    }

    public static String getPackageName() {
        return AppContext.get().getPackageName();
    }
}
