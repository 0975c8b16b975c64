/*
 * Persists the nail-look list as JSON together with the message digest that describes it, in a
 * private tree store, beside a public LOOK store. saveLookTree writes the pair in one edit.
 * resetStatusModifiedDate drops only the digest, and clearAll empties both stores.
 */
package com.renvivel.perfectlib.hc.preferences;

import android.annotation.SuppressLint;

import com.renvivel.common.utility.CachedSharedPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;

public final class NailLookHandlerPreferences
{
    private static final CachedSharedPreferences treePreferences = new CachedSharedPreferences(DatabaseSharedPreferences.getInstance("NailLookTreePreferences"));

    public static final CachedSharedPreferences LOOK = new CachedSharedPreferences(DatabaseSharedPreferences.getInstance("NailLookHandlerLookModifiedDatePreferences"));

    private NailLookHandlerPreferences() {}

    public static void clearAll()
    {
        treePreferences.clear();
        LOOK.clear();
    }

    public static String getMessageDigest()
    {
        return treePreferences.getString("LOOK_LIST_MESSAGE_DIGEST", "");
    }

    public static String getNailLookList()
    {
        // Defaults to null, not an empty string, so callers must handle a list that was never
        // saved.
        return treePreferences.getString("LOOK_LIST_ITEMS", null);
    }

    public static void resetStatusModifiedDate()
    {
        // Removes only the digest and keeps the saved JSON list, unlike clearAll, which wipes both
        // stores.
        treePreferences.remove("LOOK_LIST_MESSAGE_DIGEST");
    }

    @SuppressLint("ApplySharedPref")
    public static void saveLookTree(String messageDigest, String json)
    {
        // Both keys go through one editor and a single commit, so the digest and the list it
        // describes are written together.
        treePreferences.edit()
                       .putString("LOOK_LIST_MESSAGE_DIGEST", messageDigest)
                       .putString("LOOK_LIST_ITEMS", json)
                       .commit();
    }
}
