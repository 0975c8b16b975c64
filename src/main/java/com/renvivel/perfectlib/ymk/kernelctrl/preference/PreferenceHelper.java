package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import java.util.Collections;

import com.renvivel.common.utility.CachedSharedPreferences;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

/**
 * Static wrapper around one preference store shared by the whole SDK.
 */
@SuppressWarnings("unused")
public final class PreferenceHelper
{
    /**
     * These key strings are what is persisted; renaming one orphans values already saved under the
     * old name.
     */
    private static final String SKU_GUID_VERSION = "SKU_GUID_VERSION";
    private static final String CAMERA_SETTING_FILTER = "CAMERA_SETTING_FILTER";
    private static final String SKU_VERSION = "SkuVersion";
    private static final String INIT_RESPONSE = "INIT_RESPONSE";
    /**
     * The last init reply's HTTP code; PerfectLib stores a refusal under it and reads 200 as a
     * licence the server granted before.
     */
    private static final String INIT_RESPONSE_CODE = "45619df4-1ce2-41cf-bc62-64d8c0fc00dc";
    private static final String MAX_CACHE_SIZE_IN_MB = "MAX_CACHE_SIZE_IN_MB";
    private static final int DEFAULT_MAX_CACHE_SIZE_IN_MB = 300;
    /**
     * Created when the class loads; every helper below reads and writes this one store.
     */
    private static final CachedSharedPreferences preferences = new CachedSharedPreferences("MAKEUPCAMSDK_ANDROID_SETTING");

    private PreferenceHelper()
    {
    }

    /**
     * Remove a preference with "key".
     *
     * @param key The key of the preference to be removed.
     */
    public static void remove(final String key)
    {
        preferences.remove(key);
    }

    /**
     * Remove a preference with "key" completely.
     *
     * @param key The key of the preference to be removed.
     */
    public static void removeRightNow(final String key)
    {
        // The store removes a set of keys, so the single key is wrapped in a one-element set.
        preferences.removeCompletely(Collections.singleton(key));
    }

    /**
     * Save a string to the preference with "key".
     *
     * @param key   The key of the preference.
     * @param value The string to be saved.
     */
    @SuppressWarnings("Unused")
    public static void putString(final String key, final String value)
    {
        preferences.putString(key, value);
    }

