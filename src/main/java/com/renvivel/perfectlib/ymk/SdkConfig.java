/*
 * Loads the SDK's Base64-encoded JSON configuration and publishes it in the volatile config field,
 * which starts as an empty, invalid Config. loadConfig picks one source, loadConfigWithRetry opens
 * and parses it up to three times through a Callable that reopens the stream, and parseConfig
 * decodes the text into a Config. The field is replaced only after a load succeeds, so a failed
 * load leaves the previous Config in place. setupHairStyleLicense reads the current Config and
 * passes its license, when present, to a hair-stylist class by reflection.
 */
package com.renvivel.perfectlib.ymk;

import android.text.TextUtils;
import android.util.Base64;

import com.google.common.io.CharStreams;

import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.internal.ModuleConfig;
import com.google.common.base.MoreObjects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.renvivel.common.utility.AppContext;

public final class SdkConfig {

    /**
     * Readers see either the initial invalid Config or a fully built loaded one, since Config
     * fields are final and the reference is volatile.
     */
    public static volatile Config config = new Config();

    private static Config parseConfig(InputStream in) throws IOException, JSONException {
        // Decodes bytes with the platform default charset; closing this reader also closes the
        // wrapped stream.
        InputStreamReader inr = new InputStreamReader(in);
        Config result;
        try {
            final String encoded = CharStreams.toString(inr);
            // The file holds Base64 text whose decoded bytes are UTF-8 JSON; bad Base64 throws
            // IllegalArgumentException, which the retry loop catches like any other failure.
            String jsonText = new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(jsonText);
            result = new Config(json);
        } catch (Throwable t) {
            try {
                inr.close();
            } catch (Throwable ignore) {
            }
            // The try body throws only IOException, JSONException or unchecked throwables, so
            // rethrowing t fits the declared exceptions.
            throw t;
        }
        inr.close();
        return result;
    }

    private static final String TAG = "SdkConfig";

    /**
     * Only one source is used: if the external config.json exists but fails all retries, an
     * IOException is thrown with no fallback to the override or the default asset.
     */
    private static Config loadConfig(final boolean assets, final String defaultConfigPathOverride) throws IOException {
        // search test config.json
        final File testConfigFile = new File(
                AppContext.getContext().getExternalFilesDir(null),
                "config.json");
        if (testConfigFile.exists()) {
            Config c = loadConfigWithRetry(FileConfigCallable.create(testConfigFile), "load test config.json from '" + testConfigFile + "' failed");
            Log.log(3, TAG, "use the test config.json from '" + testConfigFile + "'");
            return c;
        } else if (!TextUtils.isEmpty(defaultConfigPathOverride)) {
            Config c;
            // assets selects whether the override is an asset name or a file-system path; it is
            // ignored when the override is null or empty.
            if (assets) {
                c = loadConfigWithRetry(AssetConfigCallable.create(defaultConfigPathOverride), "load specified asset config.json from '" + defaultConfigPathOverride + "' failed");
                Log.log(3, TAG, "use the specified file config.json from '" + defaultConfigPathOverride + "'");
            } else {
                c = loadConfigWithRetry(FilePathConfigCallable.create(defaultConfigPathOverride), "load specified file config.json from '" + defaultConfigPathOverride + "' failed");
                Log.log(3, TAG, "use the specified file config.json from '" + defaultConfigPathOverride + "'");
            }
            return c;
        } else {
            // use the default config assets/perfectlib/config.json
            final Config c = loadConfigWithRetry(DefaultAssetConfigCallable.get(), "load 'perfectlib/config.json' from asset failed");
            Log.log(3, TAG, "use the 'perfectlib/config.json' from asset");
            return c;
        }
    }

