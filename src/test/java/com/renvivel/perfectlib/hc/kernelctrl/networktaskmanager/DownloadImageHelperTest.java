package com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager;

import static org.junit.Assert.assertEquals;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadImageHelperTest {

    @Test
    public void downloadsAnImageFromTheImageServerNamedByTheInitReply() throws Exception {
        final byte[] body = "thumbnail".getBytes(StandardCharsets.UTF_8);
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/images/lip.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            new Globals(RuntimeEnvironment.getApplication()).onCreate();
            final String domain = "http://127.0.0.1:" + server.getAddress().getPort();
            NetworkManager.updateUriDomain(new InitResponse("{\"status\":\"OK\",\"testbeddomain\":\"\",\"productiondomain\":\"\",\"heServerDomain\":\""
                    + domain + "\",\"aiApiDomain\":\"\",\"aiTestApiDomain\":\"\"}"));

            final List<File> files = DownloadImageHelper.getDownloadImageObservable(
                    Collections.singletonList(new DownloadImageHelper.DownloadComponent("${DOMAIN}/images/lip.png")),
                    NetworkTaskManager.TaskPriority.NORMAL, new DownloadTaskCancelable("test")).blockingFirst();

            assertEquals(1, files.size());
            assertEquals("thumbnail", new String(Files.readAllBytes(files.get(0).toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
            NetworkTaskManagerHolder.release();
        }
    }
}
