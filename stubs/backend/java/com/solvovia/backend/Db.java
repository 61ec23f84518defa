// Part of the stand-in for the app's backend: the data it starts from (seed.json) and keeps while it runs.
package com.solvovia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Seed collections as Gson trees, plus the small helpers every route uses. */
final class Db {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final JsonObject root;
    private int nextId = 1000;

    private Db(JsonObject root) {
        this.root = root;
    }

    /** Reads /seed.json from the class path; strings starting with /static/ or /h5/ get the server's host in front. */
    static Db load(String host) {
        InputStream in = Db.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Db(withHost(JsonParser.parseReader(reader), host).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonElement withHost(JsonElement e, String host) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(withHost(en.getValue(), host));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, withHost(a.get(k), host));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/static/") || s.startsWith("/h5/")) return new JsonPrimitive(host + s);
        }
        return e;
    }

    // ---- collections ----

    JsonArray rows(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    JsonObject conf(String name) {
        return root.getAsJsonObject(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows(name)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> test) {
        return all(name).stream().filter(test).collect(Collectors.toList());
    }

    JsonObject first(String name, Predicate<JsonObject> test) {
        for (JsonObject o : all(name)) if (test.test(o)) return o;
        return null;
    }

    /** The row whose field key equals id, or null. */
    JsonObject find(String name, String key, String id) {
        return first(name, o -> same(o, key, id));
    }

    /** The row with that id, or a refusal with the given message. */
    JsonObject get(String name, String id, String missing) {
        JsonObject o = find(name, "id", id);
        if (o == null) throw new Backend.Fail(missing);
        return o;
    }

    JsonObject insert(String name, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", ++nextId);
        rows(name).add(o);
        return o;
    }

    void remove(String name, JsonObject o) {
        rows(name).remove(o);
    }

    int newId() {
        return ++nextId;
    }

    // ---- values ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], tree(kv[k + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object v : items) a.add(tree(v));
        return a;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? norm(e.getAsString()) : e.toString();
    }

    static int i(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** "3.0" and "3" name the same id: the app sometimes prints ids it parsed as numbers. */
    static String norm(String v) {
        if (v == null) return "";
        v = v.trim();
        if (v.matches("-?\\d+\\.0+")) return v.substring(0, v.indexOf('.'));
        return v;
    }

    static boolean same(JsonObject o, String key, String id) {
        return !norm(id).isEmpty() && s(o, key).equals(norm(id));
    }

    static boolean has(String text, String word) {
        return word == null || word.isEmpty() || (text != null && text.contains(word));
    }

    static String money(double v) {
        return new DecimalFormat("0.##").format(Math.round(v * 100) / 100.0);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
