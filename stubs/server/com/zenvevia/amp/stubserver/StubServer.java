// Stand-in for the app's servers (content server, challenge server and the other services the app
// calls): one JDK HTTP server on this machine, answering from the data files under stubs/data/.
package com.zenvevia.amp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The stand-in server, on localhost:8642 (system property stub.server.port), with its data in
 * stubs/data (system property stub.data). start() is idempotent; tests call it, the start runner
 * calls it. Each area adds its handler with one line in handlers(); a handler reads its files
 * through dataFile(...) on each request, so a test may point the server at a copy of the data
 * (useDataDir) and change it between syncs.
 *
 * Test sandboxes load their own copy of this class, so the server is controlled through its own
 * /stub/ paths (stop, request log) and the data folder through a system property.
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8642;
    private static final String DATA_DIR = "stub.server.data";

    private static HttpServer server;
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The handlers by path prefix (the longest matching prefix answers).
     */
    static Map<String, HttpHandler> handlers() {
        Map<String, HttpHandler> handlers = new LinkedHashMap<String, HttpHandler>();
        handlers.put("/sync/", new ContentHandler());
        handlers.put("/ocn/" + ChallengeCatalogueHandler.PRX_GUID + "/", new ChallengeCatalogueHandler());
        handlers.put("/ocn/", new ChallengeUserHandler());
        ExploreHandler.register(handlers);
        handlers.put("/EmailService.svc/", new EmailServiceHandler());
        handlers.put("/cycle/", new TileHandler());
        handlers.put("/kmltiles/", new TileHandler());
        ScreensHandler.register(handlers);
        handlers.put("/sponsors/", new SponsorHandler());
        return handlers;
    }

    /**
     * Starts the server, unless this process serves already (from another test sandbox). While
     * another process holds the port, waits for it (up to 10 minutes).
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        String pid = Long.toString(ProcessHandle.current().pid());
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("localhost", port()), 0);
            } catch (BindException e) {
                if (pid.equals(control("owner")) || i > 3000) {
                    return;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    return;
                }
            } catch (IOException e) {
                throw new IllegalStateException("can't listen on localhost:" + port(), e);
            }
        }
        for (final Map.Entry<String, HttpHandler> handler : handlers().entrySet()) {
            server.createContext(handler.getKey(), new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                    try {
                        handler.getValue().handle(exchange);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        send(exchange, 500, "text/plain", String.valueOf(e));
                    } finally {
                        exchange.close();
                    }
                }
            });
        }
        server.createContext("/stub/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/stub/requests")) {
                    List<String> log = new ArrayList<String>();
                    synchronized (requests) {
                        log.addAll(requests);
                        if ("clear".equals(exchange.getRequestURI().getQuery())) {
                            requests.clear();
                        }
                    }
                    send(exchange, 200, "text/plain", String.join("\n", log));
                } else if (path.equals("/stub/owner")) {
                    send(exchange, 200, "text/plain", Long.toString(ProcessHandle.current().pid()));
                } else if (path.equals("/stub/stop")) {
                    send(exchange, 200, "text/plain", "stopping");
                    new Thread() {
                        public void run() {
                            shutDown();
                        }
                    }.start();
                }
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static synchronized void shutDown() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Stops the server, whichever sandbox started it.
     */
    public static void stop() {
        control("stop");
        for (int i = 0; i < 50 && control("requests") != null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static int port() {
        return Integer.getInteger("stub.server.port", DEFAULT_PORT);
    }

    /**
     * Serves the data from this folder (null: stubs/data again).
     */
    public static void useDataDir(File dir) {
        if (dir == null) {
            System.clearProperty(DATA_DIR);
        } else {
            System.setProperty(DATA_DIR, dir.getPath());
        }
    }

    public static File dataDir() {
        return new File(System.getProperty(DATA_DIR, System.getProperty("stub.data", "stubs/data")));
    }

    public static File dataFile(String path) {
        return new File(dataDir(), path);
    }

    /**
     * @return the requests served so far ("GET /sync/keywords/0"), oldest first
     */
    public static List<String> requests() {
        String log = control("requests");
        return log == null || log.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(log.split("\n")));
    }

    public static void clearRequests() {
        control("requests?clear");
    }

    /**
     * @return the answer of the server's /stub/ path, null when no server answers (within 5 s)
     */
    private static String control(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port() + "/stub/" + path).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                InputStream in = connection.getInputStream();
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return bytes.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /**
     * Runs the server until the process ends.
     */
    public static void main(String[] args) {
        start();
        System.out.println("stand-in server on http://localhost:" + port() + "/ with data in " + dataDir().getAbsolutePath());
    }
}
