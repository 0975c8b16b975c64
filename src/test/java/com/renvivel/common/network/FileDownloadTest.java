/*
 * Builds a one-entry zip in memory, serves it from a loopback HTTP server, and downloads it
 * through DownloadTaskBuilder and the shared network task manager. The builder gets a URI, a
 * temporary output file for the archive and an output folder. The future it returns yields the
 * folder once the archive has been unpacked into it. Globals is created before the manager is
 * fetched, and both the server and the manager holder are cleaned up in finally.
 */
package com.renvivel.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadsAZipAndUnpacksItIntoTheOutputFolder() throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the zip stream in try-with-resources writes the archive's central directory, so
        // toByteArray below returns a complete archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("look/makeup_template.xml"));
            zip.write("<template/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        final byte[] body = bytes.toByteArray();
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/content.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Globals is created from the Robolectric application before the task manager is
            // fetched from its holder.
            new Globals(RuntimeEnvironment.getApplication()).onCreate();
            final DownloadTaskBuilder builder = new DownloadTaskBuilder();
            builder.uri = URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/content.zip");
            // The archive is downloaded to this file and, as the last assertion shows, is deleted
            // after unpacking.
            builder.outputFile = new File(folder.getRoot(), "content.zip_tmp");
            builder.outputDir = new File(folder.getRoot(), "content");

            final File result = builder.startDownload(NetworkTaskManagerHolder.get()).getFuture().get(30, TimeUnit.SECONDS);

            assertEquals(builder.outputDir, result);
            // The entry's nested path look/makeup_template.xml is kept under the output folder.
            assertEquals("<template/>", new String(Files.readAllBytes(new File(result, "look/makeup_template.xml").toPath()), StandardCharsets.UTF_8));
            assertFalse("the downloaded zip is removed", builder.outputFile.exists());
        } finally {
            server.stop(0);
            NetworkTaskManagerHolder.release();
        }
    }
}
