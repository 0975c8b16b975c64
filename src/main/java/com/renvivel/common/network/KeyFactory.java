/*
 * Defines download keys: one shared default key, plus keys that are equal when their strings are
 * equal.
 */
package com.renvivel.common.network;

import java.util.Objects;

public final class KeyFactory {
    public static final DownloadSettings INSTANCE = new DownloadSettings();

    /**
     * The key of a download that was given none: one shared instance, equal only to itself.
     */
    public static final class DownloadSettings extends DownloadTask.DownloadTaskBase {
        @Override
        public final String toString() {
            return "default";
        }
    }

    public static final class StringKey extends DownloadTask.DownloadTaskBase {

        public final String key;

        public StringKey(String key) {
            // Rejecting null here lets equals, hashCode and toString use key without checks.
            Objects.requireNonNull(key);
            this.key = key;
        }

        @Override
        public final boolean equals(Object obj) {
            // instanceof is false for null and for other key types, so those compare unequal.
            // Equal strings make equal keys, which matches hashCode below.
            if (obj instanceof StringKey) {
                final String otherKey = ((StringKey) obj).key;
                if (this.key.equals(otherKey)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.key.hashCode();
        }

        @Override
        public final String toString() {
            return this.key;
        }
    }
}
