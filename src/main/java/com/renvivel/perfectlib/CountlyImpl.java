package com.renvivel.perfectlib;

import com.renvivel.common.utility.AppContext;
import com.renvivel.uma.UmaCore;

/**
 * The SDK's analytics (UMA, a Countly client) at the start of init: UMA reads the application
 * context from here when it loads its key and installs the security provider.
 */
final class CountlyImpl {

    private CountlyImpl() {
    }

    static void init() {
        UmaCore.context = AppContext.get();
    }
}
