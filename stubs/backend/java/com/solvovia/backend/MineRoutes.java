// Part of the stand-in for the app's backend: the member's profile, balance, sign-in and tasks, lists, orders, addresses, feedback, authentication.
package com.solvovia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static com.solvovia.backend.Backend.ok;
import static com.solvovia.backend.Db.arr;
import static com.solvovia.backend.Db.i;
import static com.solvovia.backend.Db.o;
import static com.solvovia.backend.Db.s;
import static com.solvovia.backend.Db.same;

final class MineRoutes {
    private MineRoutes() {
    }

    private static final String[] ORDER_KINDS = {"video", "goods", "integral", "meeting", "hotel"};

    static void register(Backend b) {
        Db db = b.db;

        b.on(r -> {
            JsonObject u = Db.copy(r.user());
            String uid = s(u, "id");
            u.remove("password");
            u.addProperty("is_sign", signed(db, uid, LocalDate.now()) ? 1 : 0);
            u.addProperty("collect_count", db.where("collects", c -> same(c, "user_id", uid)).size());
            return u;
        }, "/User/index");

        b.on(r -> {
            JsonObject u = r.user();
            String name = r.need("请输入昵称", "username");
            if (name.length() > 20) throw new Backend.Fail("昵称不能超过20个字");
            if (i(u, "auth_status") == 1 && !name.equals(s(u, "username"))) throw new Backend.Fail("认证后不可修改昵称!");
            u.addProperty("username", name);
            if (!r.get("avatar").isEmpty()) u.addProperty("avatar", r.get("avatar"));
            return ok(null, "修改成功");
        }, "/User/editUserData");

        b.on(r -> {
            String uid = r.uid();
            String amount = r.need("请选择充值金额", "egret_coin");
            if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) throw new Backend.Fail("充值金额不正确");
            String payType = r.get("pay_type");
            if (!payType.equals("1") && !payType.equals("2")) throw new Backend.Fail("请选择支付方式");
            JsonObject rec = db.insert("recharges", o("user_id", uid, "egret_coin", amount, "pay_type", payType, "status", 0,
                    "out_trade_no", "RC" + System.currentTimeMillis() + db.newId(), "create_time", Db.now()));
            // The "ali" value is a plain query string holding only the order number, amount and
            // subject built here, with no app id or signature, whereas an order string for
            // Alipay's app payment carries both and is signed.
            return ok(o("ali", "out_trade_no=" + s(rec, "out_trade_no") + "&total_amount=" + amount + "&subject=白鹭币充值"), "下单成功");
        }, "/User/egretCoin");

        b.on(r -> records(db, "coin_records", r.uid()), "/user/egretCoinList");
        b.on(r -> o("user_integral", records(db, "integral_records", r.uid())), "/IntegralTask/integralRecord");
        b.on(r -> db.rows("manual"), "/User/manual");

        // ---- addresses ----

        b.on(r -> {
            String uid = r.uid();
            List<JsonObject> mine = db.where("addresses", a -> same(a, "user_id", uid));
            mine.sort((x, y) -> i(y, "is_default") - i(x, "is_default"));
            return arr(r.paged(mine));
        }, "/settings/addressList");

        b.on(r -> {
            String uid = r.uid();
            JsonObject a = address(r, o("user_id", uid));
            boolean first = db.where("addresses", x -> same(x, "user_id", uid)).isEmpty();
            if (first) a.addProperty("is_default", 1);
            if (i(a, "is_default") == 1) clearDefault(db, uid);
            db.insert("addresses", a);
            return ok(o("id", a.get("id")), "添加成功");
        }, "/settings/addAddressList", "/settings/addAddress");

        b.on(r -> {
            String uid = r.uid();
            JsonObject a = mine(db, uid, r.need("参数错误", "id"));
            JsonObject changed = address(r, Db.copy(a));
            if (i(changed, "is_default") == 1) clearDefault(db, uid);
            changed.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
            return ok(null, "修改成功");
        }, "/settings/editAddressList", "/settings/editAddress");

