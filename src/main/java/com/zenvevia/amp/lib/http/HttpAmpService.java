package com.zenvevia.amp.lib.http;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP exchange with a server: GET for readers and JSON, POST/PUT/DELETE for sends. Objects
 * go out and come back as JSON with upper camel case names ("UserId"). After a send the status
 * and the body of the response stay available, also for errors.
 */
public class HttpAmpService {
    private static final String TAG = "HttpAmpService";
    /**
     * An index into METHODS.
     */
    private static final int METHOD_POST = 0;
    /**
     * The methods of the int arguments of sendRequestOnly: 0 POST, 1 PUT, 2 DELETE.
     */
    private static final String[] METHODS = { "POST", "PUT", "DELETE" };
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    protected final String url;
    /**
     * -1 means no status came, because nothing was sent or the request failed before an answer.
     * isSuccess is false then.
     */
    private int responseStatus = -1;
    private byte[] responseBody;

    public HttpAmpService(String url) {
        this.url = url;
    }

    /**
     * UPPER_CAMEL_CASE maps a field named userId to "UserId" both ways.
     */
    private static Gson getGson() {
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
    }

    /**
     * Sent as the Authorization header of each request when not null.
     */
    protected String getAuthorizationHeader(String method, String url) {
        // Subclasses override this to sign each request. They get the method and url of that
        // request.
        return null;
    }

    /**
     * GETs the url.
     * @return a reader of the JSON body, or null when the server answers with an error status
     * @throws ConnectTimeoutException when the server can't be reached
     */
    public JsonReader getReader() throws ConnectTimeoutException {
        try {
            execute("GET", null, null);
        } catch (IOException e) {
            // Every I/O failure is reported as a ConnectTimeoutException, not only a timeout.
            throw new ConnectTimeoutException("can't reach " + url + ": " + e.getMessage());
        }
        if (!isSuccess()) {
            return null;
        }
        try {
            // The body is already in memory, so the reader works after the connection is closed.
            return new JsonReader(new InputStreamReader(getResponseStream(), "UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * GETs the url.
     * @return the body as text, or null on failure
     */
    public String getString() {
        return get() ? bodyText() : null;
    }

    /**
     * GETs the url.
     * @return the JSON object of the body, or null on failure
     */
    public JSONObject getJsonForGet() {
        return get() ? toJsonObject() : null;
    }

    /**
     * GETs the url.
     * @return the body read into an object of the class, or null on failure
     */
    public Object getJsonForGet(Class<?> type) {
        return get() ? getResponse(type) : null;
    }

    /**
     * POSTs the JSON text.
     * @return the JSON object the server answers with, or null on failure
     */
    public JSONObject getJsonForPost(String json) {
        try {
            execute("POST", json, "application/json");
        } catch (IOException e) {
            Log.w(TAG, "POST " + url + " failed: " + e.getMessage());
            return null;
        }
        return isSuccess() ? toJsonObject() : null;
    }

    /**
     * POSTs the object as JSON.
     */
    public void sendRequestOnly(Object transferObject) {
        send(METHOD_POST, toJson(transferObject), "application/json");
    }

    /**
     * Sends the object as JSON with the method (0 POST, 1 PUT, 2 DELETE).
     */
    public void sendRequestOnly(Object transferObject, int method) throws JSONException {
        send(method, toJson(transferObject), "application/json");
    }

    /**
     * Sends a request without a body with the method (0 POST, 1 PUT, 2 DELETE).
     */
    public void sendRequestOnly(int method) {
        send(method, null, null);
    }

    /**
     * POSTs the body as it is.
     */
    public void sendRequestOnly(String body, String contentType) {
        send(METHOD_POST, body, contentType);
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public boolean isSuccess() {
        return responseStatus >= 200 && responseStatus < 300;
    }

    public boolean accessDenied() {
        return responseStatus == HttpURLConnection.HTTP_UNAUTHORIZED || responseStatus == HttpURLConnection.HTTP_FORBIDDEN;
    }

    /**
     * @return the body of the last response, or null if none came
     */
    public InputStream getResponseStream() {
        // A new stream each call, so the body can be read more than once.
        return responseBody == null ? null : new ByteArrayInputStream(responseBody);
    }

    /**
     * @return the body of the last response read into an object of the class
     */
    public Object getResponse(Class<?> type) {
        // When no body came, Gson gets null and returns null.
        return getGson().fromJson(bodyText(), type);
    }

    /**
     * @return the ErrorMessage of a JSON error body, else the body text
     */
    public String getErrorMessage() {
        String body = bodyText();
        if (body == null) {
            return null;
        }
        try {
            JSONObject error = new JSONObject(body);
            // A body that is not a JSON object, or has no ErrorMessage, is returned as plain text.
            if (error.has("ErrorMessage")) {
                return error.getString("ErrorMessage");
            }
        } catch (JSONException ignored) {
        }
        return body;
    }

    private boolean get() {
        try {
            execute("GET", null, null);
        } catch (IOException e) {
            Log.w(TAG, "GET " + url + " failed: " + e.getMessage());
            return false;
        }
        return isSuccess();
    }

    /**
     * Failures are only logged. Callers learn the result from getResponseStatus, which stays -1
     * when the request never got an answer.
     */
    private void send(int method, String body, String contentType) {
        try {
            // method must be 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException.
            execute(METHODS[method], body, contentType);
        } catch (IOException e) {
            Log.w(TAG, METHODS[method] + " " + url + " failed: " + e.getMessage());
        }
    }

    private String toJson(Object transferObject) {
        // org.json values use their own JSON text. Gson would serialize their internal fields
        // instead.
        if (transferObject instanceof JSONObject || transferObject instanceof JSONArray) {
            return transferObject.toString();
        }
        return getGson().toJson(transferObject);
    }

    private JSONObject toJsonObject() {
        try {
            return new JSONObject(bodyText());
        } catch (JSONException e) {
            return null;
        }
    }

    private String bodyText() {
        if (responseBody == null) {
            return null;
        }
        try {
            return new String(responseBody, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private void execute(String method, String body, String contentType) throws IOException {
        // Cleared first so a failed request never leaves the previous response readable.
        responseStatus = -1;
        responseBody = null;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            String authorization = getAuthorizationHeader(method, url);
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            // This sends the request. If reading the body fails after this, the status is kept and
            // the body stays null.
            responseStatus = connection.getResponseCode();
            // For 4xx and 5xx getInputStream throws, so their bodies come from the error stream.
            InputStream in = responseStatus >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // The error stream is null when the error response has no body.
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                responseBody = bytes.toByteArray();
            }
        } finally {
            // The body has been copied into memory by now, so the connection can be dropped.
            connection.disconnect();
        }
    }
}
