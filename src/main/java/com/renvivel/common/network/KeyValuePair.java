/*
 * An immutable pair of key and value, used for download results and progress reports.
 */
package com.renvivel.common.network;

import java.io.File;
import java.util.Objects;

public class KeyValuePair<K, V> {

    public final K key;

    public final V value;

    /**
     * Both arguments must be non-null. The casts are unchecked, so a value of the wrong type fails
     * only where it is later read as V.
     */
    public KeyValuePair(DownloadTask.DownloadTaskBase key, Object value) {
        this.key = (K) Objects.requireNonNull(key);
        this.value = (V) Objects.requireNonNull(value);
    }

    public static class FilePair extends KeyValuePair<DownloadTask.DownloadTaskBase, File> {
        public FilePair(DownloadTask.DownloadTaskBase key, Object file) {
            super(key, file);
        }
    }

    public static class ProgressPair extends KeyValuePair<DownloadTask.DownloadTaskBase, Double> {
        public ProgressPair(DownloadTask.DownloadTaskBase key, Object progress) {
            super(key, progress);
        }
    }
}
