// Stand-in for the map tile server and the KML tiling server (part of the stand-in server, see
// StubServer): plain PNG tiles, and the content's locations in a tile as KML.
package com.zenvevia.amp.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * GET /cycle/{zoom}/{x}/{y}.png: a 256 x 256 tile of one plain colour, light and dark in a
 * checkerboard so that neighbouring tiles differ, with a darker border. A tile outside the zoom's
 * grid (x or y below 0 or from 2^zoom on), or a zoom past 18, is a 404 with a short body.
 * GET /kmltiles/parks/{zoom}/{x}/{y}.kml, y counted from the south (TMS rows): a KML document with
 * a placemark for each location of the content (content/locations.json) inside the tile. Another
 * data set than parks, or a tile outside the grid, is a 404.
 */
public class TileHandler implements HttpHandler {
    private static final Pattern TILE = Pattern.compile("/cycle/(\\d+)/(-?\\d+)/(-?\\d+)\\.png");
    private static final Pattern KML_TILE = Pattern.compile("/kmltiles/parks/(\\d+)/(-?\\d+)/(-?\\d+)\\.kml");
    private static final int SIZE = 256;

    public void handle(HttpExchange exchange) throws IOException {
        Matcher kml = KML_TILE.matcher(exchange.getRequestURI().getPath());
        if (kml.matches()) {
            sendKml(exchange, Integer.parseInt(kml.group(1)), Long.parseLong(kml.group(2)), Long.parseLong(kml.group(3)));
            return;
        }
        Matcher m = TILE.matcher(exchange.getRequestURI().getPath());
        if (!m.matches()) {
            StubServer.send(exchange, 404, "text/plain", "not found");
            return;
        }
        int zoom = Integer.parseInt(m.group(1));
        long x = Long.parseLong(m.group(2));
        long y = Long.parseLong(m.group(3));
        if (zoom > 18 || x < 0 || y < 0 || x >= 1L << zoom || y >= 1L << zoom) {
            StubServer.send(exchange, 404, "text/plain", "no such tile");
            return;
        }
        int[] fill = (x + y) % 2 == 0 ? new int[] { 0xE8, 0xF0, 0xD8 } : new int[] { 0xC8, 0xDC, 0xB0 };
        StubServer.send(exchange, 200, "image/png", png(fill, new int[] { 0x80, 0x90, 0x70 }));
    }

    private void sendKml(HttpExchange exchange, int zoom, long x, long tmsY) throws IOException {
        if (zoom > 18 || x < 0 || tmsY < 0 || x >= 1L << zoom || tmsY >= 1L << zoom) {
            StubServer.send(exchange, 404, "text/plain", "no such tile");
            return;
        }
        long n = 1L << zoom;
        long y = n - 1 - tmsY;
        double west = x * 360.0 / n - 180;
        double east = (x + 1) * 360.0 / n - 180;
        double north = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * y / n))));
        double south = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * (y + 1) / n))));
        StringBuilder kml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
        String text = new String(Files.readAllBytes(StubServer.dataFile("content/locations.json").toPath()), StandardCharsets.UTF_8);
        for (JsonElement row : JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject location = row.getAsJsonObject();
            double latitude = location.get("Latitude").getAsDouble();
            double longitude = location.get("Longitude").getAsDouble();
            if (latitude <= north && latitude > south && longitude >= west && longitude < east) {
                kml.append("<Placemark><name>").append(location.get("Name").getAsString().replace("&", "&amp;").replace("<", "&lt;"))
                        .append("</name><Point><coordinates>").append(longitude).append(',').append(latitude)
                        .append("</coordinates></Point></Placemark>\n");
            }
        }
        StubServer.send(exchange, 200, "application/vnd.google-earth.kml+xml", kml.append("</Document></kml>\n").toString());
    }

    private static byte[] png(int[] fill, int[] border) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        for (int row = 0; row < SIZE; row++) {
            deflater.write(0);
            for (int col = 0; col < SIZE; col++) {
                int[] rgb = row == 0 || col == 0 || row == SIZE - 1 || col == SIZE - 1 ? border : fill;
                deflater.write(rgb[0]);
                deflater.write(rgb[1]);
                deflater.write(rgb[2]);
            }
        }
        deflater.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, SIZE);
        writeInt(header, SIZE);
        header.write(new byte[] { 8, 2, 0, 0, 0 });
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