        b.on(r -> {
            String uid = r.uid();
            JsonObject a = mine(db, uid, r.need("参数错误", "id"));
            db.remove("addresses", a);
            if (i(a, "is_default") == 1) {
                List<JsonObject> rest = db.where("addresses", x -> same(x, "user_id", uid));
                if (!rest.isEmpty()) rest.get(0).addProperty("is_default", 1);
            }
            return ok(null, "删除成功");
        }, "/settings/delAddress");

        b.on(r -> {
            String uid = r.uid();
            JsonObject a = mine(db, uid, r.need("参数错误", "id"));
            clearDefault(db, uid);
            a.addProperty("is_default", 1);
            return ok(null, "设置成功");
        }, "/settings/setDefaultAddress");

        // ---- feedback ----

        b.on(r -> db.rows("problem_types"), "/settings/problemType");

        b.on(r -> {
            String uid = r.uid();
            db.get("problem_types", r.need("请选择问题类型", "problem_type_id"), "问题类型不存在");
            String mobile = r.need("请输入联系方式", "mobile");
            JsonElement images;
            try {
                images = r.get("images").isEmpty() ? new JsonArray() : JsonParser.parseString(r.get("images"));
            } catch (RuntimeException e) {
                throw new Backend.Fail("图片格式错误");
            }
            db.insert("feedback", o("user_id", uid, "type", r.get("type"), "problem_type_id", Db.norm(r.get("problem_type_id")),
                    "mobile", mobile, "desc", r.get("desc"), "images", images, "create_time", Db.now()));
            return ok(null, "反馈问题已提交");
        }, "/settings/addProblem");

        // ---- sign-in and tasks ----

        b.on(r -> {
            JsonObject u = r.user();
            String uid = s(u, "id");
            LocalDate today = LocalDate.now();
            if (signed(db, uid, today)) throw new Backend.Fail("今日已签到过了!");
            int reward = i(db.rows("integral_register").get(today.getDayOfWeek().getValue() - 1).getAsJsonObject(), "integral");
            db.insert("signs", o("user_id", uid, "day", today.toString()));
            b.credit(u, "integral", reward, "每日签到");
            return ok(o("integral", reward), "签到成功，获得" + reward + "积分");
        }, "/IntegralTask/signIn");

        b.on(r -> {
            JsonObject u = r.user();
            String uid = s(u, "id");
            LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
            JsonArray week = new JsonArray();
            for (int k = 0; k < 7; k++) {
                LocalDate day = monday.plusDays(k);
                JsonObject reg = Db.copy(db.rows("integral_register").get(k).getAsJsonObject());
                reg.addProperty("status", signed(db, uid, day) ? 1 : day.isBefore(today) ? 2 : 0);
                week.add(reg);
            }
            int run = 0;
            for (LocalDate day = signed(db, uid, today) ? today : today.minusDays(1); signed(db, uid, day); day = day.minusDays(1)) run++;
            return o("is_sign_today", signed(db, uid, today) ? 1 : 0, "user_signIn_num", run, "user_Integral", s(u, "integral"),
                    "integral_register", week,
                    "integral_task", arr(db.all("integral_tasks").stream().map(t -> {
                        JsonObject x = Db.copy(t);
                        x.addProperty("status", task(db, uid, t));
                        return x;
                    }).collect(Collectors.toList())),
                    "integral_goods", arr(db.all("integral_goods").stream().map(ShopRoutes::goodsRow).collect(Collectors.toList())));
        }, "/IntegralTask/info", "/IntegralTask/index");

        b.on(r -> {
            JsonObject u = r.user();
            String uid = s(u, "id");
            JsonObject t = db.get("integral_tasks", r.need("参数错误", "task_id"), "任务不存在");
            int status = task(db, uid, t);
            if (status == 1) throw new Backend.Fail("今日奖励已领取");
            if (status == 0) throw new Backend.Fail("任务未完成");
            db.insert("task_receipts", o("user_id", uid, "task_id", t.get("id"), "day", Db.today()));
            b.credit(u, "integral", i(t, "integral"), "完成任务：" + s(t, "name"));
            return ok(null, "领取成功，获得" + i(t, "integral") + "积分");
        }, "/IntegralTask/receive");

        // ---- collections, history, bought and cached courses ----

