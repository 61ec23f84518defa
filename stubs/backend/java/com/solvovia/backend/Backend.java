// Part of the stand-in for the app's backend: the loopback HTTP server, routing, answers, tokens, SMS codes, money.
package com.solvovia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every path the app's *Api classes name under /app/v1, answering in the HttpData shape
 * {status, msg, info, data} (status 1 success, 3 login needed, 0 refused). Data starts from seed.json
 * and is kept in memory while the server runs.
 */
public final class Backend {
    /** A route: takes the request, returns the data (or a Reply), or throws Fail. */
    interface Route {
        Object handle(Req r);
    }

    /** A refusal: status 0 (or 3 for login) with a message. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }

        Fail(String msg) {
            this(0, msg);
        }
    }

    /** A success answer with its message, top-level extras (path, ustoken...) or a bare body. */
    static final class Reply {
        final Object data;
        final String info;
        final JsonObject top = new JsonObject();
        boolean bare;

        Reply(Object data, String info) {
            this.data = data;
            this.info = info;
        }

        Reply top(String k, Object v) {
            top.add(k, Db.tree(v));
            return this;
        }
    }

    static Reply ok(Object data, String info) {
        return new Reply(data, info);
    }

    /** The body itself is the data, without the HttpData wrapper (screens that parse a bare list or bean). */
    static Reply bare(Object data) {
        Reply r = new Reply(data, "");
        r.bare = true;
        return r;
    }

