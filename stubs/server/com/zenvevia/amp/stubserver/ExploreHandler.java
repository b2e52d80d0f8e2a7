// Stand-in for the hunting-times feed server and the explore map's image host (part of the
// stand-in server, see StubServer).
package com.zenvevia.amp.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

/**
 * GET /hunting/huntinglist.xml: the hunting calculator's species and places (explore/huntinglist.xml,
 * {Y} = this year). GET /hunting/huntingtimes.xml: this year's sunrise and sunset tables, worked
 * out for each region's point of explore/huntingtimes.properties in its standard time, and the
 * daylight saving dates. GET /explore/&lt;file&gt;.png: the explore map's pins and filter icons
 * (explore/images/).
 */
public class ExploreHandler implements HttpHandler {

    static void register(Map<String, HttpHandler> handlers) {
        ExploreHandler handler = new ExploreHandler();
        for (String prefix : Arrays.asList("/hunting/", "/explore/")) {
            handlers.put(prefix, handler);
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int year = LocalDate.now().getYear();
        File image = StubServer.dataFile("explore/images/" + new File(path).getName());
        if (path.startsWith("/explore/") && path.endsWith(".png") && image.isFile()) {
            StubServer.send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } else if (path.equals("/hunting/huntinglist.xml")) {
            String list = new String(Files.readAllBytes(StubServer.dataFile("explore/huntinglist.xml").toPath()),
                    StandardCharsets.UTF_8);
            StubServer.send(exchange, 200, "text/xml", list.replace("{Y}", String.valueOf(year)));
        } else if (path.equals("/hunting/huntingtimes.xml")) {
            StubServer.send(exchange, 200, "text/xml", timesXml(year));
        } else {
            StubServer.send(exchange, 404, "text/plain", "not found");
        }
    }

    private String timesXml(int year) throws IOException {
        Properties settings = new Properties();
        InputStream in = new FileInputStream(StubServer.dataFile("explore/huntingtimes.properties"));
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        double utcOffset = Double.parseDouble(settings.getProperty("utcoffset"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<huntingtimes>\n");
        for (String region : new String[] { "region-north", "region-south" }) {
            String[] point = settings.getProperty(region).split(",");
            double lat = Double.parseDouble(point[0].trim());
            double lon = Double.parseDouble(point[1].trim());
            xml.append("<").append(region).append(">\n");
            for (LocalDate day = LocalDate.of(year, 1, 1); day.getYear() == year; day = day.plusDays(1)) {
                xml.append("<value date=\"").append(day)
                        .append("\" sr=\"").append(clock(sunTime(day, lat, lon, true) + utcOffset))
                        .append("\" ss=\"").append(clock(sunTime(day, lat, lon, false) + utcOffset)).append("\"/>\n");
            }
            xml.append("</").append(region).append(">\n");
        }
        // US daylight saving time: second Sunday of March to first Sunday of November
        LocalDate start = LocalDate.of(year, 3, 1).with(TemporalAdjusters.dayOfWeekInMonth(2, DayOfWeek.SUNDAY));
        LocalDate end = LocalDate.of(year, 11, 1).with(TemporalAdjusters.firstInMonth(DayOfWeek.SUNDAY));
        xml.append("<dst startDST=\"").append(start).append("\"/>\n<dst endDST=\"").append(end).append("\"/>\n");
        return xml.append("</huntingtimes>\n").toString();
    }

    /**
     * @return the hour (UTC) of sunrise or sunset on that day at that point: the sunrise equation of
     *         the Almanac for Computers, for the sun's upper edge at the horizon (zenith 90.833°)
     */
    static double sunTime(LocalDate day, double lat, double lon, boolean rising) {
        double lngHour = lon / 15;
        double t = day.getDayOfYear() + ((rising ? 6 : 18) - lngHour) / 24;
        double m = 0.9856 * t - 3.289;
        double l = norm(m + 1.916 * sin(m) + 0.020 * sin(2 * m) + 282.634, 360);
        double ra = norm(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360);
        ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;
        double sinDec = 0.39782 * sin(l);
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (Math.cos(Math.toRadians(90.833)) - sinDec * sin(lat)) / (cosDec * Math.cos(Math.toRadians(lat)));
        double h = Math.toDegrees(Math.acos(cosH));
        h = (rising ? 360 - h : h) / 15;
        return h + ra - 0.06571 * t - 6.622 - lngHour;
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double norm(double value, double range) {
        return ((value % range) + range) % range;
    }

    private static String clock(double hours) {
        int minutes = (int) Math.round(norm(hours, 24) * 60) % (24 * 60);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }
}
