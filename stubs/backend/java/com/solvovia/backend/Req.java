// Part of the stand-in for the app's backend: one request's parameters (query, form, multipart), files and token.
package com.solvovia.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    /** A file part of a multipart request. */
    static final class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    final Backend b;
    final Db db;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    final String token;

    Req(Backend b, HttpExchange ex) throws IOException {
        this.b = b;
        this.db = b.db;
        String t = ex.getRequestHeaders().getFirst("ustoken");
        token = t == null ? "" : t.trim();
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void form(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file != null) files.put(name, new Upload(file, data));
            else if (name != null) params.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int k = Math.max(0, from); k <= data.length - part.length; k++) {
            for (int j = 0; j < part.length; j++) if (data[k + j] != part[j]) continue outer;
            return k;
        }
        return -1;
    }

    /** The first parameter present under any of the names (the app sends each field under its own name), trimmed; "" if none. */
    String get(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return "";
    }

    /** Like get, but refuses with msg when empty. */
    String need(String msg, String... names) {
        String v = get(names);
        if (v.isEmpty()) throw new Backend.Fail(msg);
        return v;
    }

    int num(int dflt, String... names) {
        String v = get(names);
        try {
            return v.isEmpty() ? dflt : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Backend.Fail("参数格式错误: " + names[0]);
        }
    }

    int page() {
        return Math.max(1, num(1, "page"));
    }

    int size() {
        return Math.max(1, num(10, "page_size", "limit", "pagesize", "size"));
    }

    <T> java.util.List<T> paged(java.util.List<T> list) {
        return Db.page(list, page(), size());
    }

    /** The logged-in user, or status 3 when the token is missing or unknown. */
    JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new Backend.Fail(3, "登录已失效，请重新登录");
        return u;
    }

    JsonObject userOrNull() {
        String id = b.tokens.get(token);
        return id == null ? null : db.find("users", "id", id);
    }

    String uid() {
        return Db.s(user(), "id");
    }
}