        b.on(r -> {
            String uid = r.uid(), type = r.get("type");
            return lists(db, type, r, ids(db, "collects", uid, "video"), ids(db, "collects", uid, "class"),
                    ids(db, "collects", uid, "article"), ids(db, "collects", uid, "association"));
        }, "/user/collectLists");

        b.on(r -> {
            String uid = r.uid(), type = r.get("type");
            JsonObject out = lists(db, type, r, ids(db, "watches", uid, "video"), ids(db, "watches", uid, "class"),
                    ids(db, "watches", uid, "article"), List.of());
            out.remove("association");
            return out;
        }, "/user/watchLists");

        b.on(r -> {
            String uid = r.uid();
            List<JsonObject> paid = db.where("orders", x -> same(x, "user_id", uid) && s(x, "kind").equals("video") && i(x, "status") >= 1);
            return CourseRoutes.shelf(db, r.get("type"), pageIds(r, paid.stream().filter(x -> i(x, "order_type") == 1).map(x -> s(x, "video_id"))),
                    pageIds(r, paid.stream().filter(x -> i(x, "order_type") == 2).map(x -> s(x, "class_id"))));
        }, "/user/videoOrderLists");

        b.on(r -> {
            String uid = r.uid();
            List<JsonObject> mine = db.where("caches", x -> same(x, "user_id", uid));
            return CourseRoutes.shelf(db, r.get("type"),
                    pageIds(r, mine.stream().filter(x -> db.find("videos", "id", s(x, "video_id")) != null).map(x -> s(x, "video_id"))),
                    pageIds(r, mine.stream().map(x -> !s(x, "class_id").isEmpty() ? s(x, "class_id")
                            : s(db.find("class_videos", "id", s(x, "video_id")), "class_id")).filter(x -> !x.isEmpty())));
        }, "/user/videoCacheLists");

        // ---- orders ----

        b.on(r -> {
            String uid = r.uid();
            int type = r.num(1, "type");
            if (type < 1 || type > 5) throw new Backend.Fail("订单类型错误");
            JsonObject out = new JsonObject();
            for (int k = 0; k < 5; k++) {
                String kind = ORDER_KINDS[k];
                List<JsonObject> mine = k + 1 != type ? List.of() : db.where("orders", x -> same(x, "user_id", uid) && s(x, "kind").equals(kind));
                List<JsonObject> rows = new ArrayList<>(mine);
                Collections.reverse(rows);
                out.add(kind, arr(r.paged(rows).stream().map(x -> order(db, x, false)).collect(Collectors.toList())));
            }
            return out;
        }, "/user/orderLists");

        b.on(r -> {
            String uid = r.uid();
            int type = r.num(0, "type");
            JsonObject x = db.find("orders", "id", r.need("参数错误", "order_id", "id"));
            if (type < 1 || type > 5 || x == null || !same(x, "user_id", uid) || !s(x, "kind").equals(ORDER_KINDS[type - 1]))
                throw new Backend.Fail("订单不存在");
            return o(ORDER_KINDS[type - 1], order(db, x, true));
        }, "/user/ordeDetail", "/user/orderDetail");

        b.on(r -> {
            String uid = r.uid();
            boolean ended = r.get("type").equals("2");
            List<JsonObject> rows = db.where("orders", x -> same(x, "user_id", uid) && s(x, "kind").equals("meeting") && i(x, "status") >= 1
                    && (i(db.find("meetings", "id", s(x, "meeting_id")), "status") == 2) == ended);
            return o("meeting", arr(r.paged(rows).stream().map(x -> order(db, x, false)).collect(Collectors.toList())));
        }, "/user/meetingLists");

        b.on(r -> {
            String uid = r.uid();
            boolean ended = r.get("type").equals("2");
            List<JsonObject> lives = db.where("lives", l -> HomeRoutes.booked(db, uid, s(l, "id")) && (i(l, "status") == 3) == ended);
            return o("live", arr(r.paged(lives).stream().map(l -> HomeRoutes.live(b, l, uid)).collect(Collectors.toList())));
        }, "/user/userLiveLists");

