/*
 * Stores the Hilt application instance, widened to Context, in a final field that
 * ApplicationProvider reads.
 */
package app.di;

import android.content.Context;

import beauty.makeup.cosmo.app.Hilt_CosmoApplication;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Hilt_CosmoApplication application) {
        this.context = application;
    }
}
