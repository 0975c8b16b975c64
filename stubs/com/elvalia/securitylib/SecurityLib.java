// Stand-in for the native security library that supplies the x-api-secret header's input
// (com.elvalia.securitylib, a native build that can't be had here). c(ctx) gives the plain text,
// taken from the app the caller hands in; b(ctx) would give the signing key, which only the native
// library holds, so it throws and the interceptors send their requests without the header.
package com.elvalia.securitylib;

import android.content.Context;

public final class SecurityLib {

    private SecurityLib() {
    }

    public static String c(Context context) {
        return context.getPackageName();
    }

    public static String b(Context context) {
        throw new IllegalStateException("The native security library is not present: no signing key.");
    }
}
