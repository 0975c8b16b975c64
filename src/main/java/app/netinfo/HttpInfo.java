/*
 * Contract for the request metadata and header setup used on outgoing URL connections, with a
 * shared no-op implementation.
 */
package app.netinfo;

import java.net.URLConnection;

public interface HttpInfo {
    String getAppVersion();

    String getDeviceId();

    String getLocale();

    String getUserAgent();

     String formatSize(long size);

     void applyHeaders(String url, URLConnection connection);

    /**
     * Shared default for callers that have no real metadata.
     */
    EmptyHttpInfo EMPTY = new EmptyHttpInfo();

    /**
     * Returns an empty string from each getter and from formatSize, and leaves the connection
     * untouched in applyHeaders.
     */
    final class EmptyHttpInfo implements HttpInfo{
        @Override
        public final String getAppVersion() {
            return "";
        }

        @Override
        public final String getDeviceId() {
            return "";
        }

        @Override
        public final String getLocale() {
            return "";
        }

        @Override
        public final String getUserAgent() {
            return "";
        }

        @Override
        public final void applyHeaders(String url, URLConnection connection) {
        }

        @Override
        public final String formatSize(long user) {
            return "";
        }
    }
}
