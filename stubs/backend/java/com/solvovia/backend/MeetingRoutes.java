// Part of the stand-in for the app's backend: meetings, their files, hotel bookings, applications and their payment.
package com.solvovia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

import static com.solvovia.backend.Backend.ok;
import static com.solvovia.backend.Db.arr;
import static com.solvovia.backend.Db.d;
import static com.solvovia.backend.Db.i;
import static com.solvovia.backend.Db.money;
import static com.solvovia.backend.Db.o;
import static com.solvovia.backend.Db.s;
import static com.solvovia.backend.Db.same;

final class MeetingRoutes {
    private MeetingRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;

        b.on(r -> {
            int status = r.get("type", "status").equals("2") ? 2 : 1;
            return o("banner", arr(db.where("banners", x -> s(x, "place").equals("meeting"))),
                    "meeting", arr(r.paged(db.where("meetings", m -> i(m, "status") == status))));
        }, "/Meeting/index");

        b.on(r -> {
            String uid = r.uid();
            return o("meeting", arr(r.paged(db.where("meetings", m -> i(m, "status") == 1 && applied(db, uid, s(m, "id"))))));
        }, "/Meeting/applied");

        b.on(r -> {
            JsonObject m = db.get("meetings", r.need("参数错误", "meeting_id", "id"), "会议不存在");
            JsonObject nav = new JsonObject();
            for (String k : new String[]{"welcome", "information", "schedule", "organize", "picture", "notice"})
                nav.addProperty(k + "_link", b.host() + "/h5/meeting/" + s(m, "id") + "/" + k);
            return o("meeting", m, "navigation", nav);
        }, "/Meeting/detail");

        b.on(r -> {
            String id = r.need("参数错误", "meeting_id", "id");
            return arr(r.paged(db.where("meeting_files", f -> same(f, "meeting_id", id))));
        }, "/Meeting/files");

        b.on(r -> {
            String id = r.need("参数错误", "meeting_id", "id");
            JsonObject h = db.first("hotels", x -> same(x, "meeting_id", id));
            if (h == null) throw new Backend.Fail("该会议暂无合作酒店");
            return o("hotel", h, "rooms", arr(db.where("rooms", x -> same(x, "hotel_id", s(h, "id")))));
        }, "/Meeting/hotel");

        b.on(r -> {
            JsonObject user = r.user();
            JsonObject room = db.get("rooms", r.need("请选择房型", "room_id", "id"), "房型不存在");
            JsonObject hotel = db.find("hotels", "id", s(room, "hotel_id"));
            JsonObject meeting = db.find("meetings", "id", s(hotel, "meeting_id"));
            if (i(meeting, "status") == 2) throw new Backend.Fail("会议已结束，无法预订");
            String name = r.need("请输入入住人姓名", "username", "name");
            String mobile = r.need("请输入手机号", "user_mobile", "mobile");
            if (!mobile.matches("1\\d{10}")) throw new Backend.Fail("手机号格式不正确");
            String begin = r.need("请选择入住日期", "appoint_time_begin", "start_time"), end = r.need("请选择离店日期", "appoint_time_end", "end_time");
            long nights;
            try {
                nights = ChronoUnit.DAYS.between(LocalDate.parse(begin), LocalDate.parse(end));
            } catch (DateTimeParseException e) {
                throw new Backend.Fail("日期格式错误");
            }
            if (nights < 1) throw new Backend.Fail("离店日期须晚于入住日期");
            int number = r.num(1, "number", "room_number"), people = r.num(1, "people_number", "count");
            if (number < 1) throw new Backend.Fail("至少预订1间");
            if (number > i(room, "counts")) throw new Backend.Fail("房间数量不足，仅剩" + i(room, "counts") + "间");
            double amount = d(room, "amount") * nights * number;
            JsonObject order = b.order(user, "hotel", amount, o("name", hotel.get("hotel_name"), "hotel_id", hotel.get("id"),
                    "room_id", room.get("id"), "hotel_name", hotel.get("hotel_name"), "room_name", room.get("room_name"),
                    "one_amount", room.get("amount"), "number", number, "people_number", people, "username", name, "user_mobile", mobile,
                    "appoint_time_begin", begin, "appoint_time_end", end, "nights", nights, "total_amount", money(amount)));
            return ok(o("order_id", s(order, "id"), "amount", order.get("amount")), "预订成功");
        }, "/Meeting/hotelAppoint");

