/*
 * Wraps the SharedPreferences file "cosplay_core_pref", opened once for each instance constructed.
 */
package cosplay.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class CosplayPrefs {
    public final SharedPreferences prefs;
    public static CosplayPrefs instance;

    public CosplayPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("cosplay_core_pref", 0);
    }
}