        b.on(r -> {
            String uid = r.uid();
            List<JsonObject> rows = db.where("orders", x -> same(x, "user_id", uid) && s(x, "kind").equals("hotel") && i(x, "status") >= 1);
            return o("hotel", arr(r.paged(rows).stream().map(x -> order(db, x, false)).collect(Collectors.toList())));
        }, "/user/HotelLists");

        // ---- authentication ----

        b.on(r -> Backend.bare(db.rows("auth_types")), "/user/authList");

        b.on(r -> {
            String id = r.need("参数错误", "auth_id", "id");
            db.get("auth_types", id, "认证类型不存在");
            return arr(db.where("auth_pics", p -> same(p, "auth_id", id)));
        }, "/user/authPic");

        b.on(r -> db.get("auth_pics", r.need("参数错误", "id"), "证件类型不存在"), "/user/authUpload");

        b.on(r -> {
            JsonObject u = r.user();
            JsonObject type = db.get("auth_types", r.need("请选择认证类型", "auth_id"), "认证类型不存在");
            JsonArray form;
            try {
                form = JsonParser.parseString(r.need("请填写认证信息", "form_content")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Backend.Fail("认证信息格式错误");
            }
            for (JsonElement e : form) {
                if (s(e.getAsJsonObject(), "v").isEmpty()) throw new Backend.Fail("请填写" + s(e.getAsJsonObject(), "name"));
            }
            String pic = r.need("请上传证件照片", "pic");
            JsonObject apply = db.insert("auth_applies", o("user_id", s(u, "id"), "auth_id", type.get("id"), "form_content", form,
                    "pic", pic, "type", Db.norm(r.get("type")), "status", 0, "create_time", Db.now()));
            u.addProperty("auth_status", 0);
            u.add("auth_name", type.get("name"));
            u.addProperty("fail_remark", "");
            u.add("check_auth_id", apply.get("id"));
            return ok(null, "提交成功，请等待审核");
        }, "/user/authApply");

        b.on(r -> {
            String uid = r.uid();
            JsonObject a = db.get("auth_applies", r.need("参数错误", "check_auth_id", "id"), "认证信息不存在");
            if (!same(a, "user_id", uid)) throw new Backend.Fail("认证信息不存在");
            return o("form_content", a.get("form_content"), "auth_id", a.get("auth_id"));
        }, "/user/editAuthInfo");

        b.on(r -> o("selectCity", arr(db.all("cities").stream().map(c -> {
            JsonObject x = Db.copy(c);
            x.addProperty("is_select", false);
            x.getAsJsonArray("city").forEach(d -> d.getAsJsonObject().addProperty("is_select", false));
            return x;
        }).collect(Collectors.toList()))), "/user/selectCity");

        b.on(r -> {
            String district = r.get("district", "city", "area"), word = r.get("keyword", "key", "hospital", "name", "search");
            return o("hospital", arr(db.where("hospitals", h -> (district.isEmpty() || s(h, "district").equals(district))
                    && Db.has(s(h, "hospital"), word)).stream().map(h -> {
                JsonObject x = Db.copy(h);
                x.addProperty("is_select", false);
                return x;
            }).collect(Collectors.toList())));
        }, "/user/hospital");
    }

    private static JsonArray records(Db db, String name, String uid) {
        List<JsonObject> rows = db.where(name, x -> same(x, "user_id", uid));
        Collections.reverse(rows);
        return arr(rows);
    }

    private static JsonObject mine(Db db, String uid, String id) {
        JsonObject a = db.find("addresses", "id", id);
        if (a == null || !same(a, "user_id", uid)) throw new Backend.Fail("地址不存在");
        return a;
    }

    private static void clearDefault(Db db, String uid) {
        db.where("addresses", x -> same(x, "user_id", uid)).forEach(x -> x.addProperty("is_default", 0));
    }

    /** The address fields of an add/edit request, checked, written into a. */
    private static JsonObject address(Req r, JsonObject a) {
        a.addProperty("consignee", r.need("请输入收货人", "consignee"));
        a.addProperty("gender", r.get("gender").equals("2") ? 2 : 1);
        String phone = r.need("请输入手机号", "phone");
        if (!phone.matches("1\\d{10}")) throw new Backend.Fail("手机号格式不正确");
        a.addProperty("phone", phone);
        a.addProperty("province", r.need("请选择所在地区", "province"));
        a.addProperty("city", r.get("city"));
        a.addProperty("district", r.get("district"));
        a.addProperty("address", r.need("请输入详细地址", "address"));
        a.addProperty("is_default", r.get("is_default").equals("1") ? 1 : 0);
        return a;
    }

