/*
 * Config with a single bufferSize, set to 1024 by the only constructor. Equality and hash depend
 * on bufferSize alone.
 */
package com.elvalia.filebox.downloader;

import org.jetbrains.annotations.NotNull;

public final class DownloaderConfig {
    public final int bufferSize;

    public DownloaderConfig() {
        this.bufferSize = 1024;
    }

    @Override
    @NotNull
    public String toString() {
        // Produces "DownloaderConfig(bufferSize=1024)".
        StringBuilder builder = new StringBuilder("DownloaderConfig(bufferSize=");
        builder.append(this.bufferSize);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type is unequal. Because bufferSize is final and always 1024, any two
        // instances compare equal.
        return (obj instanceof DownloaderConfig) && this.bufferSize == ((DownloaderConfig) obj).bufferSize;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.bufferSize);
    }
}
