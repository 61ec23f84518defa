// Part of the stand-in for the app's backend: login, SMS codes, passwords, start-up pictures, sharing, version, upload, contact.
package com.solvovia.backend;

import com.google.gson.JsonObject;

import static com.solvovia.backend.Backend.ok;
import static com.solvovia.backend.Db.o;
import static com.solvovia.backend.Db.s;

final class LoginRoutes {
    private LoginRoutes() {
    }

    static void register(Backend b) {
        Db db = b.db;

        b.on(r -> {
            String mobile = mobile(r);
            String type = r.get("type");
            if (type.contains("forget") && user(db, mobile) == null) throw new Backend.Fail("该手机号未注册");
            b.newCode(mobile);
            return ok(null, "验证码已发送");
        }, "/Login/bindSms");

        b.on(r -> {
            JsonObject u = user(db, mobile(r));
            String pwd = r.need("请输入密码", "password");
            if (u == null) throw new Backend.Fail("该手机号未注册");
            if (s(u, "password").isEmpty()) throw new Backend.Fail("该账号未设置密码，请使用验证码登录");
            if (!s(u, "password").equals(pwd)) throw new Backend.Fail("密码错误");
            return login(b, u);
        }, "/Login/loginPwd");

        b.on(r -> {
            String mobile = mobile(r);
            b.checkCode(mobile, r.need("请输入验证码", "code"), true);
            JsonObject u = user(db, mobile);
            if (u == null) {
                u = db.insert("users", o("mobile", mobile, "password", "", "username", "用户" + mobile.substring(7), "avatar", "",
                        "egret_coin", "0", "integral", "0", "auth_status", 3, "auth_name", "", "job", "", "auth_company", "",
                        "fail_remark", "", "check_auth_id", 0));
            }
            return login(b, u);
        }, "/Login/loginSms");

        b.on(r -> {
            throw new Backend.Fail("一键登录不可用，请使用其他方式登录");
        }, "/Login/oneKey");

        b.on(r -> {
            String mobile = mobile(r);
            if (user(db, mobile) == null) throw new Backend.Fail("该手机号未注册");
            b.checkCode(mobile, r.need("请输入验证码", "code"), false);
            return ok(null, "验证成功");
        }, "/Login/verifyCode");

        b.on(r -> {
            String mobile = mobile(r);
            JsonObject u = user(db, mobile);
            if (u == null) throw new Backend.Fail("该手机号未注册");
            String one = r.need("请输入新密码", "password_one"), two = r.get("password_two");
            if (one.length() < 6 || one.length() > 20) throw new Backend.Fail("密码长度为6-20位");
            if (!one.equals(two)) throw new Backend.Fail("两次输入的密码不一致");
            b.checkCode(mobile, r.need("请输入验证码", "code"), true);
            u.addProperty("password", one);
            return ok(null, "修改成功");
        }, "/Login/setPassword");

        b.on(r -> db.rows("startup"), "/Login/startUp");

        b.on(r -> share(b, r.need("参数错误", "type"), r.need("参数错误", "id", "share_id")), "/Login/shareConfig");

        // Read unwrapped by the settings screen: the version fields are also at the top level.
        b.on(r -> {
            Backend.Reply rep = ok(db.conf("version"), "请求成功");
            db.conf("version").entrySet().forEach(e -> rep.top(e.getKey(), e.getValue()));
            return rep;
        }, "/Pub/version");

        b.on(r -> {
            r.user();
            Req.Upload up = r.files.containsKey("file") ? r.files.get("file") : r.files.values().stream().findFirst().orElse(null);
            if (up == null || up.bytes.length == 0) throw new Backend.Fail("请选择要上传的文件");
            String url = b.store(up);
            return ok(o("path", url), "上传成功").top("path", url);
        }, "/upload/uploadFile");

        b.on(r -> db.conf("contact"), "/User/contact");

        b.on(r -> {
            JsonObject u = r.user();
            String mobile = r.get("mobile");
            if (mobile.isEmpty()) mobile = s(u, "mobile");
            if (!mobile.equals(s(u, "mobile"))) throw new Backend.Fail("手机号与当前账号不符");
            b.checkCode(mobile, r.need("请输入验证码", "code"), true);
            return ok(o("mobile", mobile), "验证成功");
        }, "/User/checkPayCode");
    }

    private static String mobile(Req r) {
        String m = r.need("请输入手机号", "mobile", "phone");
        if (!m.matches("1\\d{10}")) throw new Backend.Fail("手机号格式不正确");
        return m;
    }

    private static JsonObject user(Db db, String mobile) {
        return db.find("users", "mobile", mobile);
    }

    private static Backend.Reply login(Backend b, JsonObject u) {
        String token = b.newToken(u);
        return ok(o("ustoken", token), "登录成功").top("ustoken", token);
    }

    /** Title, picture and link of the item shown when sharing (type: 1 live, 2 goods, 3 association, 4 video, 5 article, 6 document, 7 meeting, 8 series). */
    private static JsonObject share(Backend b, String type, String id) {
        Db db = b.db;
        JsonObject item;
        String title, pic, desc;
        switch (type) {
            case "1": item = db.get("lives", id, "直播不存在"); title = s(item, "title"); pic = s(item, "cover_img"); desc = s(item, "trail_time"); break;
            case "2":
                item = db.find("goods", "id", id);
                if (item == null) item = db.get("integral_goods", id, "商品不存在");
                title = s(item, "goods_name"); pic = s(item, "cover_img"); desc = "好物推荐"; break;
            case "3": item = db.get("associations", id, "协会不存在"); title = s(item, "name"); pic = s(item, "pic"); desc = s(item, "desc"); break;
            case "4":
                item = db.find("videos", "id", id);
                if (item == null) item = db.get("class_videos", id, "视频不存在");
                title = s(item, "title"); pic = s(item, "pic"); desc = s(item, "desc"); break;
            case "5": item = db.get("articles", id, "文章不存在"); title = s(item, "title"); pic = s(item, "pic"); desc = s(item, "author"); break;
            case "6": item = db.get("documents", id, "文档不存在"); title = s(item, "title"); pic = ""; desc = s(item, "author"); break;
            case "7": item = db.get("meetings", id, "会议不存在"); title = s(item, "meeting_name"); pic = s(item, "cover_pic"); desc = s(item, "place"); break;
            case "8":
                item = db.find("series", "series_id", id);
                if (item == null) throw new Backend.Fail("系列课不存在");
                title = s(item, "series_name"); pic = s(item, "cover_img"); desc = s(item, "author"); break;
            default: throw new Backend.Fail("分享类型错误");
        }
        return o("cover_img", pic, "url", b.host() + "/h5/share/" + type + "/" + Db.norm(id), "title", title, "desc", desc);
    }
}
