// Part of the stand-in for the app's backend: the goods shop (coin) and points shop, their orders, and coupons.
package com.solvovia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.solvovia.backend.Backend.ok;
import static com.solvovia.backend.Db.arr;
import static com.solvovia.backend.Db.d;
import static com.solvovia.backend.Db.has;
import static com.solvovia.backend.Db.i;
import static com.solvovia.backend.Db.money;
import static com.solvovia.backend.Db.o;
import static com.solvovia.backend.Db.s;
import static com.solvovia.backend.Db.same;

/**
 * Serves the goods shop (paid in coin) and the points shop from the Db tables, with each route of
 * a shop built once per Shop record, which names that shop's table, price field, purse, order
 * kind, route prefix and sales-count field. Both checkout routes price a request through quote():
 * it finds the size by id across all of that shop's items, multiplies the size price by the
 * number, adds the item's express and takes off b.couponReduce's amount. It uses the given
 * address, or else the default one, or else the first. Placing an order stores a row of that kind
 * through b.order; paying through b.pay adds the number to the item's count; confirming moves an
 * order from status 2 to 3. The coupon routes list every coupon with the user's claim, list the
 * user's claims by status and add a claim. status() turns an unused claim into 2 once the coupon's
 * end_time sorts before today.
 */
final class ShopRoutes {
    private ShopRoutes() {
    }

    /** One of the two shops: goods paid in coin, or points goods paid in points. */
    private static final class Shop {
        final String items, price, purse, kind, prefix, count, lists;

        Shop(String items, String price, String purse, String kind, String prefix, String count, String lists) {
            this.items = items;
            this.price = price;
            this.purse = purse;
            this.kind = kind;
            this.prefix = prefix;
            this.count = count;
            this.lists = lists;
        }
    }

    private static final Shop GOODS = new Shop("goods", "price", "egret_coin", "goods", "/goods", "sales", "/goods/lists");
    private static final Shop POINTS = new Shop("integral_goods", "integral", "integral", "integral", "/integral", "sale_num", "/integral/index");

    static void register(Backend b) {
        for (Shop shop : new Shop[]{GOODS, POINTS}) shop(b, shop);
        Db db = b.db;

        b.on(r -> {
            String uid = r.uid();
            return o("coupons", arr(db.all("coupons").stream().map(c -> {
                JsonObject uc = db.first("user_coupons", x -> same(x, "user_id", uid) && same(x, "coupon_id", s(c, "id")));
                JsonObject out = Db.copy(c);
                out.addProperty("is_user_coupon", uc == null ? 0 : 1);
                out.add("user_coupon_id", uc == null ? new JsonObject() : o("id", uc.get("id"), "status", status(uc, c)));
                return out;
            }).collect(Collectors.toList())));
        }, "/User/coupons");

        b.on(r -> {
            String uid = r.uid();
            String want = r.get("param", "status", "type");
            return o("coupons", arr(db.where("user_coupons", x -> same(x, "user_id", uid)).stream().map(uc -> {
                JsonObject c = db.find("coupons", "id", s(uc, "coupon_id"));
                JsonObject out = Db.copy(c);
                out.add("id", uc.get("id"));
                out.add("coupon_id", c.get("id"));
                out.addProperty("status", status(uc, c));
                return out;
            }).filter(c -> !want.matches("[012]") || s(c, "status").equals(want)).collect(Collectors.toList())));
        }, "/user/myCoupons");

        b.on(r -> {
            String uid = r.uid();
            JsonObject c = db.get("coupons", r.need("参数错误", "coupon_id", "id"), "优惠券不存在");
            if (s(c, "end_time").compareTo(Db.today()) < 0) throw new Backend.Fail("优惠券已过期");
            if (db.first("user_coupons", x -> same(x, "user_id", uid) && same(x, "coupon_id", s(c, "id"))) != null)
                throw new Backend.Fail("您已领取过该优惠券");
            db.insert("user_coupons", o("user_id", uid, "coupon_id", c.get("id"), "status", 0, "create_time", Db.now()));
            return ok(null, "领取成功");
        }, "/user/recCoupon");
    }

    /** 0 unused, 1 used, 2 expired. */
    private static int status(JsonObject uc, JsonObject c) {
        if (i(uc, "status") == 0 && s(c, "end_time").compareTo(Db.today()) < 0) return 2;
        return i(uc, "status");
    }

    /** A shop item as the lists show it, with its lowest size price (lowest_price, or integral for points goods). */
    static JsonObject goodsRow(JsonObject g) {
        JsonObject out = Db.copy(g);
        boolean points = g.getAsJsonArray("sizes").size() > 0 && !g.getAsJsonArray("sizes").get(0).getAsJsonObject().has("price");
        String key = points ? "integral" : "price";
        double low = Double.MAX_VALUE;
        for (JsonElement e : g.getAsJsonArray("sizes")) low = Math.min(low, d(e.getAsJsonObject(), key));
        out.addProperty(points ? "integral" : "lowest_price", money(low));
        return out;
    }

