/*
 * Produces a stable per-install ID. getId() returns the cached value if there is one. Otherwise it
 * reads the ID stored in the "UMA_ID" preferences and keeps it if it is 44 characters long and
 * matches ID_PATTERN; if not, it creates a new ID from 32 random bytes and stores it. It then sets
 * the EXTERNAL_SYNC flag. Only when that flag reads back true is the ID cached; otherwise it is
 * returned with a "TEMP-" prefix.
 */
package com.renvivel.uma;

import android.content.Context;
import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class UmaIdProvider {
    /**
     * Set only once EXTERNAL_SYNC reads true; volatile so the unsynchronized fast path sees a
     * fully published value.
     */
    public static volatile String cachedId;
    /**
     * Matches URL-safe Base64 characters with up to two trailing '~', the form padding takes after
     * '=' is replaced.
     */
    public static final Pattern ID_PATTERN = Pattern.compile("^[0-9a-zA-Z_\\-]+~{0,2}$");

    static {
        Pattern.compile("^TEMP-[0-9a-zA-Z_\\-]+~{0,2}$");
    }

    public UmaIdProvider() {
    }

    // Returns the stored UMA ID or creates a new one; the ID gets a "TEMP-" prefix while it is not synced.
    public static String getId(Context context, boolean requireExternalSync) {
        String id = cachedId;
        if (id != null) {
            return id;
        }
        // The second check, made under the class lock, means concurrent first callers create and
        // store only one ID.
        synchronized (UmaIdProvider.class) {
            id = cachedId;
            if (id == null) {
                PreferenceIdSource preferenceSource = new PreferenceIdSource(context);
                ArrayList<IdSource> sources = new ArrayList<>();
                if (context.getSharedPreferences("UMA_ID", 0).getBoolean("EXTERNAL_SYNC", false)) {
                    sources.add(0, preferenceSource);
                } else {
                    sources.add(preferenceSource);
                }
                Iterator<IdSource> iterator = sources.iterator();
                IdSource source;
                while (true) {
                    if (!iterator.hasNext()) {
                        source = null;
                        break;
                    }
                    source = iterator.next();
                    try {
                        id = source.readId();
                        // The stored default is the empty string, so a missing ID fails this
                        // length check, as does any value not exactly 44 characters long.
                        if (id == null || id.length() != 44) {
                            continue;
                        }
                        if (!ID_PATTERN.matcher(id).matches()) {
                            continue;
                        }
                    } catch (Throwable e) {
                        continue;
                    }
                    break;
                }
                if (source == null) {
                    byte[] bytes = new byte[32];
                    boolean fromUrandom;
                    try {
                        InputStream stream = new FileInputStream("/dev/urandom");
                        try {
                            // A single read must fill all 32 bytes; a short read is treated as a
                            // failure.
                            if (stream.read(bytes) != 32) {
                                throw new IOException("urandom did not emit enough bytes.");
                            }
                        } catch (Throwable e) {
                            try {
                                stream.close();
                            } catch (Throwable closeEx) {
                            }
                            throw e;
                        }
                        stream.close();
                        fromUrandom = true;
                    } catch (Throwable e) {
                        fromUrandom = false;
                    }
                    if (!fromUrandom) {
                        SecureRandomHolder.random.nextBytes(bytes);
                    }
                    int zero = HexConstants.ZERO;
                    // Flags 10 are URL_SAFE | NO_WRAP. 32 bytes encode to 44 characters ending in
                    // one '=', which becomes '~', so the result passes the checks above on the
                    // next read.
                    id = Base64.encodeToString(bytes, 10).replace('=', '~');
                }
                // Only a newly generated ID is written back; an ID read from preferences is
                // already stored.
                if (source != preferenceSource) {
                    try {
                        preferenceSource.context.getSharedPreferences("UMA_ID", 0).edit().putString("ID", id).apply();
                    } catch (Throwable e) {
                        UmaCore.UmaLog.printer.logWithThrowable("UMAUniqueID", "Failed to write UMA ID to SharedPreference.", e);
                    }
                }
                try {
                    preferenceSource.context.getSharedPreferences("UMA_ID", 0).edit().putBoolean("EXTERNAL_SYNC", true).apply();
                } catch (Throwable e) {
                }
                // apply() updates the in-memory preferences at once, so this read sees the flag
                // set above unless that write threw.
                if (requireExternalSync && !preferenceSource.context.getSharedPreferences("UMA_ID", 0).getBoolean("EXTERNAL_SYNC", false)) {
                    throw new SecurityException();
                }
                // An unsynced ID is not cached, so later calls repeat the lookup.
                if (!preferenceSource.context.getSharedPreferences("UMA_ID", 0).getBoolean("EXTERNAL_SYNC", false)) {
                    id = "TEMP-" + id;
                } else {
                    cachedId = id;
                }
                return id;
            }
        }
        return id;
    }

    public interface IdSource {
        String readId();
    }

    public static final class PreferenceIdSource implements UmaIdProvider.IdSource {
        public final Context context;

        public PreferenceIdSource(Context context) {
            this.context = context;
        }

        @Override
        public final String readId() {
            String prefname = "UMA_ID";
            String key = "ID";
            String defaultValue = "";
            return this.context.getSharedPreferences(prefname, 0).getString(key, defaultValue);
        }
    }

    public static final class SecureRandomHolder {
        public static final SecureRandom random;

        static {
            random = new SecureRandom();
        }
    }
}