    // A 1x1 PNG served for every seed picture under /static/.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    final Db db;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        db = Db.load(host());
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        ShopRoutes.register(this);
        CourseRoutes.register(this);
        MeetingRoutes.register(this);
        MineRoutes.register(this);
    }

    /** Starts a fresh server on 127.0.0.1 with a free port, its data read anew from seed.json. */
    public static Backend start() {
        try {
            Backend b = new Backend();
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base the app appends its paths to, e.g. http://127.0.0.1:PORT/app/v1 */
    public String url() {
        return host() + "/app/v1";
    }

    /** The last SMS code generated for that mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start().url());
    }

    String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void on(Route route, String... paths) {
        for (String p : paths) routes.put(p.toLowerCase(Locale.ROOT), route);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int code = 200;
            String type = "application/json; charset=utf-8";
            byte[] body;
            if (path.startsWith("/app/v1/")) {
                Req req = new Req(this, ex);
                JsonElement out;
                synchronized (this) {
                    Route route = routes.get(path.substring(7).toLowerCase(Locale.ROOT));
                    if (route == null) code = 404;
                    out = route == null ? fail(0, "接口不存在: " + path.substring(7)) : answer(route, req);
                }
                body = Db.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            } else if (files.containsKey(path)) {
                body = files.get(path);
                type = URLConnection.guessContentTypeFromName(path);
                if (type == null) type = "application/octet-stream";
            } else if (path.startsWith("/static/")) {
                body = PNG;
                type = "image/png";
            } else if (path.startsWith("/h5/")) {
                body = ("<html><body><h3>" + path.substring(4) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                code = 404;
                body = new byte[0];
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private JsonElement answer(Route route, Req req) {
        try {
            Object o = route.handle(req);
            Reply r = o instanceof Reply ? (Reply) o : ok(o, "请求成功");
            if (r.bare) return Db.tree(r.data);
            JsonObject out = Db.o("status", 1, "msg", r.info, "info", r.info, "data", r.data == null ? new JsonObject() : r.data);
            r.top.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            return out;
        } catch (Fail f) {
            return fail(f.status, f.getMessage());
        } catch (RuntimeException e) {
            return fail(0, "服务器错误: " + e);
        }
    }

    private static JsonObject fail(int status, String msg) {
        return Db.o("status", status, "msg", msg, "info", msg, "data", null);
    }

    // ---- shared work ----

    String newToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, Db.s(user, "id"));
        return t;
    }

    String newCode(String mobile) {
        String c = String.valueOf(1000 + random.nextInt(9000));
        codes.put(mobile, c);
        return c;
    }

    /** Checks the code the server sent to that mobile; a used code is dropped when consume is set. */
    void checkCode(String mobile, String code, boolean consume) {
        String sent = codes.get(mobile);
        if (sent == null) throw new Fail("请先获取验证码");
        if (!sent.equals(code)) throw new Fail("验证码错误");
        if (consume) codes.remove(mobile);
    }

    String store(Req.Upload up) {
        String name = up.name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/" + db.newId() + "_" + (name.isEmpty() ? "file" : name);
        files.put(path, up.bytes);
        return host() + path;
    }

    /**
     * Takes amount from the user's coin balance ("egret_coin") or points ("integral"), refusing when
     * short, and writes the record shown in the coin / points lists.
     */
    void charge(JsonObject user, String purse, double amount, String describe) {
        double has = Db.d(user, purse);
        if (amount > has + 1e-9) {
            throw new Fail(purse.equals("integral")
                    ? "积分不足，当前积分" + Db.money(has) + "，需要" + Db.money(amount)
                    : "白鹭币余额不足，当前余额" + Db.money(has) + "，需要" + Db.money(amount));
        }
        user.addProperty(purse, Db.money(has - amount));
        record(user, purse, 2, amount, describe);
    }

    void credit(JsonObject user, String purse, double amount, String describe) {
        user.addProperty(purse, Db.money(Db.d(user, purse) + amount));
        record(user, purse, 1, amount, describe);
    }

    private void record(JsonObject user, String purse, int type, double amount, String describe) {
        db.insert(purse.equals("integral") ? "integral_records" : "coin_records", Db.o("user_id", Db.s(user, "id"),
                "describe", describe, "create_time", Db.now(), "type", type, "val", Db.money(amount)));
    }

    /** A message in the user's news list. */
    void note(JsonObject user, String title, String content) {
        db.insert("news", Db.o("user_id", Db.s(user, "id"), "title", title, "content", content, "create_time", Db.now(), "read", 0));
    }

    /** The reduction of the user's unused coupon for an order of that total; 0 when no coupon is given. */
    double couponReduce(JsonObject user, String userCouponId, double total) {
        if (userCouponId.isEmpty() || userCouponId.equals("0")) return 0;
        JsonObject uc = db.find("user_coupons", "id", userCouponId);
        if (uc == null || !Db.same(uc, "user_id", Db.s(user, "id"))) throw new Fail("优惠券不存在");
        if (Db.i(uc, "status") != 0) throw new Fail("优惠券已使用");
        JsonObject c = db.get("coupons", Db.s(uc, "coupon_id"), "优惠券不存在");
        if (Db.s(c, "end_time").compareTo(Db.today()) < 0) throw new Fail("优惠券已过期");
        if (total < Db.d(c, "full")) throw new Fail("未满" + Db.s(c, "full") + "，不能使用该优惠券");
        return Math.min(total, Db.d(c, "reduce"));
    }

    /** A new order of that kind (video, goods, integral, meeting, hotel), unpaid (status 0). */
    JsonObject order(JsonObject user, String kind, double amount, JsonObject fields) {
        JsonObject o = Db.o("user_id", Db.s(user, "id"), "kind", kind, "status", 0, "amount", Db.money(amount),
                "order_sn", "SN" + System.currentTimeMillis() + db.newId(), "create_time", Db.now(), "pay_time", "");
        fields.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return db.insert("orders", o);
    }

    /** The user's own unpaid order of that kind, paid from the given purse; the coupon is used up. */
    JsonObject pay(Req r, String kind, String orderId, String purse) {
        JsonObject user = r.user();
        JsonObject o = db.find("orders", "id", orderId);
        if (o == null || !Db.same(o, "user_id", Db.s(user, "id")) || !Db.s(o, "kind").equals(kind)) throw new Fail("订单不存在");
        if (Db.i(o, "status") != 0) throw new Fail("订单已支付");
        String uc = Db.s(o, "user_coupon_id");
        if (!uc.isEmpty() && !uc.equals("0")) couponReduce(user, uc, Db.d(o, "total_amount"));
        charge(user, purse, Db.d(o, "amount"), Db.s(o, "name") + " 订单" + Db.s(o, "order_sn"));
        if (!uc.isEmpty() && !uc.equals("0")) db.find("user_coupons", "id", uc).addProperty("status", 1);
        o.addProperty("status", 1);
        o.addProperty("pay_time", Db.now());
        note(user, "订单支付成功", "您的订单" + Db.s(o, "order_sn") + "已支付" + Db.s(o, "amount") + (purse.equals("integral") ? "积分" : "白鹭币"));
        return o;
    }

    boolean collected(String uid, String kind, String id) {
        return uid != null && db.first("collects", c -> Db.same(c, "user_id", uid) && Db.s(c, "kind").equals(kind) && Db.same(c, "target_id", id)) != null;
    }

    /** Collect ("1") or cancel ("2") an item for the user. */
    Reply collect(Req r, String kind, String id, String type) {
        String uid = r.uid();
        if (id.isEmpty()) throw new Fail("参数错误");
        boolean on = collected(uid, kind, id);
        if (type.equals("1")) {
            if (on) throw new Fail("已收藏");
            db.insert("collects", Db.o("user_id", uid, "kind", kind, "target_id", Db.norm(id), "create_time", Db.now()));
            return ok(null, "收藏成功");
        }
        if (type.equals("2")) {
            if (!on) throw new Fail("未收藏");
            db.where("collects", c -> Db.same(c, "user_id", uid) && Db.s(c, "kind").equals(kind) && Db.same(c, "target_id", id))
                    .forEach(c -> db.remove("collects", c));
            return ok(null, "已取消收藏");
        }
        throw new Fail("操作类型错误");
    }

    /** Remembers that the user looked at an item today (watch history and daily tasks). */
    void watched(JsonObject user, String kind, String id) {
        if (user == null) return;
        String uid = Db.s(user, "id");
        db.where("watches", w -> Db.same(w, "user_id", uid) && Db.s(w, "kind").equals(kind) && Db.same(w, "target_id", id))
                .forEach(w -> db.remove("watches", w));
        db.insert("watches", Db.o("user_id", uid, "kind", kind, "target_id", Db.norm(id), "day", Db.today(), "create_time", Db.now()));
    }
}
