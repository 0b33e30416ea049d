package api;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The stand-in server's accounts: sign-in and the 我的 page's figures.
 */
class Accounts {

    static void register(ApiServer s) {
        s.on("index/login", p -> {
            JsonObject user = s.find("users", "tel", p.getOrDefault("tel", ""));
            if (user == null) {
                return ApiServer.fail("400", "该手机号未注册");
            }
            if (!user.get("password").getAsString().equals(p.get("password"))) {
                return ApiServer.fail("400", "密码错误");
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"user_id", "user_type", "is_vip", "nick", "user_name", "tel",
                    "company_id", "company_name", "image", "token"}) {
                data.add(field, user.get(field));
            }
            return ApiServer.ok("登录成功", data);
        });
        s.on("index/personalhomepage", p -> {
            JsonObject user = user(s, p);
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"image", "nick", "tel", "flag_num", "candy_num", "vip_days"}) {
                data.add(field, user.get(field));
            }
            return ApiServer.ok("请求成功", data);
        });
    }

    /** The user named by the request's user_id. */
    static JsonObject user(ApiServer s, Map<String, String> p) {
        return s.find("users", "user_id", p.getOrDefault("user_id", ""));
    }
}
