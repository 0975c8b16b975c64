/*
 * Keeps SharedPreferences values in an SQLite table, one row per key with a type code and the
 * value as text, and holds a full in-memory copy loaded when an instance is built. Reads go to
 * that map under the instance lock. An editor gathers puts and removals in its own map. Its commit
 * writes them in one transaction, applies them to the map, then notifies listeners on the main
 * thread. getInstance gives one shared instance per name, and AppContext.context must be set
 * before the first instance is built.
 */
package com.renvivel.common.utility;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * SharedPreferences kept in an SQLite database of the given name, one row per key. All values
 * are read into memory when the preferences open; each commit writes its changes in one
 * transaction.
 */
public final class DatabaseSharedPreferences implements SharedPreferences {

    /**
     * One instance per name, so every caller shares the same values and listeners.
     */
    private static final LoadingCache<String, DatabaseSharedPreferences> instances =
            CacheBuilder.newBuilder().build(new DatabasePreferencesLoader());

    /**
     * The key column is the primary key, so a replacing insert overwrites that key's earlier row.
     */
    private static final String TABLE = "Preferences";
    private static final String COLUMN_KEY = "Key";
    private static final String COLUMN_TYPE = "Type";
    private static final String COLUMN_VALUE = "Value";

    /**
     * Stored in the Type column of rows on disk, so changing a code would misread existing rows;
     * decode reads any code not listed, TYPE_STRING included, as plain text.
     */
    private static final int TYPE_STRING = 0;
    private static final int TYPE_INT = 1;
    private static final int TYPE_LONG = 2;
    private static final int TYPE_FLOAT = 3;
    private static final int TYPE_BOOLEAN = 4;
    private static final int TYPE_STRING_SET = 5;

    /**
     * Mirror of every row; changed only inside commit while holding this instance's lock, so a
     * read never sees half a commit.
     */
    private final SQLiteOpenHelper helper;
    private final Map<String, Object> values = new HashMap<>();
    /**
     * Weak keys: a listener held nowhere else can be collected and then gets no more calls; the
     * map's value is unused.
     */
    private final WeakHashMap<OnSharedPreferenceChangeListener, Object> listeners = new WeakHashMap<>();

    /**
     * Builds the instance on first use of a name and returns the same one afterwards; the cache
     * sets no eviction, so it stays for the process. A constructor failure surfaces as Guava's
     * UncheckedExecutionException.
     */
    public static DatabaseSharedPreferences getInstance(final String name) {
        return instances.getUnchecked(name);
    }

    /**
     * Reads all rows at once on the calling thread; the first open of a new name creates the table
     * through OpenHelper.onCreate.
     */
    public DatabaseSharedPreferences(final String name) {
        helper = new OpenHelper(AppContext.get(), name);
        final Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[] {COLUMN_KEY, COLUMN_TYPE, COLUMN_VALUE}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // A string-set value that is not JSON array text makes decode throw
                // IllegalStateException, which aborts the whole load.
                values.put(cursor.getString(0), decode(cursor.getInt(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
    }

    private static final class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(final Context context, final String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, "
                    + COLUMN_TYPE + " INTEGER NOT NULL, " + COLUMN_VALUE + " TEXT)");
        }

        /**
         * With the schema version fixed at 1, this is not reached.
         */
        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        }
    }

    /**
     * Turns stored text back into the boxed type the getters cast to, e.g. type 2 with "42" gives
     * Long 42, and type 5 with ["a","b"] gives a HashSet of a and b.
     */
    private static Object decode(final int type, final String value) {
        switch (type) {
            case TYPE_INT:
                return Integer.valueOf(value);
            case TYPE_LONG:
                return Long.valueOf(value);
            case TYPE_FLOAT:
                return Float.valueOf(value);
            case TYPE_BOOLEAN:
                return Boolean.valueOf(value);
            case TYPE_STRING_SET:
                try {
                    final JSONArray array = new JSONArray(value);
                    final Set<String> set = new HashSet<>();
                    for (int i = 0; i < array.length(); i++) {
                        set.add(array.getString(i));
                    }
                    return set;
                } catch (final JSONException e) {
                    throw new IllegalStateException(e);
                }
            default:
                return value;
        }
    }

    /**
     * Checks run in order; anything unmatched, a String included, is stored as TYPE_STRING.
     */
    private static int typeOf(final Object value) {
        if (value instanceof Integer) {
            return TYPE_INT;
        }
        if (value instanceof Long) {
            return TYPE_LONG;
        }
        if (value instanceof Float) {
            return TYPE_FLOAT;
        }
        if (value instanceof Boolean) {
            return TYPE_BOOLEAN;
        }
        if (value instanceof Set) {
            return TYPE_STRING_SET;
        }
        return TYPE_STRING;
    }

    /**
     * Sets become JSON array text, everything else String.valueOf, e.g. 1.5f gives "1.5", which
     * Float.valueOf reads back; element order follows the set's iteration.
     */
    private static String encode(final Object value) {
        if (value instanceof Set) {
            return new JSONArray((Set<?>) value).toString();
        }
        return String.valueOf(value);
    }

    private synchronized Object read(final String key) {
        return values.get(key);
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        // A shallow copy: callers can't change the map itself, but the string sets inside are the
        // cached objects.
        return new HashMap<>(values);
    }

