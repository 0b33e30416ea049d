package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's candy shop: goods, the default address, candy orders (paid in the user's
 * candies), the recharge options, and pay orders for Alipay or WeChat.
 */
class Candy {

    /** The merchant number that the WeChat fields carry. */
    static final String PARTNER_ID = "1900000001";

    static void register(ApiServer s) {
        s.on("candy/getcandygoodslist", p -> {
            if (Accounts.user(s, p) == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("candy_goods")) {
                JsonObject goods = e.getAsJsonObject();
                JsonObject row = pick(goods, "goods_id", "goods_title", "price");
                row.add("image", goods.getAsJsonArray("images").get(0));
                rows.add(row);
            }
            return ApiServer.ok(rows.size() > 0 ? "请求成功" : "暂无商品", rows);
        });
        s.on("candy/getcandygoodsinfo", p -> {
            JsonObject goods = s.find("candy_goods", "goods_id", p.getOrDefault("goods_id", ""));
            if (goods == null) {
                return ApiServer.fail("400", "商品不存在");
            }
            JsonObject data = pick(goods, "goods_id", "instruction", "price", "deadline");
            data.add("image", goods.get("images"));
            return ApiServer.ok("请求成功", data);
        });
        s.on("candy/getaddress", p -> {
            JsonObject address = s.find("addresses", "user_id", p.getOrDefault("user_id", ""));
            if (address == null) {
                return ApiServer.fail("400", "请先添加收货地址");
            }
            JsonObject data = pick(address, "address_id", "name", "tel");
            data.addProperty("address", address.get("address").getAsString() + " "
                    + address.get("detail_address").getAsString());
            return ApiServer.ok("请求成功", data);
        });
        s.on("candy/createcandyorder", p -> {
            JsonObject user = Accounts.user(s, p);
            JsonObject goods = s.find("candy_goods", "goods_id", p.getOrDefault("goods_id", ""));
            JsonObject address = s.find("addresses", "address_id", p.getOrDefault("address_id", ""));
            int num = ApiServer.number(p.get("goods_num"), 0);
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            if (goods == null) {
                return ApiServer.fail("400", "商品不存在");
            }
            if (address == null || !address.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                return ApiServer.fail("400", "收货地址不存在");
            }
            if (num < 1) {
                return ApiServer.fail("400", "购买数量不能小于1");
            }
            int total = goods.get("price").getAsInt() * num;
            int candies = user.get("candy_num").getAsInt();
            if (candies < total) {
                return ApiServer.fail("400", "糖果不足，请先充值");
            }
            user.addProperty("candy_num", candies - total);
            JsonObject order = new JsonObject();
            order.addProperty("order_id", s.nextId("candy_orders", "order_id"));
            order.add("user_id", user.get("user_id"));
            order.add("goods_id", goods.get("goods_id"));
            order.addProperty("goods_num", num);
            order.addProperty("total_price", total);
            order.add("address_id", address.get("address_id"));
            order.addProperty("status", "待发货");
            s.table("candy_orders").add(order);
            return ApiServer.ok("兑换成功", null);
        });
        s.on("candy/getcandyorders", p -> {
            JsonObject user = Accounts.user(s, p);
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            String type = p.getOrDefault("type", "");
            String status = type.equals("1") ? "待发货" : type.equals("2") ? "已收货" : null;
            if (status == null && !type.equals("3")) {
                return ApiServer.fail("400", "订单类型错误");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("candy_orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("user_id").getAsString().equals(user.get("user_id").getAsString())
                        && (status == null || order.get("status").getAsString().equals(status))) {
                    JsonObject goods = s.find("candy_goods", "goods_id", order.get("goods_id").getAsString());
                    JsonObject row = pick(order, "goods_id", "status", "goods_num", "total_price");
                    row.add("goods_title", goods.get("goods_title"));
                    row.add("instruction", goods.get("instruction"));
                    row.add("image", goods.getAsJsonArray("images").get(0));
                    rows.add(row);
                }
            }
            return ApiServer.ok("请求成功", rows);
        });
        s.on("candy/getcandychargeset", p -> ApiServer.ok("请求成功", s.table("candy_charge_sets")));
        s.on("candy/getvipchargeset", p -> ApiServer.ok("请求成功", s.table("vip_charge_sets")));
        s.on("pay/recharge", p -> recharge(s, p));
    }

    /**
     * Stores an unpaid pay order for the chosen option (type 1 candy, 2 VIP) and answers what the
     * payment needs: an order string for Alipay (recharge_type 1) or the WeChat fields (2).
     */
    private static JsonObject recharge(ApiServer s, Map<String, String> p) {
        JsonObject user = Accounts.user(s, p);
        String type = p.getOrDefault("type", "");
        String recharge = p.getOrDefault("recharge_id", "");
        JsonObject set = type.equals("1") ? s.find("candy_charge_sets", "candy_set_id", recharge)
                : type.equals("2") ? s.find("vip_charge_sets", "vip_set_id", recharge) : null;
        String payType = p.getOrDefault("recharge_type", "");
        if (user == null) {
            return ApiServer.fail("400", "用户不存在");
        }
        if (set == null) {
            return ApiServer.fail("400", "充值选项不存在");
        }
        if (!payType.equals("1") && !payType.equals("2")) {
            return ApiServer.fail("400", "支付方式错误");
        }
        int payId = s.nextId("pay_orders", "pay_id");
        String tradeNo = String.format("SY%08d", payId);
        String amount = set.get("recharge_num").getAsString();
        String subject = type.equals("1") ? set.get("candy_num").getAsString() + "个糖果"
                : "会员" + set.get("period").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("pay_id", payId);
        order.addProperty("out_trade_no", tradeNo);
        order.add("user_id", user.get("user_id"));
        order.addProperty("type", type);
        order.addProperty("recharge_id", recharge);
        order.addProperty("recharge_type", payType);
        order.addProperty("amount", amount);
        order.addProperty("status", "未支付");
        JsonObject data = new JsonObject();
        if (payType.equals("1")) {
            // The order string carries only method, out_trade_no, total_amount and subject at its
            // top level and is signed with a plain MD5 of itself. Alipay's app payment differs:
            // its order string puts the order fields in a biz_content JSON value beside app_id,
            // charset, timestamp and version, and is signed with the merchant's RSA private key.
            String info = "method=alipay.trade.app.pay&out_trade_no=" + tradeNo + "&total_amount=" + amount
                    + "&subject=" + encode(subject);
            info += "&sign=" + md5(info);
            order.addProperty("order_string", info);
            data.addProperty("result", info);
        } else {
            JsonObject list = new JsonObject();
            list.addProperty("partnerId", PARTNER_ID);
            list.addProperty("prepayId", "wx" + tradeNo);
            list.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            list.addProperty("timestamp", (int) (System.currentTimeMillis() / 1000));
            // This sign is the upper-case MD5 of only noncestr, package, partnerid, prepayid and
            // timestamp. WeChat Pay's app signature also takes appid into the sorted string and
            // appends the merchant's API key before hashing.
            list.addProperty("sign", md5("noncestr=" + list.get("nonceStr").getAsString()
                    + "&package=Sign=WXPay&partnerid=" + PARTNER_ID + "&prepayid=wx" + tradeNo
                    + "&timestamp=" + list.get("timestamp").getAsString()).toUpperCase());
            order.addProperty("prepay_id", "wx" + tradeNo);
            data.add("list", list);
        }
        s.table("pay_orders").add(order);
        return ApiServer.ok("请求成功", data);
    }

    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.add(field, row.get(field));
        }
        return out;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
