// Part of the stand-in for the app's backend: single videos, series and classes, playback rights, collections, caches, course orders.
package com.solvovia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.solvovia.backend.Backend.ok;
import static com.solvovia.backend.Db.arr;
import static com.solvovia.backend.Db.d;
import static com.solvovia.backend.Db.i;
import static com.solvovia.backend.Db.money;
import static com.solvovia.backend.Db.o;
import static com.solvovia.backend.Db.s;
import static com.solvovia.backend.Db.same;

final class CourseRoutes {
    private CourseRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;

        b.on(r -> {
            String cate = r.get("cate_id");
            return o("catalog", arr(db.all("video_catalog").stream().map(c -> o("id", c.get("id"), "name", c.get("name"),
                            "status", same(c, "id", cate) ? 1 : 0)).collect(Collectors.toList())),
                    "video", arr(r.paged(db.where("videos", v -> cate.isEmpty() || cate.equals("0") || same(v, "cate_id", cate)))));
        }, "/Video/singleVideo");

        b.on(r -> o("series", arr(r.paged(db.all("series")).stream().map(x -> series(db, x, db.where("classes",
                c -> same(c, "series_id", s(x, "series_id"))))).collect(Collectors.toList()))), "/Video/seriesVideo");

        b.on(r -> {
            JsonObject x = db.find("series", "series_id", r.need("参数错误", "series_id", "id"));
            if (x == null) throw new Backend.Fail("系列课不存在");
            List<JsonObject> classes = db.where("classes", c -> same(c, "series_id", s(x, "series_id")));
            JsonObject head = Db.copy(x);
            head.addProperty("series_num", classes.size());
            return o("series", head, "class", arr(r.paged(classes).stream().map(c -> o("id", c.get("class_id"), "pic", c.get("pic"),
                    "class_name", c.get("class_name"), "views_num", c.get("views_num"), "play_type", c.get("play_type"),
                    "tag", c.get("tag"))).collect(Collectors.toList())));
        }, "/Video/seriesDetailVideo");

        b.on(r -> detail(b, r), "/Video/detail");

        b.on(r -> {
            JsonObject u = r.userOrNull();
            String id = r.need("参数错误", "video_id", "id");
            int cached = u != null && db.first("caches", c -> same(c, "user_id", s(u, "id")) && same(c, "video_id", id)) != null ? 1 : 0;
            return ok(o("is_cache", cached), "请求成功").top("is_cache", cached);
        }, "/Video/cacheStatus");

        b.on(r -> {
            String uid = r.uid();
            String type = r.get("video_type"), videoId = r.get("video_id"), classId = r.get("class_id");
            if (classId.isEmpty() && videoId.isEmpty()) throw new Backend.Fail("参数错误");
            if (!videoId.isEmpty() && video(db, videoId) == null) throw new Backend.Fail("视频不存在");
            if (!classId.isEmpty() && db.find("classes", "class_id", classId) == null) throw new Backend.Fail("课程不存在");
            if (db.first("caches", c -> same(c, "user_id", uid) && s(c, "video_id").equals(Db.norm(videoId))
                    && s(c, "class_id").equals(Db.norm(classId))) == null)
                db.insert("caches", o("user_id", uid, "video_type", type, "video_id", Db.norm(videoId), "class_id", Db.norm(classId), "create_time", Db.now()));
            return ok(null, "已加入缓存队列");
        }, "/Video/caches");

        b.on(r -> {
            boolean cls = r.get("video_type").equals("2");
            String id = cls ? r.get("class_id") : r.get("video_id");
            if (cls ? db.find("classes", "class_id", id) == null : db.find("videos", "id", id) == null) throw new Backend.Fail("课程不存在");
            return b.collect(r, cls ? "class" : "video", id, r.get("operate_type"));
        }, "/video/collect");