    @Override
    public String getString(final String key, final String defValue) {
        final Object value = read(key);
        // A key stored with another type makes this cast throw ClassCastException; the other typed
        // getters behave the same way.
        return value != null ? (String) value : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(final String key, final Set<String> defValues) {
        final Object value = read(key);
        // Copies the set so the caller can't change the cached one.
        return value != null ? new HashSet<>((Set<String>) value) : defValues;
    }

    @Override
    public int getInt(final String key, final int defValue) {
        final Object value = read(key);
        return value != null ? (Integer) value : defValue;
    }

    @Override
    public long getLong(final String key, final long defValue) {
        final Object value = read(key);
        return value != null ? (Long) value : defValue;
    }

    @Override
    public float getFloat(final String key, final float defValue) {
        final Object value = read(key);
        return value != null ? (Float) value : defValue;
    }

    @Override
    public boolean getBoolean(final String key, final boolean defValue) {
        final Object value = read(key);
        return value != null ? (Boolean) value : defValue;
    }

    @Override
    public synchronized boolean contains(final String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return new DatabaseEditor();
    }

    @Override
    public synchronized void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        // Registering a listener twice keeps one entry, so it is still called once per key.
        listeners.put(listener, this);
    }

    @Override
    public synchronized void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each editor has its own pending changes; editors of one instance commit independently and
     * the last commit to a key wins.
     */
    private final class DatabaseEditor implements Editor {
        /**
         * A null value marks a removal.
         */
        private final Map<String, Object> changes = new HashMap<>();
        /**
         * When set, commit wipes the table and map before applying this editor's changes, so puts
         * made in the same editor survive the clear.
         */
        private boolean clear;

        /**
         * Locks the editor, not the preferences, so it can be filled while another commit holds
         * the preferences lock.
         */
        private Editor put(final String key, final Object value) {
            synchronized (this) {
                changes.put(key, value);
            }
            return this;
        }

        @Override
        public Editor putString(final String key, final String value) {
            return put(key, value);
        }

        @Override
        public Editor putStringSet(final String key, final Set<String> values) {
            // Copies the set so later changes by the caller don't reach the pending value; a null
            // set counts as a removal.
            return put(key, values == null ? null : new HashSet<>(values));
        }

        @Override
        public Editor putInt(final String key, final int value) {
            return put(key, value);
        }

        @Override
        public Editor putLong(final String key, final long value) {
            return put(key, value);
        }

        @Override
        public Editor putFloat(final String key, final float value) {
            return put(key, value);
        }

        @Override
        public Editor putBoolean(final String key, final boolean value) {
            return put(key, value);
        }

        @Override
        public Editor remove(final String key) {
            return put(key, null);
        }

        @Override
        public synchronized Editor clear() {
            clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            // Takes and resets the pending changes, releasing the editor lock before the
            // preferences lock is taken, so the two are never held together and the editor can be
            // refilled at once.
            final Map<String, Object> snapshot;
            final boolean shouldClear;
            synchronized (this) {
                snapshot = new HashMap<>(changes);
                shouldClear = clear;
                changes.clear();
                clear = false;
            }
            final List<String> changedKeys = new ArrayList<>();
            final List<OnSharedPreferenceChangeListener> toNotify;
            synchronized (DatabaseSharedPreferences.this) {
                final SQLiteDatabase db = helper.getWritableDatabase();
                db.beginTransaction();
                try {
                    // The wipe shares the transaction with the writes, so a failure rolls back
                    // both.
                    if (shouldClear) {
                        db.delete(TABLE, null, null);
                    }
                    for (final Map.Entry<String, Object> entry : snapshot.entrySet()) {
                        if (entry.getValue() == null) {
                            db.delete(TABLE, COLUMN_KEY + " = ?", new String[] {entry.getKey()});
                        } else {
                            final ContentValues row = new ContentValues();
                            row.put(COLUMN_KEY, entry.getKey());
                            row.put(COLUMN_TYPE, typeOf(entry.getValue()));
                            row.put(COLUMN_VALUE, encode(entry.getValue()));
                            // CONFLICT_REPLACE swaps out an existing row for the key, covering new
                            // keys and changed types alike.
                            db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    // If a write threw, the transaction was not marked successful, so
                    // endTransaction rolls back and the exception leaves commit before the map is
                    // touched.
                    db.endTransaction();
                }
                if (shouldClear) {
                    values.clear();
                }
                for (final Map.Entry<String, Object> entry : snapshot.entrySet()) {
                    if (entry.getValue() == null) {
                        values.remove(entry.getKey());
                    } else {
                        values.put(entry.getKey(), entry.getValue());
                    }
                    // Every key in the editor is listed, even one whose value is unchanged; keys
                    // removed only by the clear are not listed.
                    changedKeys.add(entry.getKey());
                }
                // Copied under the lock so callbacks run without it and may read or edit these
                // preferences.
                toNotify = new ArrayList<>(listeners.keySet());
            }
            if (!toNotify.isEmpty()) {
                // Runs at once when commit is on the main thread, else posted there; each listener
                // gets one call per listed key.
                AppContext.runOnMainThread(() -> {
                    for (final OnSharedPreferenceChangeListener listener : toNotify) {
                        for (final String key : changedKeys) {
                            listener.onSharedPreferenceChanged(DatabaseSharedPreferences.this, key);
                        }
                    }
                });
            }
            // A database failure comes out as an exception rather than false.
            return true;
        }

        @Override
        public void apply() {
            // Synchronous like commit, so the caller waits for the transaction.
            commit();
        }
    }
}
