// Helper of the stand-ins in stubs/ for outside web services (cart protection, Kiwi Sizing, Zakeke, delivery options, search providers, translation): starts each one's local HTTP server once.
package localserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public final class LocalServer {
    static final Map<Class<?>, HttpServer> servers = new HashMap<>();

    /** Starts the stand-in's server once, each path with its handler; returns its base address (for the app's host override). */
    public static synchronized String start(Class<?> standIn, Map<String, HttpHandler> handlers) throws IOException {
        HttpServer server = servers.get(standIn);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            handlers.forEach(server::createContext);
            server.start();
            servers.put(standIn, server);
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