        b.on(r -> {
            JsonObject user = r.user();
            String uid = s(user, "id");
            boolean cls = isClass(r);
            JsonObject v = cls ? db.find("classes", "class_id", r.get("class_id")) : db.find("videos", "id", r.get("video_id"));
            if (v == null) throw new Backend.Fail("课程不存在");
            List<JsonObject> videos = cls ? classVideos(db, s(v, "class_id")) : List.of(v);
            List<String> owned = videos.stream().filter(x -> playable(db, uid, x)).map(x -> s(x, "id")).collect(Collectors.toList());
            List<String> picked = Arrays.stream(r.get("class_video_ids").split(",")).map(Db::norm).filter(x -> !x.isEmpty()).collect(Collectors.toList());
            String key = i(v, "play_type") == 3 ? "integral" : "price";
            double total = cls && !picked.isEmpty()
                    ? videos.stream().filter(x -> picked.contains(s(x, "id"))).mapToDouble(x -> d(x, key)).sum()
                    : price(db, v, cls, key);
            if (cls) {
                // The episodes picked here are the ones a class order placed next pays for.
                db.where("video_picks", x -> same(x, "user_id", uid) && same(x, "class_id", s(v, "class_id"))).forEach(x -> db.remove("video_picks", x));
                if (!picked.isEmpty()) db.insert("video_picks", o("user_id", uid, "class_id", s(v, "class_id"), "ids", String.join(",", picked)));
            }
            double reduce = b.couponReduce(user, r.get("user_coupon_id"), total);
            JsonObject info = o("title", cls ? v.get("class_name") : v.get("title"), "all_discount", s(v, "all_discount"),
                    "price", money(price(db, v, cls, "price")), "integral", money(price(db, v, cls, "integral")),
                    "discount", cls ? v.get("discount") : null, "pic", v.get("pic"),
                    "videos", arr(videos.stream().map(x -> o("id", x.get("id"), "title", x.get("title"), "seconds", x.get("seconds"),
                            "price", x.get("price"), "integral", x.get("integral"))).collect(Collectors.toList())),
                    "user_video", arr(owned));
            return o("video", info, "actual_amount", money(total - reduce), "discounts_amount", money(reduce));
        }, "/Video/orderDetail");

        b.on(r -> {
            JsonObject user = r.user();
            boolean cls = r.get("order_type").equals("2");
            String payType = r.get("pay_type").equals("2") ? "2" : "1";
            JsonObject v = cls ? db.find("classes", "class_id", r.get("class_id")) : db.find("videos", "id", r.get("video_id"));
            if (v == null) throw new Backend.Fail("课程不存在");
            if (owns(db, s(user, "id"), cls, cls ? s(v, "class_id") : s(v, "id"))) throw new Backend.Fail("您已购买过该课程");
            String key = payType.equals("2") ? "integral" : "price";
            JsonObject pick = cls ? db.first("video_picks", x -> same(x, "user_id", s(user, "id")) && same(x, "class_id", s(v, "class_id"))) : null;
            List<JsonObject> picked = pick == null ? List.of() : classVideos(db, s(v, "class_id")).stream()
                    .filter(x -> Arrays.asList(s(pick, "ids").split(",")).contains(s(x, "id"))).collect(Collectors.toList());
            if (picked.stream().anyMatch(x -> playable(db, s(user, "id"), x))) throw new Backend.Fail("您已购买过该课程");
            double amount = picked.isEmpty() ? price(db, v, cls, key) : picked.stream().mapToDouble(x -> d(x, key)).sum();
            if (amount <= 0) throw new Backend.Fail(!cls && i(v, "play_type") == 1 ? "免费课程无需购买" : "该课程不支持此支付方式");
            String coupon = r.get("user_coupon_id");
            double reduce = b.couponReduce(user, coupon, amount);
            JsonObject order = b.order(user, "video", amount - reduce, o("name", cls ? v.get("class_name") : v.get("title"),
                    "order_type", cls ? 2 : 1, "pay_type", Integer.parseInt(payType), "video_id", cls ? null : v.get("id"),
                    "class_id", cls ? v.get("class_id") : null, "pic", v.get("pic"), "total_amount", money(amount),
                    "discounts_amount", money(reduce), "user_coupon_id", coupon.isEmpty() ? null : coupon,
                    "video_num", cls ? (picked.isEmpty() ? classVideos(db, s(v, "class_id")).size() : picked.size()) : 1,
                    "video_ids", picked.isEmpty() ? null : pick.get("ids")));
            return ok(o("video_order_id", s(order, "id"), "amount", order.get("amount"), "pay_type", payType,
                    "user_integral", (int) d(user, "integral"), "user_egret_coin", (int) d(user, "egret_coin"), "class_name", order.get("name")), "下单成功");
        }, "/video/placeOrder");

