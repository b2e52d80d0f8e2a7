// Stand-in for the host of the sponsors' banner images (part of the stand-in server, see StubServer).
package com.zenvevia.amp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * GET /sponsors/&lt;file&gt;: the banner image or page stubs/data/launch/sponsors/&lt;file&gt;.
 */
public class SponsorHandler implements HttpHandler {

    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/sponsors/".length());
        File file = StubServer.dataFile("launch/sponsors/" + name);
        if (name.contains("..") || !file.isFile()) {
            StubServer.send(exchange, 404, "text/plain", "not found");
            return;
        }
        StubServer.send(exchange, 200, name.endsWith(".html") ? "text/html" : "image/png", Files.readAllBytes(file.toPath()));
    }
}
