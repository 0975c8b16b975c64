/*
 * Runs as a task that drains CONNECTION_TABLE one row at a time. It sends the oldest row first and
 * deletes that row only after a 200 reply, so requests leave in insertion order and none is
 * skipped. listener.onFlush fires only after the table has been emptied.
 */
package com.renvivel.uma.countly;

import com.renvivel.uma.UmaCore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the queued requests to the analytics server, oldest first, each once it is answered
 * with 200. A failure leaves it queued for the next sendPending. With tracking disabled the
 * queued requests are dropped unsent.
 */
public final class RequestSender implements Runnable {
    private final String serverUrl;
    private final CountlyStore store;
    private final CountlyManager manager;
    private final CountlyTracker.TrackerListener listener;
    private final boolean enabled;

    public RequestSender(String serverUrl, CountlyStore store, CountlyManager manager,
                         CountlyTracker.TrackerListener listener, boolean enabled) {
        this.serverUrl = serverUrl;
        this.store = store;
        this.manager = manager;
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The loop ends when peekConnection returns null, meaning the table is empty.
        for (String[] row; (row = store.peekConnection()) != null; ) {
            if (enabled) {
                // Stored rows hold only the request's own parameters; app_key and device_id are
                // appended at send time, so a row "begin_session=1" becomes serverUrl +
                // "/i?begin_session=1&app_key=…&device_id=…".
                final String url = serverUrl + "/i?" + row[1] + "&app_key=" + manager.appKey + "&device_id=" + manager.deviceId;
                try {
                    final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Headers must be set before getResponseCode, because that call is what
                        // connects and sends the request.
                        manager.metrics.applyHeaders(url, connection);
                        final int code = connection.getResponseCode();
                        // For a status of 400 or above getInputStream throws IOException, so such
                        // replies take the catch path and the row is kept.
                        try (InputStream ignored = connection.getInputStream()) {
                            // the answer carries nothing the tracker needs
                        }
                        // Any other code, such as 204, also stops the loop with the row still
                        // queued.
                        if (code != HttpURLConnection.HTTP_OK) {
                            UmaCore.UmaLog.error("Countly", "[send] HTTP " + code + ", kept for later");
                            return;
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    UmaCore.UmaLog.error("Countly", "[send] " + e + ", kept for later");
                    return;
                }
            }
            // With tracking disabled this deletes each row without sending it.
            store.removeConnection(row[0]);
        }
        listener.onFlush();
    }
}