        b.on(r -> {
            JsonObject u = r.user();
            String id = r.need("参数错误", "meeting_id", "id");
            db.get("meetings", id, "会议不存在");
            return o("activity", arr(db.where("meeting_activities", a -> same(a, "meeting_id", id))),
                    "userinfo", o("userName", s(u, "username"), "mobile", s(u, "mobile"), "email", "", "company_name", s(u, "auth_company"),
                            "position", s(u, "job")));
        }, "/Meeting/activity");

        b.on(r -> {
            JsonObject user = r.user();
            JsonObject act = db.get("meeting_activities", r.need("请选择参会套餐", "activity_id", "meeting_activity_id", "id"), "参会套餐不存在");
            JsonObject meeting = db.find("meetings", "id", s(act, "meeting_id"));
            if (i(meeting, "status") == 2) throw new Backend.Fail("会议已结束，无法报名");
            JsonArray people;
            try {
                people = JsonParser.parseString(r.need("请填写参会人信息", "user_data", "userData", "user_info", "data")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Backend.Fail("参会人信息格式错误");
            }
            if (people.size() == 0) throw new Backend.Fail("请填写参会人信息");
            JsonArray list = new JsonArray();
            for (JsonElement e : people) {
                JsonObject p = e.getAsJsonObject();
                String name = s(p, "userName").isEmpty() ? s(p, "user_name") : s(p, "userName");
                if (name.isEmpty() || s(p, "mobile").isEmpty()) throw new Backend.Fail("请完善参会人姓名和手机号");
                list.add(o("user_name", name, "mobile", s(p, "mobile"), "position", s(p, "position"),
                        "company_name", s(p, "company_name"), "email", s(p, "email")));
            }
            double amount = d(act, "amount") * list.size();
            JsonObject order = b.order(user, "meeting", amount, o("name", meeting.get("meeting_name"), "meeting_id", meeting.get("id"),
                    "meeting_name", meeting.get("meeting_name"), "activity_id", act.get("id"), "activity_name", act.get("activity_name"),
                    "number", list.size(), "userData", list, "cover_pic", meeting.get("cover_pic"), "start_time", meeting.get("start_time"),
                    "place", meeting.get("place"), "total_amount", money(amount)));
            return ok(o("order_id", s(order, "id"), "amount", order.get("amount")), "报名成功");
        }, "/Meeting/meetingApply");

        b.on(r -> {
            String uid = r.uid();
            String id = r.need("参数错误", "order_id");
            JsonObject order = db.find("orders", "id", id);
            if (order == null || !same(order, "user_id", uid)) throw new Backend.Fail("订单不存在");
            String kind = s(order, "kind");
            if (!kind.equals("hotel") && !kind.equals("meeting")) throw new Backend.Fail("订单不存在");
            JsonObject room = kind.equals("hotel") ? db.find("rooms", "id", s(order, "room_id")) : null;
            if (room != null && i(order, "status") == 0 && i(room, "counts") < i(order, "number")) throw new Backend.Fail("房间已被订完");
            b.pay(r, kind, id, "egret_coin");
            if (room != null) room.addProperty("counts", i(room, "counts") - i(order, "number"));
            return ok(o("order_id", s(order, "id")), "支付成功");
        }, "/Meeting/payOrder");

        b.on(r -> {
            String uid = r.uid();
            JsonObject order = db.find("orders", "id", r.need("参数错误", "param", "meeting_apply_id", "order_id", "id"));
            if (order == null || !same(order, "user_id", uid) || !s(order, "kind").equals("meeting")) throw new Backend.Fail("报名记录不存在");
            return o("data", o("meeting_name", order.get("meeting_name"), "activity_name", order.get("activity_name"),
                    "amount", order.get("amount"), "start_time", order.get("start_time"), "place", order.get("place"),
                    "status", order.get("status"), "userData", order.get("userData")));
        }, "/Meeting/applyDetail");
    }

    /** Whether the user has a paid application for the meeting. */
    static boolean applied(Db db, String uid, String meetingId) {
        return db.first("orders", o -> same(o, "user_id", uid) && s(o, "kind").equals("meeting") && i(o, "status") >= 1
                && same(o, "meeting_id", meetingId)) != null;
    }
}
