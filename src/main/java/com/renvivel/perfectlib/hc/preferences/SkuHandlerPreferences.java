/*
 * Stores one message digest per caller-supplied key in a single cached preference store, prefixing
 * each key with "KEY_LIST_MESSAGE_DIGEST_" so many keys can share it. Saving takes a whole map and
 * writes every entry in one commit. Reading takes one key and falls back to an empty string.
 */
package com.renvivel.perfectlib.hc.preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.renvivel.common.utility.CachedSharedPreferences;
import com.renvivel.common.utility.DatabaseSharedPreferences;

import java.util.Map;

public final class SkuHandlerPreferences
{
    private static final String SKU_HANDLER_STATUS_PREFERENCES = "SKU_HANDLER_STATUS_PREFERENCES";

    private static final CachedSharedPreferences statusPreferences = new CachedSharedPreferences(
        DatabaseSharedPreferences.getInstance(SKU_HANDLER_STATUS_PREFERENCES));

    private SkuHandlerPreferences() {}

    public static String getMessageDigest(String key)
    {
        // Without this check, concatenation would quietly look up the literal key
        // "KEY_LIST_MESSAGE_DIGEST_null".
        if (key == null) throw new NullPointerException("key == null");
        return statusPreferences.getString(
            "KEY_LIST_MESSAGE_DIGEST_" + key, "");
    }

    public static void resetStatusModifiedDate()
    {
        // Wipes the digests of every key at once, not just one.
        statusPreferences.clear();
    }

    @SuppressLint("ApplySharedPref")
    public static void saveMessageDigest(Map<String, String> messageDigest)
    {
        if (messageDigest == null) throw new NullPointerException("messageDigest == null");
        final SharedPreferences.Editor editor = statusPreferences.edit();
        // For the map {"a":"x"}, this stores "x" under "KEY_LIST_MESSAGE_DIGEST_a". An empty map
        // still commits, with no changes.
        for (Map.Entry<String, String> entry : messageDigest.entrySet())
        {
            editor.putString(
                "KEY_LIST_MESSAGE_DIGEST_" + entry.getKey(),
                entry.getValue());
        }
        editor.commit();
    }
}