    /**
     * Load a string to the preference with "key".
     *
     * @param key          The key of the preference.
     * @param defaultValue A default value to be returned if the key is missing.
     * @return The string of the key.
     */
    public static String getString(final String key, final String defaultValue)
    {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Save a int to the preference with "key".
     *
     * @param key   The key of the preference.
     * @param value The int to be saved.
     */
    public static void putInt(final String key, final int value)
    {
        preferences.putInt(key, value);
    }

    /**
     * Add the int value to the preference with "key".
     *
     * @param key   The key of the preference.
     * @param value The int to be added.
     */
    public static void increaseInt(final String key, final int value)
    {
        // Adds value to the stored int rather than replacing it; a negative value decreases it.
        preferences.putInt(key, preferences.getInt(key, 0) + value);
    }

    /**
     * Load a int to the preference with "key".
     *
     * @param key          The key of the preference.
     * @param defaultValue A default value to be returned if the key is missing.
     * @return The int of the key.
     */
    public static int getInt(final String key, final int defaultValue)
    {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Save a long to the preference with "key".
     *
     * @param key   The key of the preference.
     * @param value The long to be saved.
     */
    public static void putLong(final String key, final long value)
    {
        preferences.putLong(key, value);
    }

    /**
     * Load a long to the preference with "key".
     *
     * @param key          The key of the preference.
     * @param defaultValue A default value to be returned if the key is missing.
     * @return The long of the key.
     */
    public static long getLong(final String key, final long defaultValue)
    {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Save a boolean to the preference with "key".
     *
     * @param key   The key of the preference.
     * @param value The boolean to be saved.
     */
    public static void putBoolean(final String key, final boolean value)
    {
        preferences.putBoolean(key, value);
    }

    /**
     * Load a boolean to the preference with "key".
     *
     * @param key          The key of the preference.
     * @param defaultValue A default value to be returned if the key is missing.
     * @return The boolean of the key.
     */
    public static boolean getBoolean(final String key, final boolean defaultValue)
    {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Load a float to the preference with "key".
     *
     * @param key          The key of the preference.
     * @param defaultValue A default value to be returned if the key is missing.
     * @return The float of the key.
     */
    public static float getFloat(final String key, final float defaultValue)
    {
        return preferences.getFloat(key, defaultValue);
    }

    /**
     * Save a float to the preference with "key".
     *
     * @param key   The key of the preference.
     * @param value The float to be saved.
     */
    public static void putFloat(final String key, final float value)
    {
        preferences.putFloat(key, value);
    }

    /**
     * Save the SkuGuid's version to the preference.
     *
     * @param version The version of the SkuGuid.
     */
    public static void setSkuGuidVersion(final float version)
    {
        // Stored as a float, so read it back with the float getter.
        putFloat(SKU_GUID_VERSION, version);
    }

    /**
     * Get the SkuGuid's version from the preference.
     *
     * @param defaultValue A default value to be returned if the SkuGuid's version is missing.
     * @return The SkuGuid's version.
     */
    public static float getSkuGuidVersion(final float defaultValue)
    {
        return getFloat(SKU_GUID_VERSION, defaultValue);
    }

    /**
     * Whether the SDK talks to the testbed domains; InitHandler.updateDomain stores it.
     */
    public static boolean isPreviewMode()
    {
        return getBoolean("ENABLE_PREVIEW_MODE", false);
    }

    /**
     * Whether the next init request asks the server to revalidate instead of using a cached
     * reply.
     */
    public static boolean shouldRevalidateCache()
    {
        return getBoolean("SHOULD_REVALIDATE_CACHE", false);
    }

    /**
     * Check if the filter is on.
     *
     * @return If the filter is on.
     */
    public static boolean isFilterOn()
    {
        // Defaults to true: the filter counts as on unless false has been stored under this key.
        return getBoolean(CAMERA_SETTING_FILTER, true);
    }

    /**
     * Save the Sku's version to the preference.
     *
     * @param version The version of the Sku.
     */
    public static void setSkuVersion(final float version)
    {
        // Stored as a float under "SkuVersion", a separate key from the SKU GUID version.
        putFloat(SKU_VERSION, version);
    }

    /**
     * Get the Sku's version from the preference.
     *
     * @param defaultValue A default value to be returned if the Sku's version is missing.
     * @return The Sku's version.
     */
    public static float getSkuVersion(final float defaultValue)
    {
        return getFloat(SKU_VERSION, defaultValue);
    }

    /**
     * Stores the init reply the server sent, so that its licence periods and settings are read
     * back by later starts.
     */
    public static void setInitResponse(final InitResponse initResponse)
    {
        putString(INIT_RESPONSE, initResponse.getContent());
            putInt(INIT_RESPONSE_CODE, 200);
    }

    /**
     * The stored init reply, or null when none is stored or it no longer parses.
     */
    public static InitResponse getInitResponse()
    {
        final String content = getString(INIT_RESPONSE, null);
        if (content == null)
        {
            return null;
        }
        try
        {
            return new InitResponse(content);
        }
        catch (Exception e)
        {
            Log.w("PreferenceHelper", "stored init response is not valid", e);
            return null;
        }
    }

    public static void removeInitResponse()
    {
        remove(INIT_RESPONSE);
    }

    /**
     * The licence periods of the stored init reply, or null without one.
     */
    public static InitResponse.Period getPeriod()
    {
        final InitResponse initResponse = getInitResponse();
        return initResponse != null ? initResponse.getPeriod() : null;
    }

    public static InitResponse.AdvSetting getAdvSetting()
    {
        final InitResponse initResponse = getInitResponse();
        return initResponse != null ? initResponse.getAdvSetting() : null;
    }

    public static boolean isFaceShaperEnabled()
    {
        return getBoolean("FACE_SHAPER_ENABLED", true);
    }

    public static boolean isEyeEnlargerEnabled()
    {
        return getBoolean("EYE_ENLARGER_ENABLED", true);
    }

    public static boolean isTeethWhiteningEnabled()
    {
        return getBoolean("TEETH_WHITENING_ENABLED", true);
    }

    /**
     * The disk cache limit PerfectLib.setMaxCacheSize stored.
     */
    public static int getMaxCacheSizeInMb()
    {
        return getInt(MAX_CACHE_SIZE_IN_MB, DEFAULT_MAX_CACHE_SIZE_IN_MB);
    }

    /**
     * Remove the preferences for this SDK.
     */
    public static boolean clearPreference()
    {
        // Clears every key in this store, including both SKU versions and the filter setting. The
        // result is the store's own success flag.
        return preferences.clear();
    }

    /**
     * Check if the key exists in the preference or not
     *
     * @param key Key to differentiate different values
     * @return True if the key exists, false otherwise
     */
    public static boolean contains(String key)
    {
        return preferences.contains(key);
    }

    /**
     * Get current preferences
     *
     * @return The preferences with which the SDK is using.
     */
    public static CachedSharedPreferences getPreferences()
    {
        // Returns the shared store itself, so writes through it are seen by every helper here.
        return preferences;
    }
}
