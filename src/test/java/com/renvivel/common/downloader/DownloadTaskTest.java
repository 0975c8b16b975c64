/*
 * Serves a three-byte body from a loopback HTTP server and downloads it with DownloadTask onto a
 * file that already holds longer content. The task runs on the test thread, and its future yields
 * the result. The test checks that the file holds only the new bytes, with no tail of the old
 * content left. The server is stopped in a finally block whether or not the assertions pass.
 */
package com.renvivel.common.downloader;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadOverALongerOldFileLeavesOnlyTheNewBytes() throws Exception {
        final byte[] body = "new".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // URI is built.
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/content.bin", exchange -> {
            // The declared length equals the body size, so the response is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            final File dst = folder.newFile("content.bin");
            // The old content is 24 bytes against the new 3, so any leftover tail would show in
            // the final comparison.
            Files.write(dst.toPath(), "an older and longer file".getBytes(StandardCharsets.UTF_8));
            final URI uri = URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/content.bin");
            final DownloadTask task = new DownloadTask(new AbstractDownloadTask.Builder(uri, dst), 0, 0);

            task.run();

            // On success, the future yields the destination file itself.
            assertEquals(dst, task.get(30, TimeUnit.SECONDS));
            assertEquals("new", new String(Files.readAllBytes(dst.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
