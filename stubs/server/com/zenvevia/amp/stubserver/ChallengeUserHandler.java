// Stand-in for the challenge server's user side (part of the stand-in server, see StubServer).
package com.zenvevia.amp.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user side of the challenge server under /ocn/: accounts (register/, users/forgotpassword),
 * OAuth 1.0 tokens (oauth/request_token, oauth/access_token with x_auth user name and password)
 * and HMAC-SHA1 signatures, which the user's paths check: challenge statuses (challenge/status,
 * challenge/&lt;id&gt; PUT to start, DELETE to quit), found objectives (challenge/completedobjectives,
 * challenge/&lt;id&gt;/objective/&lt;objective&gt;), leaderboards (challenge/&lt;id&gt;/leaderboard) computed
 * from them with the catalogue's points, ratings (geolocations/ratings/&lt;id&gt;[/&lt;user&gt;]) averaged,
 * device registrations (devices/&lt;guid&gt;/android/c2dm/register) and location posts (users/location)
 * kept. The players, consumers and ratings start from geocache/players.json, and start again when
 * the server is pointed at another data folder. GET kept/devices, kept/locations and
 * kept/passwordresets show what was kept, for tests.
 */
public class ChallengeUserHandler implements HttpHandler {
    private static final Pattern OAUTH_PARAMETER = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private final SecureRandom random = new SecureRandom();

    private File loadedFrom;
    private Map<String, String> consumers;
    private Map<String, JsonObject> accounts;
    private Map<String, String[]> requestTokens;
    private Map<String, String[]> accessTokens;
    private Set<String> nonces;
    private Map<String, String> statuses;
    private Map<String, JsonObject> found;
    private Map<String, Float> ratings;
    private Map<String, JsonArray> kept;