        b.on(r -> {
            String id = r.need("参数错误", "order_id", "video_order_id");
            JsonObject order = db.find("orders", "id", id);
            String purse = order != null && i(order, "pay_type") == 2 ? "integral" : "egret_coin";
            b.pay(r, "video", id, purse);
            return ok(o("order_id", Db.norm(id)), "支付成功");
        }, "/video/payOrder");
    }

    static boolean isClass(Req r) {
        return r.get("video_type").equals("2") || (r.get("video_id").isEmpty() && !r.get("class_id").isEmpty());
    }

    static JsonObject video(Db db, String id) {
        JsonObject v = db.find("videos", "id", id);
        return v != null ? v : db.find("class_videos", "id", id);
    }

    static List<JsonObject> classVideos(Db db, String classId) {
        return db.where("class_videos", v -> same(v, "class_id", classId));
    }

    /** Price of a single video, or of a whole class: its videos' prices times the class discount (points in whole numbers). */
    static double price(Db db, JsonObject v, boolean cls, String key) {
        if (!cls) return d(v, key);
        double sum = classVideos(db, s(v, "class_id")).stream().mapToDouble(x -> d(x, key)).sum();
        double total = sum * (s(v, "discount").isEmpty() ? 1 : d(v, "discount"));
        return key.equals("integral") ? Math.round(total) : Math.round(total * 100) / 100.0;
    }

    /** Whether the user has a paid order for that single video or whole class (or, given an episode id, for that episode of the class). */
    static boolean owns(Db db, String uid, boolean cls, String id, String... episode) {
        return uid != null && db.first("orders", o -> same(o, "user_id", uid) && s(o, "kind").equals("video") && i(o, "status") >= 1
                && i(o, "order_type") == (cls ? 2 : 1) && same(o, cls ? "class_id" : "video_id", id) && (s(o, "video_ids").isEmpty()
                || episode.length > 0 && Arrays.asList(s(o, "video_ids").split(",")).contains(episode[0]))) != null;
    }

    private static boolean free(JsonObject v) {
        return v.has("class_id") ? d(v, "price") == 0 && d(v, "integral") == 0 : i(v, "play_type") == 1;
    }

    /** Free, or bought (alone or with its class). */
    static boolean playable(Db db, String uid, JsonObject v) {
        if (free(v)) return true;
        return v.has("class_id") ? owns(db, uid, true, s(v, "class_id"), s(v, "id")) : owns(db, uid, false, s(v, "id"));
    }

    private static Object detail(Backend b, Req r) {
        Db db = b.db;
        JsonObject u = r.userOrNull();
        String uid = u == null ? null : s(u, "id");
        boolean authed = u != null && i(u, "auth_status") == 1;
        boolean cls = isClass(r);
        JsonObject v = cls ? db.find("classes", "class_id", r.get("class_id")) : db.find("videos", "id", r.get("video_id"));
        if (v == null) throw new Backend.Fail("课程不存在");
        List<JsonObject> videos = cls ? classVideos(db, s(v, "class_id")) : List.of(v);
        int freeNum = db.root.get("free_num").getAsInt();
        List<JsonObject> seen = u == null ? List.of() : db.where("watches", w -> same(w, "user_id", uid) && s(w, "kind").equals("free") && s(w, "day").equals(Db.today()));
        int freeUsed = seen.size();
        JsonArray episodes = new JsonArray();
        for (JsonObject x : videos) {
            boolean ok = playable(db, uid, x);
            if (ok && !cls && free(x) && u != null && !authed && seen.stream().noneMatch(w -> same(w, "target_id", s(x, "id")))) {
                // Unauthenticated members see a few free single videos a day.
                if (freeUsed < freeNum) {
                    b.watched(u, "free", s(x, "id"));
                    freeUsed++;
                } else ok = false;
            }
            JsonObject e = Db.copy(x);
            e.addProperty("play_type", free(x) ? 1 : cls ? i(v, "play_type") : i(x, "play_type"));
            e.addProperty("play_status", ok ? 1 : 0);
            episodes.add(e);
        }
        v.addProperty(cls ? "views_num" : "views_sum", i(v, cls ? "views_num" : "views_sum") + 1);
        b.watched(u, cls ? "class" : "video", cls ? s(v, "class_id") : s(v, "id"));
        JsonObject intro = o("title", cls ? v.get("class_name") : v.get("title"), "tag", v.get("tag"),
                "views_sum", cls ? v.get("views_num") : v.get("views_sum"), "create_time", v.get("create_time"), "desc", v.get("desc"),
                "pic", v.get("pic"), "video_id", videos.isEmpty() ? null : videos.get(0).get("id"), "free_num", freeNum,
                "free_video_num", freeUsed, "is_auth", authed ? 1 : 0, "play_type", i(v, "play_type"),
                "price", money(price(db, v, cls, "price")), "integral", money(price(db, v, cls, "integral")),
                "is_collect", b.collected(uid, cls ? "class" : "video", cls ? s(v, "class_id") : s(v, "id")) ? 1 : 0);
        List<JsonObject> recommend = new ArrayList<>();
        if (cls) db.where("classes", c -> !same(c, "class_id", s(v, "class_id"))).forEach(c -> recommend.add(o("id", c.get("class_id"),
                "pic", c.get("pic"), "title", c.get("class_name"), "views_sum", c.get("views_num"))));
        else db.where("videos", c -> !same(c, "id", s(v, "id"))).forEach(c -> recommend.add(o("id", c.get("id"),
                "pic", c.get("pic"), "title", c.get("title"), "views_sum", c.get("views_sum"))));
        return o("introduce", intro, "video", episodes, "recommend", arr(recommend), "free_time", 60);
    }

    /** A series card with its classes, as the course, collection, history and cache lists show it. */
    static JsonObject series(Db db, JsonObject x, List<JsonObject> classes) {
        JsonObject out = Db.copy(x);
        out.add("class", arr(classes.stream().map(c -> o("series_id", c.get("series_id"), "class_id", c.get("class_id"),
                "class_name", c.get("class_name"), "tag", c.get("tag"), "video_num", classVideos(db, s(c, "class_id")).size()))
                .collect(Collectors.toList())));
        return out;
    }

    /** Single videos and series cards for a set of single video ids and class ids (type 1 singles, 2 series). */
    static JsonObject shelf(Db db, String type, List<String> videoIds, List<String> classIds) {
        JsonArray singles = new JsonArray(), series = new JsonArray();
        if (!type.equals("2")) videoIds.forEach(id -> {
            JsonObject v = db.find("videos", "id", id);
            if (v != null) singles.add(o("video_id", v.get("id"), "title", v.get("title"), "pic", v.get("pic"),
                    "views_sum", v.get("views_sum"), "play_type", v.get("play_type")));
        });
        if (!type.equals("1")) db.all("series").forEach(x -> {
            List<JsonObject> mine = db.where("classes", c -> same(c, "series_id", s(x, "series_id")) && classIds.contains(s(c, "class_id")));
            if (!mine.isEmpty()) series.add(series(db, x, mine));
        });
        return o("single_video", singles, "series_video", series);
    }
}
