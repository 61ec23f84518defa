// Part of the stand-in for the app's backend: home feed, search, news, articles, documents, associations and lives.
package com.solvovia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static com.solvovia.backend.Backend.ok;
import static com.solvovia.backend.Db.arr;
import static com.solvovia.backend.Db.has;
import static com.solvovia.backend.Db.i;
import static com.solvovia.backend.Db.o;
import static com.solvovia.backend.Db.s;
import static com.solvovia.backend.Db.same;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;

        b.on(r -> {
            JsonObject u = r.userOrNull();
            String uid = u == null ? null : s(u, "id");
            b.watched(u, "index", "1");
            return o("is_auth", u != null && i(u, "auth_status") == 1 ? 1 : 0, "news_count", unread(db, uid),
                    "showList", db.rows("show_list"), "home_catalog", db.rows("home_catalog"),
                    "top_banner", banners(db, "top"), "center_banner", banners(db, "center"), "bottom_banner", banners(db, "bottom"),
                    "flash_news", db.rows("flash_news"), "nav", db.rows("nav"),
                    "live", arr(db.all("lives").stream().map(l -> live(b, l, uid)).collect(Collectors.toList())),
                    "video", arr(db.all("videos").stream().map(v -> o("id", v.get("id"), "title", v.get("title"), "pic", v.get("pic"),
                            "type", 1, "class_id", 0, "tag", v.get("tag"))).collect(Collectors.toList())),
                    "article", arr(db.where("articles", a -> i(a, "type") == 1)),
                    "goods", arr(db.all("goods").stream().map(ShopRoutes::goodsRow).collect(Collectors.toList())));
        }, "/index/index");

        b.on(r -> {
            JsonObject u = r.userOrNull();
            return o("news_count", unread(db, u == null ? null : s(u, "id")));
        }, "/index/getNewsCount");

        b.on(r -> {
            String uid = r.uid();
            List<JsonObject> mine = db.where("news", n -> same(n, "user_id", uid) || s(n, "user_id").equals("0"));
            mine.sort(Comparator.comparing((JsonObject n) -> s(n, "create_time")).reversed());
            mine.forEach(n -> {
                if (db.first("news_reads", x -> same(x, "user_id", uid) && same(x, "news_id", s(n, "id"))) == null)
                    db.insert("news_reads", o("user_id", uid, "news_id", n.get("id")));
            });
            return arr(mine.stream().map(n -> o("id", n.get("id"), "title", n.get("title"), "content", n.get("content"),
                    "create_time", n.get("create_time"))).collect(Collectors.toList()));
        }, "/User/news");

        b.on(r -> {
            String key = r.get("key", "keyword");
            JsonObject u = r.userOrNull();
            if (u != null && !key.isEmpty()) db.insert("searches", o("user_id", s(u, "id"), "key", key, "create_time", Db.now()));
            return o("goods", hits(db, "goods", "id", "goods_name", key, 2),
                    "article", hits(db, "articles", "id", "title", key, 5),
                    "video_single", hits(db, "videos", "id", "title", key, 4),
                    "video_class", hits(db, "classes", "class_id", "class_name", key, 8),
                    "live", hits(db, "lives", "id", "title", key, 1),
                    "meeting", hits(db, "meetings", "id", "meeting_name", key, 7));
        }, "/index/search");

        b.on(r -> {
            JsonObject u = r.userOrNull();
            Set<String> recent = new LinkedHashSet<>();
            if (u != null) {
                List<JsonObject> mine = db.where("searches", x -> same(x, "user_id", s(u, "id")));
                for (int k = mine.size() - 1; k >= 0 && recent.size() < 10; k--) recent.add(s(mine.get(k), "key"));
            }
            List<JsonObject> hot = new ArrayList<>();
            db.rows("hot_search").forEach(e -> hot.add(o("key", e.getAsString())));
            return o("zj_search", arr(recent.stream().map(k -> o("key", k)).collect(Collectors.toList())), "hot_search", arr(hot));
        }, "/index/searchhot");

        b.on(r -> {
            String uid = r.uid();
            db.where("searches", x -> same(x, "user_id", uid)).forEach(x -> db.remove("searches", x));
            return ok(null, "搜索记录已清空");
        }, "/index/deletesearch");

        // ---- articles ----

        b.on(r -> {
            JsonObject u = r.userOrNull();
            String uid = u == null ? null : s(u, "id");
            JsonObject a = db.get("articles", r.need("参数错误", "article_id", "id"), "文章不存在");
            a.addProperty("views_sum", i(a, "views_sum") + 1);
            b.watched(u, "article", s(a, "id"));
            JsonObject article = Db.copy(a);
            article.addProperty("is_collect", b.collected(uid, "article", s(a, "id")) ? 1 : 0);
            article.addProperty("views", i(a, "views_sum"));
            List<JsonObject> recommend = db.where("articles", x -> i(x, "type") == i(a, "type") && !same(x, "id", s(a, "id")));
            List<JsonObject> comments = comments(db, s(a, "id"));
            return o("article", article, "recommend", arr(recommend), "comments", arr(comments));
        }, "/article/detail");

        b.on(r -> {
            String id = r.need("参数错误", "article_id");
            db.get("articles", id, "文章不存在");
            return b.collect(r, "article", id, r.get("type"));
        }, "/Article/collect");

        b.on(r -> {
            JsonObject u = r.user();
            if (i(u, "auth_status") != 1) throw new Backend.Fail("您当前未认证，认证后才能评论");
            String id = r.need("参数错误", "article_id");
            db.get("articles", id, "文章不存在");
            String content = r.need("请输入评论内容", "content");
            String parent = r.get("parent_id");
            if (!parent.isEmpty() && !parent.equals("0")) {
                JsonObject p = db.get("article_comments", parent, "回复的评论不存在");
                if (!same(p, "article_id", id)) throw new Backend.Fail("回复的评论不存在");
                if (!s(p, "parent_id").equals("0")) parent = s(p, "parent_id");
            } else parent = "0";
            db.insert("article_comments", o("article_id", Db.norm(id), "parent_id", Db.norm(parent), "user_id", s(u, "id"),
                    "content", content, "create_time", Db.now()));
            return ok(null, "评论成功");
        }, "/Article/comment");

        b.on(r -> {
            String id = r.get("article_id", "id");
            List<JsonObject> top = id.isEmpty()
                    ? db.all("articles").stream().flatMap(a -> comments(db, s(a, "id")).stream()).collect(Collectors.toList())
                    : comments(db, id);
            top.forEach(c -> {
                c.add("user_headimg", c.get("user_avatar"));
                c.getAsJsonArray("comment").forEach(x -> x.getAsJsonObject().add("user_headimg", x.getAsJsonObject().get("user_avatar")));
            });
            return o("comment", arr(r.paged(top)));
        }, "/article/commentList");

        b.on(r -> {
            String type = r.get("type"), asso = r.get("association_id");
            return o("article", arr(r.paged(db.where("articles", a -> (type.isEmpty() || same(a, "type", type))
                    && (asso.isEmpty() || same(a, "association_id", asso))))));
        }, "/article/list", "/article/lists");

        b.on(r -> {
            String cate = catalog(db, "article_catalog", r.get("cate_id"));
            return o("article_catalog", marked(db, "article_catalog", cate),
                    "article", arr(r.paged(db.where("articles", a -> i(a, "type") == 3 && same(a, "cate_id", cate)))));
        }, "/article/listsCatalog");

        // ---- documents ----

        b.on(r -> {
            String cate = catalog(db, "document_catalog", r.get("cate_id"));
            return o("document_catalog", marked(db, "document_catalog", cate),
                    "document", arr(r.paged(db.where("documents", d -> same(d, "cate_id", cate)))));
        }, "/document/lists");

        b.on(r -> {
            JsonObject u = r.userOrNull();
            JsonObject d = db.get("documents", r.need("参数错误", "document_id", "id"), "文档不存在");
            d.addProperty("views_sum", i(d, "views_sum") + 1);
            JsonObject doc = Db.copy(d);
            doc.addProperty("views", i(d, "views_sum"));
            doc.addProperty("is_collect", b.collected(u == null ? null : s(u, "id"), "document", s(d, "id")) ? 1 : 0);
            return o("document", doc);
        }, "/document/detail");

        // ---- associations ----

        b.on(r -> o("association", arr(r.paged(db.all("associations")))), "/association/lists");

        b.on(r -> {
            JsonObject u = r.userOrNull();
            JsonObject a = Db.copy(db.get("associations", r.need("参数错误", "association_id", "id"), "协会不存在"));
            a.addProperty("is_collect", b.collected(u == null ? null : s(u, "id"), "association", s(a, "id")) ? 1 : 0);
            return o("association", a);
        }, "/association/detail");

        b.on(r -> {
            String id = r.need("参数错误", "association_id");
            db.get("associations", id, "协会不存在");
            return b.collect(r, "association", id, r.get("type"));
        }, "/association/collect");

        b.on(r -> {
            String id = r.need("参数错误", "association_id");
            return o("member", arr(r.paged(db.where("association_members", m -> same(m, "association_id", id)))));
        }, "/association/memberList");

        // ---- lives ----

        b.on(r -> {
            JsonObject u = r.userOrNull();
            String uid = u == null ? null : s(u, "id");
            String status = r.get("status", "type");
            List<JsonObject> lives = db.where("lives", l -> status.isEmpty() || same(l, "status", status));
            List<JsonObject> booked = db.where("lives", l -> uid != null && booked(db, uid, s(l, "id")));
            return o("live", arr(r.paged(lives).stream().map(l -> live(b, l, uid)).collect(Collectors.toList())),
                    "appoint_live", arr(booked.stream().map(l -> live(b, l, uid)).collect(Collectors.toList())));
        }, "/Live/lists");

        b.on(r -> {
            JsonObject u = r.userOrNull();
            JsonObject l = db.get("lives", r.need("参数错误", "live_id", "id"), "直播不存在");
            if (i(l, "status") == 2) l.addProperty("watch_num", i(l, "watch_num") + 1);
            b.watched(u, "live", s(l, "id"));
            JsonObject live = live(b, l, u == null ? null : s(u, "id"));
            return o("live", live, "live_menu", l.get("live_menu"));
        }, "/Live/detail");

        b.on(r -> {
            String id = r.get("live_id", "id");
            return o("data", arr(r.paged(db.where("lives", l -> !same(l, "id", id))).stream()
                    .map(l -> o("id", l.get("id"), "title", l.get("title"), "cover_img", l.get("cover_img"))).collect(Collectors.toList())));
        }, "/Live/moreLists");

        b.on(r -> {
            JsonObject u = r.user();
            String uid = s(u, "id");
            JsonObject l = db.get("lives", r.need("参数错误", "live_id"), "直播不存在");
            String formId = r.get("form_id"), content = r.get("form_content");
            JsonArray form = null;
            if (!content.isEmpty()) {
                try {
                    form = JsonParser.parseString(content).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new Backend.Fail("表单内容格式错误");
                }
            }
            if (!r.get("type").equals("1")) {
                if (form == null || form.size() == 0) throw new Backend.Fail("请填写表单");
                db.insert("form_submissions", o("user_id", uid, "live_id", l.get("id"), "form_id", Db.norm(formId), "form_content", form, "create_time", Db.now()));
                return ok(null, "提交成功");
            }
            if (i(l, "status") == 3) throw new Backend.Fail("直播已结束，无法预约");
            if (booked(db, uid, s(l, "id"))) throw new Backend.Fail("您已预约过该直播");
            if (i(l, "appoint_form_id") != 0 && (form == null || form.size() == 0)) throw new Backend.Fail("请先填写预约信息");
            db.insert("appointments", o("user_id", uid, "live_id", l.get("id"), "form_id", Db.norm(formId), "form_content", form, "create_time", Db.now()));
            l.addProperty("appointment_num", i(l, "appointment_num") + 1);
            return ok(null, "预约成功");
        }, "/Live/submitForm");

        b.on(r -> {
            String uid = r.uid();
            JsonObject l = db.get("lives", r.need("参数错误", "live_id"), "直播不存在");
            db.insert("live_chats", o("live_id", l.get("id"), "user_id", uid, "content", "分享了直播间", "pic", "", "create_time", Db.now()));
            return ok(null, "分享成功");
        }, "/Live/shareLive");

        b.on(r -> {
            JsonObject u = r.user();
            if (i(u, "auth_status") != 1) throw new Backend.Fail("您当前未认证，认证后才能发言");
            JsonObject l = db.get("lives", r.need("参数错误", "live_id"), "直播不存在");
            String content = r.get("content"), pic = r.get("pic");
            if (content.isEmpty() && pic.isEmpty()) throw new Backend.Fail("请输入内容");
            db.insert("live_chats", o("live_id", l.get("id"), "user_id", s(u, "id"), "content", content, "pic", pic, "create_time", Db.now()));
            return ok(null, "发送成功");
        }, "/Live/sendChat");

        b.on(r -> {
            String id = r.need("参数错误", "live_id", "id");
            return o("chat", arr(r.paged(db.where("live_chats", c -> same(c, "live_id", id))).stream().map(c -> {
                JsonObject who = db.find("users", "id", s(c, "user_id"));
                return o("id", c.get("id"), "avatar", s(who, "avatar"), "user_name", s(who, "username"), "content", s(c, "content"),
                        "pic", s(c, "pic"), "create_time", c.get("create_time"));
            }).collect(Collectors.toList())));
        }, "/Live/chatList");

        b.on(r -> {
            JsonObject l = db.get("lives", r.need("参数错误", "live_id", "id"), "直播不存在");
            List<JsonObject> goods = new ArrayList<>();
            l.getAsJsonArray("goods_ids").forEach(g -> goods.add(ShopRoutes.goodsRow(db.find("goods", "id", g.getAsString()))));
            return o("data", arr(r.paged(goods)));
        }, "/Live/goodsLists");

        b.on(r -> {
            String id = r.need("参数错误", "live_id", "id");
            return arr(r.paged(db.where("live_forms", f -> same(f, "live_id", id))));
        }, "/Live/formsLists");

        b.on(r -> db.get("live_forms", r.need("参数错误", "form_id", "id"), "表单不存在"), "/Live/formDetail");
    }

    static boolean booked(Db db, String uid, String liveId) {
        return db.first("appointments", x -> same(x, "user_id", uid) && same(x, "live_id", liveId)) != null;
    }

    /** A live row with the user's booking flag; the form id under both spellings the screens may read. */
    static JsonObject live(Backend b, JsonObject l, String uid) {
        JsonObject out = Db.copy(l);
        out.addProperty("is_appoint", uid != null && booked(b.db, uid, s(l, "id")) ? 1 : 0);
        out.add("appointFormId", l.get("appoint_form_id"));
        return out;
    }

    private static int unread(Db db, String uid) {
        if (uid == null) return 0;
        return (int) db.all("news").stream().filter(n -> (same(n, "user_id", uid) || s(n, "user_id").equals("0"))
                && db.first("news_reads", x -> same(x, "user_id", uid) && same(x, "news_id", s(n, "id"))) == null).count();
    }

    private static JsonArray banners(Db db, String place) {
        return arr(db.where("banners", x -> s(x, "place").equals(place)));
    }

    private static JsonArray hits(Db db, String name, String idKey, String titleKey, String key, int type) {
        if (key.isEmpty()) return new JsonArray();
        return arr(db.where(name, x -> has(s(x, titleKey), key)).stream()
                .map(x -> o("id", x.get(idKey), "title", x.get(titleKey), "type", type)).collect(Collectors.toList()));
    }

    /** The requested catalog id, or the first one when none is given. */
    private static String catalog(Db db, String name, String cate) {
        if (!cate.isEmpty() && !cate.equals("0")) return Db.norm(cate);
        List<JsonObject> all = db.all(name);
        return all.isEmpty() ? "" : s(all.get(0), "id");
    }

    private static JsonArray marked(Db db, String name, String cate) {
        return arr(db.all(name).stream().map(c -> o("id", c.get("id"), "name", c.get("name"), "status", same(c, "id", cate) ? 1 : 0))
                .collect(Collectors.toList()));
    }

    /** Top-level comments of an article, each with its replies under "comment". */
    private static List<JsonObject> comments(Db db, String articleId) {
        List<JsonObject> rows = db.where("article_comments", c -> same(c, "article_id", articleId));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : rows) {
            if (!s(c, "parent_id").equals("0")) continue;
            JsonObject t = comment(db, c);
            t.add("comment", arr(rows.stream().filter(x -> same(x, "parent_id", s(c, "id"))).map(x -> comment(db, x)).collect(Collectors.toList())));
            top.add(t);
        }
        top.sort(Comparator.comparing((JsonObject c) -> s(c, "create_time")).reversed());
        return top;
    }

    private static JsonObject comment(Db db, JsonObject c) {
        JsonObject who = db.find("users", "id", s(c, "user_id"));
        return o("id", c.get("id"), "article_id", c.get("article_id"), "parent_id", c.get("parent_id"), "user_avatar", s(who, "avatar"),
                "user_name", s(who, "username"), "content", c.get("content"), "create_time", c.get("create_time"));
    }
}