    /**
     * Each attempt calls the Callable for a fresh stream, parses it and closes it; any Throwable,
     * errors included, is logged and retried. Three attempts with 500 ms pauses between them mean
     * at most two sleeps, about one second of waiting, before an IOException wrapping the last
     * failure is thrown.
     */
    private static Config loadConfigWithRetry(final Callable<InputStream> in, final String failureMessage) throws IOException {
        final int max_try = 3;
        Throwable lastFailure = null;
        for (int i = 0; i < max_try; ++i) {
            try {
                InputStream _in = in.call();
                Config c;
                try {
                    c = parseConfig(_in);
                } catch (Throwable e) {
                    // A null stream makes parseConfig throw, so the close is guarded.
                    if (_in != null) {
                        try {
                            _in.close();
                        } catch (Throwable ignore) {
                        }
                    }
                    throw e;
                }
                if (_in != null) {
                    _in.close();
                }
                return c;
            } catch (Throwable t) { // retry on any kind of exception
                lastFailure = t;
                Log.i(TAG, "Parse configuration file failed.", t);
                // No pause after the last attempt, since the loop then ends and throws.
                if (i < max_try - 1) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(500);
                    } catch (InterruptedException ex) {
                        // Restores the interrupt flag and keeps retrying; a later sleep then
                        // throws at once, so the remaining attempts run without waiting.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        throw new IOException(failureMessage, lastFailure);
    }

    /**
     * @throws IOException in case of errors.
     */
    public static void load() throws IOException {
        final Config config = loadConfig(false, null);
        SdkConfig.config = config;
    }


    /**
     * 1. if config.json exists in the app's external files folder, use it.
     * 2. if defaultConfigPathOverride is not null/empty and is an asset, use it
     * 3. if defaultConfigPathOverride is not null/empty and is a full path of file, use it
     * 4. use the default asset "perfectlib/config.json"
     * @param defaultConfigPathOverride the asset name or path of file.
     * @throws IOException in case of errors.
     * @see #load() load() is equivalent to load(false, null)
     */
    public static void load(final boolean assets, final String defaultConfigPathOverride) throws IOException {
        final Config config = loadConfig(assets, defaultConfigPathOverride);
        SdkConfig.config = config;
    }

    /**
     * FileInputStream throws FileNotFoundException for a missing, directory or unopenable file.
     */
    public static InputStream openFile(final File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static InputStream openAsset(final String assetName) throws IOException {
        return AppContext.getContext().getAssets().open(assetName);
    }

    public static InputStream openFile(final String filePath) throws FileNotFoundException {
        return new FileInputStream(filePath);
    }

    /**
     * This fixed asset path is the last-resort source in loadConfig.
     */
    public static InputStream openDefaultAsset() throws IOException {
        return AppContext.getContext().getAssets().open("perfectlib/config.json");
    }

    /**
     * Does nothing when the module flag is off or no complete license was parsed; reflection
     * failures propagate as the declared checked exceptions.
     */
    public static void setupHairStyleLicense() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (!ModuleConfig.SUPPORT_HAIR_STYLIST) {
            Log.log(3, TAG, "[setupHairStyleLicense] no module");
            return;
        }

        if (config.hairStyleLicense == null) {
            Log.log(3, TAG, "[setupHairStyleLicense] license is null");
            return;
        }

        Log.log(3, TAG, "[setupHairStyleLicense] setup");

        Class<?> c = Class.forName("com.renvivel.perfectlib.HairStylist");
        // getDeclaredMethod finds the method even if it is not public, and setAccessible lets
        // invoke call it; invoking with a null receiver requires the method to be static.
        Method m = c.getDeclaredMethod(
                "setupServerLicenseSetting", String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(null, config.hairStyleLicense.endPoint, config.hairStyleLicense.clientId, config.hairStyleLicense.secretKey);
    }

    /**
     * Immutable parsed configuration; valid only separates a parsed Config from the empty default,
     * while isValid also demands every required field.
     */
    public static final class Config {

        public final String countlyId;
        public final String countlyDomain;
        public final String apiKey;
        public final String platform;
        public final String product;
        public final String version;
        public final String versionType;
        public final List<String> domains;
        /**
         * Non-null only when all three license keys were present and non-empty.
         */
        final HairStyleLicense hairStyleLicense;
        private final boolean valid;

        /**
         * Empty, invalid configuration used until a configuration file is loaded.
         */
        public Config() {
            countlyId = null;
            countlyDomain = null;
            apiKey = null;
            platform = null;
            product = null;
            version = null;
            versionType = null;
            domains = null;
            hairStyleLicense = null;
            valid = false;
        }

        public Config(JSONObject json) {
            countlyId = optStringOrNull(json, "COUNTLY_ID");
            countlyDomain = optStringOrNull(json, "COUNTLY_DOMAIN");
            apiKey = optStringOrNull(json, "API_KEY");
            platform = optStringOrNull(json, "PARAMETER_PLATFORM");
            product = optStringOrNull(json, "PARAMETER_PRODUCT");
            version = optStringOrNull(json, "PARAMETER_VERSION");
            versionType = optStringOrNull(json, "PARAMETER_VERSION_TYPE");
            domains = parseDomains(json);

            // Checks END_POINT, then CLIENT_ID, then SECRET_KEY, logging only the first missing or
            // empty one and leaving license null.
            HairStyleLicense license = null;
            JSONObject jo = json.optJSONObject("HAIR_STYLE_LICENSE");
            if (jo == null) {
                Log.log(3, TAG, "no HAIR_STYLE_LICENSE in config.json");
            } else {
                final String endPoint = optStringOrNull(jo, "END_POINT");
                if (TextUtils.isEmpty(endPoint)) {
                    Log.log(3, TAG, "no END_POINT under HAIR_STYLE_LICENSE in config.json");
                } else {
                    final String clientId = optStringOrNull(jo, "CLIENT_ID");
                    if (TextUtils.isEmpty(clientId)) {
                        Log.log(3, TAG, "no CLIENT_ID under HAIR_STYLE_LICENSE in config.json");
                    } else {
                        final String secretKey = optStringOrNull(jo, "SECRET_KEY");
                        if (TextUtils.isEmpty(secretKey)) {
                            Log.log(3, TAG, "no SECRET_KEY under HAIR_STYLE_LICENSE in config.json");
                        } else {
                            license = new HairStyleLicense(endPoint, clientId, secretKey);
                        }
                    }
                }
            }
            hairStyleLicense = license;
            // Set even when fields are missing; isValid applies the field checks.
            valid = true;
        }

        /**
         * Missing keys give null; any other value gives its string form, so 12 yields "12" and an
         * explicit JSON null yields "null".
         */
        private static String optStringOrNull(JSONObject json, String key) {
            Object value = json.opt(key);
            if (value != null) {
                return value.toString();
            }
            return null;
        }

        /**
         * Returns null when DOMAINS is absent or not an array; otherwise keeps non-empty entries
         * in order, e.g. ["a.com", "", "b.com"] gives an unmodifiable [a.com, b.com].
         */
        private static List<String> parseDomains(JSONObject json) {
            final JSONArray ja = json.optJSONArray("DOMAINS");
            if (ja == null) {
                return null;
            } else {
                final List<String> ds = new ArrayList<>();
                for (int i = 0; i < ja.length(); ++i) {
                    // A missing entry yields the null fallback, which isEmpty treats like an empty
                    // string.
                    final String s = ja.optString(i, null);
                    if (!TextUtils.isEmpty(s)) {
                        ds.add(s);
                    }
                }
                return Collections.unmodifiableList(ds);
            }
        }

        /**
         * True only for a parsed Config with all seven string fields non-empty and at least one
         * non-empty domain; DOMAINS of [""] parses to an empty list and fails here.
         */
        public final boolean isValid() {
            if (!valid) {
                return false;
            }

            if (TextUtils.isEmpty(countlyId)) {
                return false;
            }

            if (TextUtils.isEmpty(countlyDomain)) {
                return false;
            }

            if (TextUtils.isEmpty(apiKey)) {
                return false;
            }

            if (TextUtils.isEmpty(platform)) {
                return false;
            }

            if (TextUtils.isEmpty(product)) {
                return false;
            }

            if (TextUtils.isEmpty(version)) {
                return false;
            }

            if (TextUtils.isEmpty(versionType)) {
                return false;
            }

            if (CollectionUtils.isNullOrEmpty(domains)) {
                return false;
            }
            for (String domain : domains) {
                if (TextUtils.isEmpty(domain)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final String toString() {
            // The hair style license is left out of this output.
            MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(Config.class.getSimpleName());
            helper.add("COUNTLY_ID", countlyId);
            helper.add("COUNTLY_DOMAIN", countlyDomain);
            helper.add("API_KEY", apiKey);
            helper.add("PARAMETER_PLATFORM", platform);
            helper.add("PARAMETER_PRODUCT", product);
            helper.add("PARAMETER_VERSION", version);
            helper.add("PARAMETER_VERSION_TYPE", versionType);
            helper.add("DOMAINS", domains);
            return helper.toString();
        }

        /**
         * Config builds it only after all three values were checked non-empty.
         */
        public static final class HairStyleLicense {

            public final String endPoint;
            public final String clientId;
            public final String secretKey;

            public HairStyleLicense(String endPoint, String clientId, String secretKey) {
                this.endPoint = endPoint;
                this.clientId = clientId;
                this.secretKey = secretKey;
            }
        }
    }
}
