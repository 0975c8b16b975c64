/*
 * Wraps a SharedPreferences so edits are visible at once through an in-memory overlay, while the
 * real writes to the base store run later on one background thread. Readers check the overlay
 * (pendingChanges plus the cleared flag) under a shared read lock and fall back to the base store
 * only when the overlay has no entry and no clear has been committed. Each AsyncEditor buffers its
 * own changes; commitAsync merges them into the overlay under the write lock and queues a
 * CommitCallable that replays the same snapshot onto a base editor. Listener registration is not
 * supported.
 */
package com.renvivel.common.utility;

import android.content.SharedPreferences;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.guava.FutureUtils;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class AsyncSharedPreferences implements SharedPreferences {

    /**
     * Holds wrappers built by AsyncPreferencesLoader, so callers that go through this cache get
     * one shared overlay per base preferences object.
     */
    public static final LoadingCache<SharedPreferences, AsyncSharedPreferences> loaderCache = CacheBuilder.newBuilder().build(new AsyncPreferencesLoader());
    /**
     * Static and single-threaded, so queued CommitCallables from every wrapper run one at a time
     * in submission order and base writes never interleave.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(NamedThreadFactory.named("AsyncSharedPreferences"));
    /**
     * Sentinel stored as a value to mean the key was removed, compared by identity; a stored
     * marker keeps containsKey true, so the removal can hide a key the base store still holds.
     */
    public static final Object removedMarker = new Object();

    public final SharedPreferences basePreferences;
    public final Lock readLock;
    public final Lock writeLock;
    /**
     * Overlay of committed values the base store may not have yet, guarded by readLock and
     * writeLock; values are String, an ImmutableSet, boxed Integer, Long, Float or Boolean, or
     * removedMarker.
     */
    public final HashMap<String, Object> pendingChanges = new HashMap<>();
    /**
     * Set by a commit that carried clear(); from then on reads ignore the base store and use only
     * the overlay, and nothing here sets it back to false.
     */
    public boolean cleared;

    public AsyncSharedPreferences(final SharedPreferences preferences) {
        // Fair mode hands the lock out roughly in arrival order, so a commit waiting for the write
        // lock is not starved by a steady stream of readers.
        final ReadWriteLock lock = new ReentrantReadWriteLock(true);
        readLock = lock.readLock();
        writeLock = lock.writeLock();

        basePreferences = Objects.requireNonNull(preferences, "basePreferences can't be null");
    }

    @Override
    public Editor edit() {
        // Each call returns a fresh editor with its own buffer; nothing it holds is visible to
        // readers until commit() or apply().
        return new AsyncEditor();
    }

    @Override
    public boolean contains(final String key) {
        readLock.lock();
        try {
            // After a committed clear the base store counts as empty, so only live overlay entries
            // count: overlay {a=marker, b=1} gives false for a, true for b and false for any
            // base-only key.
            if (cleared) {
                return pendingChanges.containsKey(key) && pendingChanges.get(key) != removedMarker;
            }

            // An overlay entry wins over the base store either way; a marker hides a key the base
            // store still holds.
            if (pendingChanges.containsKey(key)) {
                return pendingChanges.get(key) != removedMarker;
            }

            return basePreferences.contains(key);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public Map<String, ?> getAll() {
        readLock.lock();
        try {
            // Returns only the live overlay entries, since the base store is treated as already
            // cleared.
            if (cleared) {
                final Map<String, Object> remaining = new HashMap<>();
                for (final Map.Entry<String, Object> entry : pendingChanges.entrySet()) {
                    if (entry.getValue() != removedMarker) {
                        remaining.put(entry.getKey(), entry.getValue());
                    }
                }
                return remaining;
            }

            // Starts from a copy of the base map and applies the overlay on top: base {a=1, b=2}
            // with overlay {b=marker, c=3} gives {a=1, c=3}; the result is a new HashMap, so
            // changing it does not touch the overlay.
            final Map<String, Object> all = new HashMap<>(basePreferences.getAll());
            for (final Map.Entry<String, Object> entry : pendingChanges.entrySet()) {
                final String key = entry.getKey();
                final Object object = entry.getValue();
                if (object == removedMarker) {
                    all.remove(key);
                } else {
                    all.put(key, object);
                }
            }

            return all;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public boolean getBoolean(final String key, final boolean defValue) {
        readLock.lock();
        try {
            // After a committed clear, a key missing from the overlay returns the default even if
            // the base store still holds it because its queued write has not run yet.
            if (cleared && !pendingChanges.containsKey(key)) {
                return defValue;
            }

            if (pendingChanges.containsKey(key)) {
                final Object object = pendingChanges.get(key);
                // The cast throws ClassCastException if the key was stored with another type, e.g.
                // putInt followed by getBoolean; the same holds for each typed getter below.
                return object == removedMarker ? defValue : (Boolean) object;
            }

            return basePreferences.getBoolean(key, defValue);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public float getFloat(final String key, final float defValue) {
        readLock.lock();
        try {
            if (cleared && !pendingChanges.containsKey(key)) {
                return defValue;
            }

            if (pendingChanges.containsKey(key)) {
                final Object object = pendingChanges.get(key);
                return object == removedMarker ? defValue : (Float) object;
            }

            return basePreferences.getFloat(key, defValue);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public int getInt(final String key, final int defValue) {
        readLock.lock();
        try {
            if (cleared && !pendingChanges.containsKey(key)) {
                return defValue;
            }

            if (pendingChanges.containsKey(key)) {
                final Object object = pendingChanges.get(key);
                return object == removedMarker ? defValue : (Integer) object;
            }

            return basePreferences.getInt(key, defValue);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public long getLong(final String key, final long defValue) {
        readLock.lock();
        try {
            if (cleared && !pendingChanges.containsKey(key)) {
                return defValue;
            }

            if (pendingChanges.containsKey(key)) {
                final Object object = pendingChanges.get(key);
                return object == removedMarker ? defValue : (Long) object;
            }

            return basePreferences.getLong(key, defValue);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public String getString(final String key, final String defValue) {
        readLock.lock();
        try {
            if (cleared && !pendingChanges.containsKey(key)) {
                return defValue;
            }

            if (pendingChanges.containsKey(key)) {
                final Object object = pendingChanges.get(key);
                return object == removedMarker ? defValue : (String) object;
            }

            return basePreferences.getString(key, defValue);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(final String key, final Set<String> defValues) {
        readLock.lock();
        try {
            if (cleared && !pendingChanges.containsKey(key)) {
                return defValues;
            }

            if (pendingChanges.containsKey(key)) {
                final Object object = pendingChanges.get(key);
                // Returns the ImmutableSet copied at putStringSet time, so callers cannot change
                // the overlay through the returned set.
                return object == removedMarker ? defValues : (Set<String>) object;
            }

            return basePreferences.getStringSet(key, defValues);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        // Both listener methods throw on every call.
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * Field names shadow the outer pendingChanges and cleared, so the outer overlay is reached
     * through AsyncSharedPreferences.this; the editor's own buffer is guarded by its lock object.
     */
    public final class AsyncEditor implements Editor {

        public final Object lock = new Object();
        public final HashMap<String, Object> pendingChanges = new HashMap<>();
        public boolean cleared;

        @Override
        public Editor putString(final String key, final String value) {
            synchronized (lock) {
                // A null value is recorded as a removal, the same as calling remove(key).
                pendingChanges.put(key, value == null ? removedMarker : value);
            }

            return this;
        }

        @Override
        public Editor putStringSet(final String key, final Set<String> values) {
            synchronized (lock) {
                // Copies the set so later changes to the caller's set cannot reach the overlay or
                // the base write; null becomes a removal.
                pendingChanges.put(key, values == null ? removedMarker : ImmutableSet.copyOf(values));
            }

            return this;
        }

        @Override
        public Editor putInt(final String key, final int value) {
            synchronized (lock) {
                // Stored boxed as Integer; CommitCallable picks the base put method from this
                // runtime type, so each put must keep its own box type.
                pendingChanges.put(key, value);
            }

            return this;
        }

        @Override
        public Editor putLong(final String key, final long value) {
            synchronized (lock) {
                pendingChanges.put(key, value);
            }

            return this;
        }

        @Override
        public Editor putFloat(final String key, final float value) {
            synchronized (lock) {
                pendingChanges.put(key, value);
            }

            return this;
        }

        @Override
        public Editor putBoolean(final String key, final boolean value) {
            synchronized (lock) {
                pendingChanges.put(key, value);
            }

            return this;
        }

        @Override
        public Editor remove(final String key) {
            synchronized (lock) {
                // A later put for the same key in this editor replaces the marker, so the last
                // call for a key wins.
                pendingChanges.put(key, removedMarker);
            }

            return this;
        }

        @Override
        public Editor clear() {
            synchronized (lock) {
                // Only raises a flag; commitAsync applies the clear before every buffered entry
                // whatever the call order, so putInt then clear() still keeps the int.
                cleared = true;
            }

            return this;
        }

        @Override
        public boolean commit() {
            // Blocks until the background write, and every write queued before it, has finished,
            // then returns the base commit result.
            return (Boolean) FutureUtils.getUnwrapped(commitAsync());
        }

        @Override
        public void apply() {
            // Returns at once; the overlay is already updated by commitAsync, so reads see the
            // change before the base store does.
            commitAsync();
        }

        public ListenableFutureTask<Boolean> commitAsync() {
            final boolean shouldClear;
            final ImmutableMap<String, Object> entries;
            final ListenableFutureTask<Boolean> future;

            // The outer write lock is taken before the editor lock; any other code that nests the
            // two must keep this order or threads could deadlock.
            writeLock.lock();
            try {
                synchronized (lock) {
                    shouldClear = cleared;
                    if (shouldClear) {
                        // A clear drops all earlier overlay entries and marks the wrapper cleared;
                        // resetting the editor flag stops a reused editor from clearing again on
                        // its next commit.
                        AsyncSharedPreferences.this.pendingChanges.clear();
                        AsyncSharedPreferences.this.cleared = true;
                        cleared = false;
                    }

                    // The immutable snapshot goes both to the overlay and to the queued write, and
                    // emptying the buffer lets the editor be reused while committing only new
                    // changes next time.
                    entries = ImmutableMap.copyOf(pendingChanges);
                    AsyncSharedPreferences.this.pendingChanges.putAll(entries);
                    pendingChanges.clear();
                }

                // Queued under the write lock, so base writes run in the order the overlay took
                // them. The slow base write itself runs later, outside both locks.
                final Callable<Boolean> callback = new CommitCallable(basePreferences, shouldClear, entries);
                // The future's result becomes the boolean the base commit returns.
                future = ListenableFutureTask.create(callback);

                executor.execute(future);
            } finally {
                writeLock.unlock();
            }

            return future;
        }
    }

    /**
     * Static, so the queued write holds the base store and the snapshot but no reference to the
     * wrapper or the editor.
     */
    public static final class CommitCallable implements Callable<Boolean> {

        public final SharedPreferences preferences;
        public final boolean clearFirst;
        public final Map<String, Object> changes;

        public CommitCallable(final SharedPreferences preferences, final boolean clearFirst, final ImmutableMap<String, Object> changes) {
            this.preferences = preferences;
            this.clearFirst = clearFirst;
            this.changes = changes;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Boolean call() {
            try {
                final Editor editor = preferences.edit();
                if (clearFirst) {
                    // Clearing first keeps the rule that a clear comes before the puts, so the
                    // entries below survive it.
                    editor.clear();
                }

                // Chooses the base editor method from each value's runtime type; the order of
                // checks does not matter because the types do not overlap.
                for (Map.Entry<String, Object> change : changes.entrySet()) {
                    final String key = change.getKey();
                    final Object value = change.getValue();
                    if (value == removedMarker) {
                        editor.remove(key);
                        continue;
                    }
                    if (value instanceof String) {
                        editor.putString(key, (String) value);
                        continue;
                    }
                    if (value instanceof Set) {
                        editor.putStringSet(key, (Set<String>) value);
                        continue;
                    }
                    if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                        continue;
                    }
                    if (value instanceof Long) {
                        editor.putLong(key, (Long) value);
                        continue;
                    }
                    if (value instanceof Float) {
                        editor.putFloat(key, (Float) value);
                        continue;
                    }
                    if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                        continue;
                    }

                    // Values put through AsyncEditor are always one of the types above; anything
                    // else throws here and the catch below turns it into false.
                    throw new AssertionError();
                }

                // A blocking base commit, run on the executor thread, so it never holds up the
                // caller of apply().
                return editor.commit();
            } catch (Throwable error) {
                Log.d("AsyncSharedPreferences", "CommitCallable#call()", error);
                return false;
            }
        }
    }
}
