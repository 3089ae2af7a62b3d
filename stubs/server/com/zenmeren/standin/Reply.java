/*
 * Backend stand-in (test code, not the product's server): one HTTP answer. Most are the JSON
 * envelope every parser of the app reads: {"success","message","logout","version_error",
 * "result"}, with extra top-level keys where a parser reads them there.
 */
package com.zenmeren.standin;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    final int status;
    final String contentType;
    final Map<String, Object> body;
    final byte[] bytes;

    private Reply(int status, String contentType, Map<String, Object> body, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.bytes = bytes;
    }

    private static Map<String, Object> envelope(boolean success, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message == null ? "" : message);
        m.put("logout", false);
        m.put("version_error", false);
        return m;
    }

    /** success true; result (object or array) under "result", left out when null. */
    public static Reply ok(Object result) {
        Map<String, Object> m = envelope(true, "");
        if (result != null) {
            m.put("result", result);
        }
        return new Reply(200, "application/json; charset=UTF-8", m, null);
    }

    /** success true with no result. */
    public static Reply ok() {
        return ok(null);
    }

    /** success false with a message the app shows or maps (e.g. "USERNAME_ALREADY_ON_USE"). */
    public static Reply fail(String message) {
        return new Reply(200, "application/json; charset=UTF-8", envelope(false, message), null);
    }

    /** success false and logout true: the app logs the user out (bad or missing X-WSSE). */
    public static Reply logout(String message) {
        Map<String, Object> m = envelope(false, message);
        m.put("logout", true);
        return new Reply(401, "application/json; charset=UTF-8", m, null);
    }

    /** version_error true: the app asks for an update. */
    public static Reply versionError(String message) {
        Map<String, Object> m = envelope(false, message);
        m.put("version_error", true);
        return new Reply(200, "application/json; charset=UTF-8", m, null);
    }

    /** HTTP 503 with no body: the app reads it as "in maintenance". */
    public static Reply maintenance() {
        return new Reply(503, "text/plain; charset=UTF-8", null, new byte[0]);
    }

    public static Reply raw(int status, String contentType, byte[] bytes) {
        return new Reply(status, contentType, null, bytes);
    }

    public static Reply notFound(String what) {
        Map<String, Object> m = envelope(false, "Not found: " + what);
        return new Reply(404, "application/json; charset=UTF-8", m, null);
    }

    /** Adds a top-level key next to success/message (for parsers that read keys there). */
    public Reply with(String key, Object value) {
        if (body != null) {
            body.put(key, value);
        }
        return this;
    }

    /** The same answer with another HTTP status. */
    public Reply status(int newStatus) {
        return new Reply(newStatus, contentType, body, bytes);
    }

    public int status() {
        return status;
    }

    /** The JSON body (null for raw answers). */
    public Map<String, Object> body() {
        return body;
    }

    byte[] encoded() {
        if (bytes != null) {
            return bytes;
        }
        return Json.write(body).getBytes(StandardCharsets.UTF_8);
    }
}
