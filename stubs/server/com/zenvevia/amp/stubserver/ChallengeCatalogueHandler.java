// Stand-in for the challenge server's catalogue (part of the stand-in server, see StubServer).
package com.zenvevia.amp.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /ocn/&lt;prx guid&gt;/challenges/&lt;rev&gt;/, .../geolocations/&lt;rev&gt;/ and
 * .../challenges/objectives/&lt;rev&gt;/ with ?$top=n&amp;$skip=m answer a page of the rows of
 * content/catalogue/{challenges,geolocations,objectives}.json whose Revision is above rev.
 */
public class ChallengeCatalogueHandler implements HttpHandler {
    public static final String PRX_GUID = "parks";
    private static final Pattern PATH = Pattern.compile("/ocn/" + PRX_GUID + "/(challenges/objectives|challenges|geolocations)/(\\d+)/?");

    public void handle(HttpExchange exchange) throws IOException {
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
        if (!matcher.matches()) {
            StubServer.send(exchange, 404, "text/plain", "no such catalogue");
            return;
        }
        String file = matcher.group(1).equals("challenges/objectives") ? "objectives" : matcher.group(1);
        int since = Integer.parseInt(matcher.group(2));
        int top = Integer.MAX_VALUE;
        int skip = 0;
        String query = exchange.getRequestURI().getQuery();
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            String[] pair = parameter.split("=");
            if (pair[0].equals("$top")) {
                top = Integer.parseInt(pair[1]);
            } else if (pair[0].equals("$skip")) {
                skip = Integer.parseInt(pair[1]);
            }
        }
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonElement row : ContentHandler.read(StubServer.dataFile("content/catalogue/" + file + ".json"))) {
            if (row.getAsJsonObject().get("Revision").getAsInt() > since) {
                if (index >= skip && page.size() < top) {
                    page.add(row);
                }
                index++;
            }
        }
        StubServer.send(exchange, 200, "application/json", page.toString());
    }
}