    private static void shop(Backend b, Shop shop) {
        Db db = b.db;

        // Banner and newest items (optionally searched).
        b.on(r -> {
            String word = r.get("search", "key", "keyword", "goods_name");
            return o("banner", arr(db.where("banners", x -> s(x, "place").equals(shop.kind))),
                    "goods", arr(sorted(db, shop, "2", word)));
        }, shop.lists);

        // Paged list: type 1 by sales, otherwise newest first.
        b.on(r -> o("goods", arr(r.paged(sorted(db, shop, r.get("type"), r.get("search", "key", "keyword", "goods_name"))))),
                shop.prefix + "/datas");

        b.on(r -> {
            JsonObject g = goodsRow(db.get(shop.items, r.need("参数错误", "goods_id", "id"), "商品不存在"));
            return o("goods", g, "goods_size", g.get("sizes"));
        }, shop.prefix + "/detail");

        b.on(r -> quote(b, r, shop), shop.prefix + "/orderDetail");

        b.on(r -> {
            JsonObject q = quote(b, r, shop);
            JsonObject addr = q.get("address").isJsonNull() ? null : q.getAsJsonObject("address");
            if (addr == null) throw new Backend.Fail("请先添加收货地址");
            JsonObject goods = q.getAsJsonObject("goods");
            // An order's total is what it costs before the coupon, express included (its actual amount is that less the coupon).
            double total = d(q, "total_amount") + d(q, "express_amount");
            JsonObject fields = o("name", goods.get("goods_name"), "goods_id", goods.get("id"), "size_id", q.get("size_id"),
                    "size_name", goods.get("size_name"), "cover_img", goods.get("cover_img"), "price", goods.get(shop.price),
                    "number", q.get("number"), "total_amount", money(total), "express_amount", q.get("express_amount"),
                    "discounts_amount", money(total - d(q, "actual_amount")),
                    "user_coupon_id", q.get("user_coupon_id"), "express_company", "", "express_number", "");
            for (String k : new String[]{"consignee", "phone", "province", "city", "district", "address"}) fields.add(k, addr.get(k));
            JsonObject order = b.order(r.user(), shop.kind, d(q, "actual_amount"), fields);
            return ok(o("order_id", s(order, "id"), "amount", order.get("amount")), "下单成功");
        }, shop.prefix + "/placeOrder");

        b.on(r -> {
            JsonObject order = b.pay(r, shop.kind, r.need("参数错误", "order_id", "integral_order_id"), shop.purse);
            JsonObject g = db.find(shop.items, "id", s(order, "goods_id"));
            if (g != null) g.addProperty(shop.count, i(g, shop.count) + i(order, "number"));
            return ok(o("order_id", s(order, "id")), "支付成功");
        }, shop.prefix + "/payOrder");

        b.on(r -> {
            String uid = r.uid();
            JsonObject order = db.find("orders", "id", r.need("参数错误", "order_id", "id"));
            if (order == null || !same(order, "user_id", uid) || !s(order, "kind").equals(shop.kind)) throw new Backend.Fail("订单不存在");
            if (i(order, "status") == 3) throw new Backend.Fail("订单已完成");
            if (i(order, "status") != 2) throw new Backend.Fail("订单尚未发货，不能确认收货");
            order.addProperty("status", 3);
            return ok(null, "确认收货成功");
        }, shop.prefix + "/confirmOrder");
    }

    private static List<JsonObject> sorted(Db db, Shop shop, String type, String word) {
        Comparator<JsonObject> by = type.equals("1") ? Comparator.comparing((JsonObject g) -> i(g, shop.count))
                : Comparator.comparing((JsonObject g) -> s(g, "create_time"));
        return db.where(shop.items, g -> has(s(g, "goods_name"), word)).stream().sorted(by.reversed())
                .map(ShopRoutes::goodsRow).collect(Collectors.toList());
    }

    /** Price of a size x number, plus express, less the coupon; with the address it goes to. */
    private static JsonObject quote(Backend b, Req r, Shop shop) {
        Db db = b.db;
        JsonObject user = r.user();
        String sizeId = r.need("请选择规格", "size_id", "goods_size_id", "sizes_id", "spec_id");
        JsonObject goods = null, size = null;
        for (JsonObject g : db.all(shop.items)) {
            for (JsonElement e : g.getAsJsonArray("sizes")) {
                if (same(e.getAsJsonObject(), "id", sizeId)) {
                    goods = g;
                    size = e.getAsJsonObject();
                }
            }
        }
        if (size == null) throw new Backend.Fail("商品规格不存在");
        int number = r.num(1, "number", "num", "goods_num");
        if (number < 1) throw new Backend.Fail("购买数量至少为1");
        double total = d(size, shop.price) * number, express = d(goods, "express_amount");
        String couponId = r.get("user_coupon_id", "coupon_id");
        double reduce = b.couponReduce(user, couponId, total);
        String uid = s(user, "id"), addressId = r.get("address_id");
        List<JsonObject> mine = db.where("addresses", a -> same(a, "user_id", uid));
        JsonObject address = addressId.isEmpty()
                ? mine.stream().filter(a -> i(a, "is_default") == 1).findFirst().orElse(mine.isEmpty() ? null : mine.get(0))
                : mine.stream().filter(a -> same(a, "id", addressId)).findFirst().orElseThrow(() -> new Backend.Fail("收货地址不存在"));
        JsonObject row = o("id", goods.get("id"), "goods_name", goods.get("goods_name"), "cover_img", goods.get("cover_img"),
                "size_name", size.get("size_name"), shop.price, money(d(size, shop.price)));
        return o("goods", row, "size_id", size.get("id"), "number", number, "total_amount", money(total), "express_amount", money(express),
                "discounts_amount", couponId.isEmpty() || couponId.equals("0") ? null : money(reduce),
                "actual_amount", money(total + express - reduce), "user_coupon_id", couponId.isEmpty() ? null : couponId, "address", address);
    }
}