    public synchronized void handle(HttpExchange exchange) throws IOException {
        load();
        String method = exchange.getRequestMethod();
        List<String> path = new ArrayList<String>();
        for (String segment : exchange.getRequestURI().getPath().substring("/ocn/".length()).split("/")) {
            if (segment.length() > 0) {
                path.add(segment);
            }
        }
        String body = StubServer.readBody(exchange);
        Map<String, String> form = new HashMap<String, String>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            form = decode(body);
        }
        String route = path.size() == 0 ? "" : path.get(0).toLowerCase() + (path.size() > 1 ? "/" + path.get(1).toLowerCase() : "");
        if (route.startsWith("kept/") && method.equals("GET")) {
            send(exchange, 200, kept(path.get(1).toLowerCase()));
        } else if (route.equals("register") && method.equals("POST")) {
            register(exchange, JsonParser.parseString(body).getAsJsonObject());
        } else if (route.equals("users/forgotpassword") && method.equals("POST")) {
            String email = JsonParser.parseString(body).getAsJsonObject().get("Email").getAsString();
            if (accountFor(email) == null) {
                StubServer.send(exchange, 404, "text/plain", "No account is registered with " + email + ".");
            } else {
                kept("passwordresets").add(email);
                StubServer.send(exchange, 200, "text/plain", "");
            }
        } else if (route.startsWith("devices/") && path.size() == 5 && method.equals("POST")) {
            JsonObject device = JsonParser.parseString(body).getAsJsonObject();
            String[] signer = check(exchange, form, false);
            device.addProperty("UserId", signer == null ? null : signer[1]);
            kept("devices").add(device);
            StubServer.send(exchange, 200, "text/plain", "");
        } else if (route.equals("oauth/request_token") && method.equals("POST")) {
            if (check(exchange, form, false) == null) {
                fail(exchange, 401, "The request is not signed by a known application.");
                return;
            }
            String[] token = {newToken(), newToken()};
            requestTokens.put(token[0], token);
            StubServer.send(exchange, 200, "application/x-www-form-urlencoded",
                    "oauth_token=" + token[0] + "&oauth_token_secret=" + token[1] + "&oauth_callback_confirmed=true");
        } else if (route.equals("oauth/access_token") && method.equals("POST")) {
            accessToken(exchange, form);
        } else if (route.startsWith("challenge/") && path.size() == 3 && path.get(2).equalsIgnoreCase("leaderboard")
                && method.equals("GET")) {
            send(exchange, 200, leaderboard(path.get(1)));
        } else if (route.startsWith("geolocations/ratings") && path.size() == 3 && method.equals("GET")) {
            float sum = 0;
            int count = 0;
            for (Map.Entry<String, Float> rating : ratings.entrySet()) {
                if (rating.getKey().startsWith(path.get(2) + "/")) {
                    sum += rating.getValue();
                    count++;
                }
            }
            JsonObject average = new JsonObject();
            average.addProperty("Rating", count == 0 ? 0 : sum / count);
            average.addProperty("NumberOfRatings", count);
            send(exchange, 200, average);
        } else {
            String[] user = check(exchange, form, true);
            if (user == null) {
                fail(exchange, 401, "The request is not signed by a logged-in user.");
                return;
            }
            userPaths(exchange, method, path, route, user[1], body);
        }
    }

    /**
     * The paths that need a logged-in user's signature.
     */
    private void userPaths(HttpExchange exchange, String method, List<String> path, String route, String userId, String body)
            throws IOException {
        if (route.equals("challenge/completedobjectives") && method.equals("GET")) {
            JsonArray objectives = new JsonArray();
            for (JsonObject objective : found.values()) {
                if (objective.get("UserId").getAsString().equals(userId)) {
                    JsonObject row = new JsonObject();
                    row.add("ObjectiveId", objective.get("ObjectiveId"));
                    row.add("DateCompleted", objective.get("DateCompleted"));
                    objectives.add(row);
                }
            }
            send(exchange, 200, objectives);
        } else if (route.equals("challenge/status") && method.equals("GET")) {
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, String> status : statuses.entrySet()) {
                String[] key = status.getKey().split("/");
                if (key[0].equals(userId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("ChallengeId", key[1]);
                    row.addProperty("Status", completedDate(userId, key[1]) != null ? "Completed" : status.getValue());
                    row.addProperty("UserId", userId);
                    rows.add(row);
                }
            }
            send(exchange, 200, rows);
        } else if (route.startsWith("challenge/") && path.size() == 2 && !method.equals("GET")) {
            String challengeId = path.get(1);
            if (!challengePoints().containsKey(challengeId)) {
                fail(exchange, 404, "No such challenge.");
            } else if (method.equals("DELETE")) {
                statuses.put(userId + "/" + challengeId, "Quit");
                for (Object objective : objectivesOf(challengeId).keySet().toArray()) {
                    found.remove(userId + "/" + objective);
                }
                StubServer.send(exchange, 200, "text/plain", "");
            } else {
                statuses.put(userId + "/" + challengeId, "InProgress");
                StubServer.send(exchange, 200, "text/plain", "");
            }
        } else if (route.startsWith("challenge/") && path.size() == 4 && path.get(2).equalsIgnoreCase("objective")) {
            if (!objectivesOf(path.get(1)).containsKey(path.get(3))) {
                fail(exchange, 404, "No such objective in this challenge.");
                return;
            }
            JsonObject event = JsonParser.parseString(body).getAsJsonObject();
            if (!found.containsKey(userId + "/" + path.get(3))) {
                JsonObject objective = new JsonObject();
                objective.addProperty("UserId", userId);
                objective.addProperty("ChallengeId", path.get(1));
                objective.addProperty("ObjectiveId", path.get(3));
                objective.add("DateCompleted", event.get("EventTimeUtc"));
                found.put(userId + "/" + path.get(3), objective);
            }
            StubServer.send(exchange, 200, "text/plain", "");
        } else if (route.startsWith("geolocations/ratings") && path.size() == 4) {
            if (!path.get(3).equals(userId)) {
                fail(exchange, 403, "This is another user's rating.");
            } else if (method.equals("GET")) {
                Float rating = ratings.get(path.get(2) + "/" + userId);
                if (rating == null) {
                    fail(exchange, 404, "No rating yet.");
                } else {
                    JsonObject mine = new JsonObject();
                    mine.addProperty("Rating", rating);
                    send(exchange, 200, mine);
                }
            } else {
                float rating = JsonParser.parseString(body).getAsJsonObject().get("Rating").getAsFloat();
                if (rating < 1 || rating > 5) {
                    fail(exchange, 400, "A rating is 1 to 5 stars.");
                    return;
                }
                ratings.put(path.get(2) + "/" + userId, rating);
                StubServer.send(exchange, 200, "text/plain", "");
            }
        } else if (route.equals("users/location") && method.equals("POST")) {
            JsonObject location = JsonParser.parseString(body).getAsJsonObject();
            location.addProperty("UserId", userId);
            kept("locations").add(location);
            StubServer.send(exchange, 200, "text/plain", "");
        } else {
            fail(exchange, 404, "No such path.");
        }
    }

    private void register(HttpExchange exchange, JsonObject account) throws IOException {
        String email = account.has("Email") ? account.get("Email").getAsString() : "";
        String password = account.has("Password") ? account.get("Password").getAsString() : "";
        if (!email.contains("@") || password.length() < 8 || !account.has("ScreenName")) {
            fail(exchange, 400, "An account needs an e-mail address, a password of 8 characters or more and a screen name.");
        } else if (accountFor(email) != null) {
            fail(exchange, 409, "An account with this e-mail address exists already.");
        } else {
            account.addProperty("UserId", "u-" + newToken().substring(0, 12));
            accounts.put(account.get("UserId").getAsString(), account);
            JsonObject created = new JsonObject();
            created.add("UserId", account.get("UserId"));
            send(exchange, 201, created);
        }
    }

    /**
     * Trades a user name and password, signed with a request token, for an access token.
     */
    private void accessToken(HttpExchange exchange, Map<String, String> form) throws IOException {
        String[] signer = check(exchange, form, false);
        if (signer == null) {
            fail(exchange, 401, "The request is not signed by a known application.");
        } else if ("facebook".equals(form.get("x_auth_mode"))) {
            fail(exchange, 401, "Facebook sign-in is not available on this server.");
        } else {
            requestTokens.remove(signer[2]);
            JsonObject account = accountFor(form.get("x_auth_username"));
            if (signer[2] == null || account == null || !account.get("Password").getAsString().equals(form.get("x_auth_password"))) {
                StubServer.send(exchange, 401, "text/plain", "");
                return;
            }
            String[] token = {newToken(), newToken(), account.get("UserId").getAsString()};
            accessTokens.put(token[0], token);
            StubServer.send(exchange, 200, "application/x-www-form-urlencoded",
                    "oauth_token=" + token[0] + "&oauth_token_secret=" + token[1] + "&user_id=" + token[2]);
        }
    }

    /**
     * Checks the OAuth 1.0 HMAC-SHA1 signature of the request.
     * @return {consumer key, user id or null, request token or null}, or null when the signature,
     * consumer, token or nonce is wrong, or (user) when no access token signed it
     */
    private String[] check(HttpExchange exchange, Map<String, String> form, boolean user) throws UnsupportedEncodingException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("OAuth ")) {
            return null;
        }
        Map<String, String> parameters = new HashMap<String, String>(form);
        parameters.putAll(decode(exchange.getRequestURI().getRawQuery()));
        Matcher matcher = OAUTH_PARAMETER.matcher(header);
        while (matcher.find()) {
            parameters.put(matcher.group(1), URLDecoder.decode(matcher.group(2), "UTF-8"));
        }
        String signature = parameters.remove("oauth_signature");
        String consumerSecret = consumers.get(parameters.get("oauth_consumer_key"));
        String token = parameters.get("oauth_token");
        String[] access = token == null ? null : accessTokens.get(token);
        String[] request = token == null ? null : requestTokens.get(token);
        if (signature == null || consumerSecret == null || token != null && access == null && request == null
                || user && access == null || !nonces.add(parameters.get("oauth_nonce"))) {
            return null;
        }
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            pairs.add(encode(parameter.getKey()) + "=" + encode(parameter.getValue()));
        }
        Collections.sort(pairs);
        String base = exchange.getRequestMethod() + "&" + encode("http://" + exchange.getRequestHeaders().getFirst("Host").toLowerCase()
                + exchange.getRequestURI().getRawPath()) + "&" + encode(String.join("&", pairs));
        String key = encode(consumerSecret) + "&" + encode(access != null ? access[1] : request != null ? request[1] : "");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] expected = mac.doFinal(base.getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(expected, Base64.getDecoder().decode(signature))) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return new String[] {parameters.get("oauth_consumer_key"), access == null ? null : access[2], request == null ? null : token};
    }

    private JsonArray leaderboard(String challengeId) {
        Map<String, Integer> points = objectivesOf(challengeId);
        JsonArray board = new JsonArray();
        for (Map.Entry<String, String> status : statuses.entrySet()) {
            String[] key = status.getKey().split("/");
            if (!key[1].equals(challengeId) || status.getValue().equals("Quit")) {
                continue;
            }
            int total = 0;
            int count = 0;
            for (JsonObject objective : found.values()) {
                if (objective.get("UserId").getAsString().equals(key[0]) && points.containsKey(objective.get("ObjectiveId").getAsString())) {
                    total += points.get(objective.get("ObjectiveId").getAsString());
                    count++;
                }
            }
            String completed = completedDate(key[0], challengeId);
            JsonObject row = new JsonObject();
            row.add("ScreenName", accounts.get(key[0]).get("ScreenName"));
            row.addProperty("TotalUserPoints", completed != null ? challengePoints().get(challengeId) : total);
            row.addProperty("NumberOfCompletedObjectives", count);
            row.add("DateChallengeCompleted", completed == null ? JsonNull.INSTANCE : new JsonPrimitive(completed));
            board.add(row);
        }
        return board;
    }

    /**
     * @return when the user found the last objective of the challenge, null while some are left
     */
    private String completedDate(String userId, String challengeId) {
        String last = null;
        for (String objectiveId : objectivesOf(challengeId).keySet()) {
            JsonObject objective = found.get(userId + "/" + objectiveId);
            if (objective == null) {
                return null;
            }
            String date = objective.get("DateCompleted").getAsString();
            last = last == null || date.compareTo(last) > 0 ? date : last;
        }
        return last;
    }

    /**
     * @return the catalogue's objectives of the challenge with their points
     */
    private Map<String, Integer> objectivesOf(String challengeId) {
        Map<String, Integer> objectives = new LinkedHashMap<String, Integer>();
        for (JsonObject objective : catalogue("objectives")) {
            if (objective.get("ChallengeId").getAsString().equals(challengeId)) {
                objectives.put(objective.get("ObjectiveId").getAsString(), objective.get("PointValue").getAsInt());
            }
        }
        return objectives;
    }

    private Map<String, Integer> challengePoints() {
        Map<String, Integer> challenges = new HashMap<String, Integer>();
        for (JsonObject challenge : catalogue("challenges")) {
            challenges.put(challenge.get("Id").getAsString(), challenge.get("PointValue").getAsInt());
        }
        return challenges;
    }

    private List<JsonObject> catalogue(String name) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        try {
            for (JsonElement row : ContentHandler.read(StubServer.dataFile("content/catalogue/" + name + ".json"))) {
                if (!row.getAsJsonObject().has("ChangeType") || !row.getAsJsonObject().get("ChangeType").getAsString().equals("Deleted")) {
                    rows.add(row.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private JsonObject accountFor(String emailOrScreenName) {
        for (JsonObject account : accounts.values()) {
            if (account.get("Email").getAsString().equalsIgnoreCase(emailOrScreenName)
                    || account.get("ScreenName").getAsString().equals(emailOrScreenName)) {
                return account;
            }
        }
        return null;
    }

    private JsonArray kept(String name) {
        if (!kept.containsKey(name)) {
            kept.put(name, new JsonArray());
        }
        return kept.get(name);
    }

    /**
     * (Re)starts the players from geocache/players.json when the server's data folder changed.
     */
    private void load() throws IOException {
        File file = StubServer.dataFile("geocache/players.json");
        if (file.equals(loadedFrom)) {
            return;
        }
        JsonObject players = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        consumers = new HashMap<String, String>();
        for (JsonElement consumer : players.getAsJsonArray("Consumers")) {
            consumers.put(consumer.getAsJsonObject().get("Key").getAsString(), consumer.getAsJsonObject().get("Secret").getAsString());
        }
        accounts = new LinkedHashMap<String, JsonObject>();
        for (JsonElement account : players.getAsJsonArray("Accounts")) {
            accounts.put(account.getAsJsonObject().get("UserId").getAsString(), account.getAsJsonObject());
        }
        statuses = new LinkedHashMap<String, String>();
        for (JsonElement status : players.getAsJsonArray("Statuses")) {
            JsonObject row = status.getAsJsonObject();
            statuses.put(row.get("UserId").getAsString() + "/" + row.get("ChallengeId").getAsString(), row.get("Status").getAsString());
        }
        found = new LinkedHashMap<String, JsonObject>();
        for (JsonElement objective : players.getAsJsonArray("Found")) {
            JsonObject row = objective.getAsJsonObject();
            found.put(row.get("UserId").getAsString() + "/" + row.get("ObjectiveId").getAsString(), row);
        }
        ratings = new HashMap<String, Float>();
        for (JsonElement rating : players.getAsJsonArray("Ratings")) {
            JsonObject row = rating.getAsJsonObject();
            ratings.put(row.get("GeolocationId").getAsString() + "/" + row.get("UserId").getAsString(), row.get("Rating").getAsFloat());
        }
        requestTokens = new HashMap<String, String[]>();
        accessTokens = new HashMap<String, String[]>();
        nonces = new HashSet<String>();
        kept = new HashMap<String, JsonArray>();
        loadedFrom = file;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static void fail(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorMessage", message);
        send(exchange, status, error);
    }

    private static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        StubServer.send(exchange, status, "application/json", json.toString());
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static Map<String, String> decode(String form) throws UnsupportedEncodingException {
        Map<String, String> parameters = new HashMap<String, String>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            String[] nameValue = pair.split("=", 2);
            parameters.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        return parameters;
    }
}
