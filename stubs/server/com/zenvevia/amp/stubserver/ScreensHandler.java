// Stand-in for the scoring server, the push registration server, the content server's location
// posts, and the hosts of the tile maps, the live stream and the images of the tutorial and the
// photo viewer (part of the stand-in server, see StubServer).
package com.zenvevia.amp.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * POST /scoring/api/Register {"Email","FullName","AppId","Id",...}: registers a scoring user (400
 * without a valid e-mail or id). POST /push/TopicRegistration {"PushNotificationId","Topic",
 * "Subscribe",...}: adds the device to the topic or removes it (400 without a device or topic).
 * POST /location/DeviceLocation {"AppId","Latitude","Longitude"}: keeps the device's position (400
 * without a latitude and longitude in range); GET /location/DeviceLocation: the kept positions as a
 * JSON array, oldest first.
 * GET /tilemaps/&lt;map id&gt;.zip: the tiles of screens/tilemaps/&lt;map id&gt;/ as a zip.
 * GET /live/&lt;file&gt;: the HLS playlists and segments of screens/live/. GET /media/&lt;file&gt;: the
 * images of screens/media/ (tutorial pages, photos).
 */
public class ScreensHandler implements HttpHandler {
    private static final Map<String, JsonObject> scoringUsers = new HashMap<String, JsonObject>();
    private static final Map<String, Set<String>> topicsByDevice = new HashMap<String, Set<String>>();
    private static final JsonArray locations = new JsonArray();

    static void register(Map<String, HttpHandler> handlers) {
        ScreensHandler handler = new ScreensHandler();
        for (String prefix : Arrays.asList("/scoring/", "/push/", "/location/", "/tilemaps/", "/live/", "/media/")) {
            handlers.put(prefix, handler);
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = exchange.getRequestMethod().equals("POST");
        if (post && path.equals("/scoring/api/Register")) {
            register(exchange);
        } else if (post && path.equals("/push/TopicRegistration")) {
            registerTopic(exchange);
        } else if (path.equals("/location/DeviceLocation")) {
            deviceLocation(exchange, post);
        } else if (path.startsWith("/tilemaps/") && path.endsWith(".zip")) {
            sendTileMap(exchange, path.substring("/tilemaps/".length(), path.length() - ".zip".length()));
        } else if (path.startsWith("/live/")) {
            sendFile(exchange, "screens/live/", path.substring("/live/".length()));
        } else if (path.startsWith("/media/")) {
            sendFile(exchange, "screens/media/", path.substring("/media/".length()));
        } else {
            StubServer.send(exchange, 404, "text/plain", "not found");
        }
    }

    private void register(HttpExchange exchange) throws IOException {
        JsonObject user = JsonParser.parseString(StubServer.readBody(exchange)).getAsJsonObject();
        String email = string(user, "Email");
        String id = string(user, "Id");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || id == null || id.isEmpty()) {
            StubServer.send(exchange, 400, "application/json", "{\"ErrorMessage\":\"A valid e-mail and id are needed\"}");
            return;
        }
        synchronized (scoringUsers) {
            scoringUsers.put(id, user);
        }
        StubServer.send(exchange, 200, "application/json", "{\"Id\":\"" + id + "\"}");
    }

    private void registerTopic(HttpExchange exchange) throws IOException {
        JsonObject registration = JsonParser.parseString(StubServer.readBody(exchange)).getAsJsonObject();
        String device = string(registration, "PushNotificationId");
        String topic = string(registration, "Topic");
        if (device == null || device.isEmpty() || topic == null || topic.isEmpty()) {
            StubServer.send(exchange, 400, "application/json", "{\"ErrorMessage\":\"A device and a topic are needed\"}");
            return;
        }
        synchronized (topicsByDevice) {
            Set<String> topics = topicsByDevice.get(device);
            if (topics == null) {
                topics = new TreeSet<String>();
                topicsByDevice.put(device, topics);
            }
            if (registration.has("Subscribe") && registration.get("Subscribe").getAsBoolean()) {
                topics.add(topic);
            } else {
                topics.remove(topic);
            }
        }
        StubServer.send(exchange, 200, "application/json", "{}");
    }

    private void deviceLocation(HttpExchange exchange, boolean post) throws IOException {
        if (post) {
            JsonObject location = JsonParser.parseString(StubServer.readBody(exchange)).getAsJsonObject();
            String latitude = string(location, "Latitude");
            String longitude = string(location, "Longitude");
            if (latitude == null || longitude == null || Math.abs(Double.parseDouble(latitude)) > 90
                    || Math.abs(Double.parseDouble(longitude)) > 180) {
                StubServer.send(exchange, 400, "application/json", "{\"ErrorMessage\":\"A latitude and longitude are needed\"}");
                return;
            }
            synchronized (locations) {
                locations.add(location);
            }
        }
        synchronized (locations) {
            StubServer.send(exchange, 200, "application/json", post ? "{}" : locations.toString());
        }
    }

    private void sendTileMap(HttpExchange exchange, String mapId) throws IOException {
        File[] tiles = StubServer.dataFile("screens/tilemaps/" + mapId).listFiles();
        if (tiles == null || tiles.length == 0) {
            StubServer.send(exchange, 404, "text/plain", "no such map");
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (File tile : tiles) {
            zip.putNextEntry(new ZipEntry(tile.getName()));
            zip.write(Files.readAllBytes(tile.toPath()));
            zip.closeEntry();
        }
        zip.close();
        StubServer.send(exchange, 200, "application/zip", bytes.toByteArray());
    }

    private void sendFile(HttpExchange exchange, String folder, String name) throws IOException {
        File file = StubServer.dataFile(folder + name);
        if (name.contains("..") || !file.isFile()) {
            StubServer.send(exchange, 404, "text/plain", "not found");
            return;
        }
        String type = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : name.endsWith(".png") ? "image/png" : "video/mp2t";
        StubServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /**
     * The scoring users registered so far, by registration id.
     */
    public static Map<String, JsonObject> scoringUsers() {
        synchronized (scoringUsers) {
            return new HashMap<String, JsonObject>(scoringUsers);
        }
    }

    /**
     * The topics the device is registered to.
     */
    public static Set<String> topics(String device) {
        synchronized (topicsByDevice) {
            Set<String> topics = topicsByDevice.get(device);
            return topics == null ? new TreeSet<String>() : new TreeSet<String>(topics);
        }
    }
}
