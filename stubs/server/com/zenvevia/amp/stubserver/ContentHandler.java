// Stand-in for the content server's sync service (part of the stand-in server, see StubServer).
package com.zenvevia.amp.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /sync/&lt;service&gt;/&lt;revision&gt; answers the changes of the service since the revision:
 * {"Revision": latest, "AddedOrUpdated": [rows], "Deleted": [ids]}, from content/&lt;service&gt;.json,
 * an array of rows that each carry their "Revision"; a row with "ChangeType": "Deleted" stands for
 * a deleted row. A value "today+N" followed by a time stands for the date N days after the day it
 * is served (the events fall in the days the schedule shows). GET /sync/revisions answers
 * {"&lt;service&gt;": latest revision, ...}.
 */
public class ContentHandler implements HttpHandler {
    private static final Pattern FROM_TODAY = Pattern.compile("today\\+(\\d+)(T.*)");

    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/sync/".length()).split("/");
        if (path[0].equals("revisions")) {
            JsonObject revisions = new JsonObject();
            File[] files = StubServer.dataFile("content").listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().endsWith(".json")) {
                    revisions.addProperty(file.getName().replace(".json", ""), latestRevision(read(file)));
                }
            }
            StubServer.send(exchange, 200, "application/json", revisions.toString());
            return;
        }
        if (path.length < 2) {
            StubServer.send(exchange, 404, "text/plain", "no such service");
            return;
        }
        int since = Integer.parseInt(path[1]);
        JsonArray rows = read(StubServer.dataFile("content/" + path[0] + ".json"));
        JsonArray added = new JsonArray();
        JsonArray deleted = new JsonArray();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("Revision").getAsInt() <= since) {
                continue;
            }
            if (row.has("ChangeType") && row.get("ChangeType").getAsString().equals("Deleted")) {
                deleted.add(row.has("Id") ? row.get("Id") : row.get("Xid"));
            } else {
                added.add(datesFromToday(row));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Revision", latestRevision(rows));
        answer.add("AddedOrUpdated", added);
        answer.add("Deleted", deleted);
        StubServer.send(exchange, 200, "application/json", answer.toString());
    }

    private static JsonObject datesFromToday(JsonObject row) {
        for (Map.Entry<String, JsonElement> field : row.entrySet()) {
            Matcher date = FROM_TODAY.matcher(field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : "");
            if (date.matches()) {
                field.setValue(new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(date.group(1))) + date.group(2)));
            }
        }
        return row;
    }

    static JsonArray read(File file) throws IOException {
        if (!file.exists()) {
            return new JsonArray();
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private static int latestRevision(JsonArray rows) {
        int latest = 0;
        for (JsonElement row : rows) {
            latest = Math.max(latest, row.getAsJsonObject().get("Revision").getAsInt());
        }
        return latest;
    }
}
