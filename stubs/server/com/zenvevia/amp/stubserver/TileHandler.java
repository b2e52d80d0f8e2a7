// Stand-in for the map tile server (part of the stand-in server, see StubServer): plain PNG tiles.
package com.zenvevia.amp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * GET /cycle/{zoom}/{x}/{y}.png: a 256 x 256 tile of one plain colour, light and dark in a
 * checkerboard so that neighbouring tiles differ, with a darker border. A tile outside the zoom's
 * grid (x or y below 0 or from 2^zoom on), or a zoom past 18, is a 404 with a short body.
 */
public class TileHandler implements HttpHandler {
    private static final Pattern TILE = Pattern.compile("/cycle/(\\d+)/(-?\\d+)/(-?\\d+)\\.png");
    private static final int SIZE = 256;

    public void handle(HttpExchange exchange) throws IOException {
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
