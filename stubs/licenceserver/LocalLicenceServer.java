// Stand-in for the makeup SDK's init server ({domain}/service/sdk/v2/init?apikey=...), which decides
// the SDK's licence. It runs on loopback; InitHandler's setting "cosmo.sdk.initDomain" (system
// property, or COSMO_SDK_INIT_DOMAIN) points the SDK at it. It licenses nothing: every init request
// is refused with status 601, which the SDK turns into AuthorizationFailedException.
package licenceserver;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalLicenceServer implements Closeable {

    /** The status the SDK reads as "not licensed" (any status from 600 up). */
    public static final int REFUSED = 601;

    private final HttpServer server;
    private final AtomicInteger initRequests = new AtomicInteger();

    private LocalLicenceServer(final HttpServer server) {
        this.server = server;
        server.createContext("/service/sdk/v2/init", exchange -> {
            initRequests.incrementAndGet();
            exchange.sendResponseHeaders(REFUSED, -1);
            exchange.close();
        });
    }

    /** Starts a server on a free loopback port. */
    public static LocalLicenceServer start() throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final LocalLicenceServer licenceServer = new LocalLicenceServer(server);
        server.start();
        return licenceServer;
    }

    /** The domain to give the SDK, such as http://127.0.0.1:40123. */
    public String domain() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** How many init requests have been refused. */
    public int initRequests() {
        return initRequests.get();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
