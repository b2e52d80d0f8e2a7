// Stand-in for the e-mail/export service (part of the stand-in server, see StubServer).
package com.zenvevia.amp.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * POST /EmailService.svc/sendemail/{alert,waypoint,track,geocache} and /EmailService.svc/export/{waypoint,track}:
 * a JSON message with its recipients in ToEmailList. A message with recipients goes to the outbox and the answer is
 * {"Success": true}; one without (or not JSON) is refused with {"Success": false}.
 * GET /EmailService.svc/outbox: the outbox as a JSON array of {"Path", "Message"}, oldest first; "?clear" empties it.
 */
public class EmailServiceHandler implements HttpHandler {
    private static final String PREFIX = "/EmailService.svc/";
    private static final List<JsonObject> outbox = new ArrayList<JsonObject>();

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (exchange.getRequestMethod().equals("GET") && path.equals("outbox")) {
            JsonArray sent = new JsonArray();
            synchronized (outbox) {
                for (JsonObject message : outbox) {
                    sent.add(message);
                }
                if ("clear".equals(exchange.getRequestURI().getQuery())) {
                    outbox.clear();
                }
            }
            StubServer.send(exchange, 200, "application/json", sent.toString());
        } else if (exchange.getRequestMethod().equals("POST") && path.matches("sendemail/(alert|waypoint|track|geocache)|export/(waypoint|track)")) {
            JsonObject message = parse(StubServer.readBody(exchange));
            boolean accepted = message != null && hasRecipients(message);
            if (accepted) {
                JsonObject entry = new JsonObject();
                entry.addProperty("Path", path);
                entry.add("Message", message);
                synchronized (outbox) {
                    outbox.add(entry);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("Success", accepted);
            StubServer.send(exchange, 200, "application/json", answer.toString());
        } else {
            StubServer.send(exchange, 404, "text/plain", "not found");
        }
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement json = new JsonParser().parse(body);
            // The app posts the JSON text as a JSON string, or as the object itself.
            if (json.isJsonPrimitive()) {
                json = new JsonParser().parse(json.getAsString());
            }
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean hasRecipients(JsonObject message) {
        JsonElement to = message.get("ToEmailList");
        if (to == null || !to.isJsonArray() || to.getAsJsonArray().size() == 0) {
            return false;
        }
        for (JsonElement address : to.getAsJsonArray()) {
            if (address.isJsonNull() || !address.getAsString().contains("@")) {
                return false;
            }
        }
        return true;
    }
}
