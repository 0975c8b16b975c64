/*
 * Keeps look-handling state in two cached preference stores: a private status store holding one
 * message digest, and a public LOOK store that other code uses directly. The digest is read with
 * an empty-string default and written with a synchronous commit.
 */
package com.renvivel.perfectlib.hc.preferences;

import android.annotation.SuppressLint;

import com.renvivel.common.utility.CachedSharedPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;

public final class LookHandlerPreferences
{
    private static final CachedSharedPreferences statusPreferences = new CachedSharedPreferences(
        DatabaseSharedPreferences.getInstance("LookHandlerStatusPreferences"));

    public static final CachedSharedPreferences LOOK = new CachedSharedPreferences(
        DatabaseSharedPreferences.getInstance("LookHandlerLookModifiedDatePreferences"));

    private LookHandlerPreferences() {}

    public static String getMessageDigest()
    {
        return statusPreferences.getString("LOOK_LIST_MESSAGE_DIGEST", "");
    }

    /**
     * Despite its name, this clears the whole status store, digest included, and leaves LOOK
     * untouched.
     */
    public static void resetStatusModifiedDate()
    {
        statusPreferences.clear();
    }

    @SuppressLint("ApplySharedPref")
    public static void saveMessageDigest(String messageDigest)
    {
        // Uses commit rather than apply, hence the ApplySharedPref lint suppression above.
        statusPreferences
            .edit()
            .putString("LOOK_LIST_MESSAGE_DIGEST", messageDigest)
            .commit();
    }
}