    private static boolean signed(Db db, String uid, LocalDate day) {
        return db.first("signs", x -> same(x, "user_id", uid) && s(x, "day").equals(day.toString())) != null;
    }

    /** 0 to do, 2 done today and not yet claimed, 1 claimed today. */
    private static int task(Db db, String uid, JsonObject t) {
        if (db.first("task_receipts", x -> same(x, "user_id", uid) && same(x, "task_id", s(t, "id")) && s(x, "day").equals(Db.today())) != null) return 1;
        String kind = s(t, "kind");
        return db.first("watches", w -> same(w, "user_id", uid) && s(w, "day").equals(Db.today())
                && (s(w, "kind").equals(kind) || (kind.equals("video") && s(w, "kind").equals("class")))) != null ? 2 : 0;
    }

    /** Target ids of the user's collects or watches of a kind, newest first. */
    private static List<String> ids(Db db, String name, String uid, String kind) {
        List<String> out = db.where(name, x -> same(x, "user_id", uid) && s(x, "kind").equals(kind)).stream()
                .map(x -> s(x, "target_id")).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    private static List<String> pageIds(Req r, java.util.stream.Stream<String> ids) {
        return r.paged(ids.distinct().collect(Collectors.toList()));
    }

    /** Collection / history lists: type 1 single videos, 2 series, 3 articles, 4 associations; every key present. */
    private static JsonObject lists(Db db, String type, Req r, List<String> videos, List<String> classes, List<String> articles, List<String> assos) {
        JsonObject out = CourseRoutes.shelf(db, type.equals("1") ? "1" : type.equals("2") ? "2" : "0",
                type.equals("1") ? r.paged(videos) : List.of(), type.equals("2") ? r.paged(classes) : List.of());
        out.add("article", arr(type.equals("3") ? r.paged(articles).stream().map(id -> db.find("articles", "id", id)).filter(a -> a != null)
                .map(a -> o("article_id", a.get("id"), "pic", a.get("pic"), "title", a.get("title"), "tag", a.get("tag"),
                        "views_sum", a.get("views_sum"))).collect(Collectors.toList()) : List.of()));
        out.add("association", arr(type.equals("4") ? r.paged(assos).stream().map(id -> db.find("associations", "id", id)).filter(a -> a != null)
                .map(a -> o("association_id", a.get("id"), "pic", a.get("pic"), "name", a.get("name"))).collect(Collectors.toList()) : List.of()));
        return out;
    }

    /** An order row as the order lists (detail=false) or order detail screens read it. */
    private static JsonObject order(Db db, JsonObject x, boolean detail) {
        JsonObject out = Db.copy(x);
        String kind = s(x, "kind");
        out.add("actual_amount", x.get("amount"));
        switch (kind) {
            case "video": {
                out.add("video_order_id", x.get("id"));
                JsonObject u = db.find("users", "id", s(x, "user_id"));
                out.addProperty("username", s(u, "username"));
                out.addProperty("mobile", s(u, "mobile"));
                break;
            }
            case "goods":
            case "integral":
                out.add("goods_name", x.get("name"));
                if (kind.equals("integral")) out.add("integral", x.get("price"));
                break;
            case "meeting":
                out.add("meeting_apply_id", x.get("id"));
                break;
            default: {
                out.add("hotel_appoint_id", x.get("id"));
                JsonObject h = db.find("hotels", "id", s(x, "hotel_id")), room = db.find("rooms", "id", s(x, "room_id"));
                for (String k : new String[]{"tag", "detail", "address", "notice"}) out.add(k, h.get(k));
                out.add("pic", detail ? h.get("pic") : h.getAsJsonArray("pic").get(0));
                out.add("pic_cover", room.get("pic_cover"));
                out.add("describe", room.get("describe"));
            }
        }
        return out;
    }
}
