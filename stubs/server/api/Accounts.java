package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * The stand-in server's accounts: sign-in, registration, the SMS code (kept in the table
 * "sms_outbox" instead of being texted) and the password reset, the 我的 page's figures and its
 * edits, the 公告栏 articles, and the web pages that the screens open.
 */
class Accounts {

    private static final Random random = new Random();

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
        s.on("index/register", p -> {
            String tel = p.getOrDefault("tel", "");
            String type = p.getOrDefault("type", "");
            if (tel.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
                return ApiServer.fail("400", "手机号和密码不能为空");
            }
            if (s.find("users", "tel", tel) != null) {
                return ApiServer.fail("400", "该手机号已注册");
            }
            if (!type.matches("[1-4]")) {
                return ApiServer.fail("400", "注册类型不正确");
            }
            // 1 楼盘专家 works for a project's company, 3 渠道专家 for a channel company, 4 is a new company.
            JsonObject item = s.find("items", "item_id", p.getOrDefault("item_id", ""));
            JsonObject company = s.find("companies", "company_id",
                    type.equals("1") && item != null ? item.get("company_id").getAsString() : p.getOrDefault("company_id", ""));
            if (type.equals("1") && item == null) {
                return ApiServer.fail("400", "请选择项目");
            }
            if (type.equals("3") && company == null) {
                return ApiServer.fail("400", "请选择渠道公司");
            }
            if (type.equals("4")) {
                company = new JsonObject();
                company.addProperty("company_id", s.nextId("companies", "company_id"));
                company.addProperty("company", p.getOrDefault("company", ""));
                s.table("companies").add(company);
            }
            int id = s.nextId("users", "user_id");
            JsonObject user = new JsonObject();
            user.addProperty("user_id", id);
            user.addProperty("tel", tel);
            user.addProperty("password", p.get("password"));
            user.addProperty("nick", p.getOrDefault("nick", ""));
            user.addProperty("user_name", p.getOrDefault("name", ""));
            user.addProperty("user_type", type);
            user.addProperty("is_vip", "0");
            user.addProperty("company_id", company == null ? 0 : company.get("company_id").getAsInt());
            user.addProperty("company_name", company == null ? p.getOrDefault("company", "") : company.get("company").getAsString());
            user.addProperty("image", "");
            user.addProperty("flag_num", 0);
            user.addProperty("candy_num", 0);
            user.addProperty("vip_days", "0");
            user.addProperty("token", "im-token-" + id);
            s.table("users").add(user);
            return ApiServer.ok("注册成功", null);
        });
        s.on("index/send", p -> {
            if (s.find("users", "tel", p.getOrDefault("tel", "")) == null) {
                return ApiServer.fail("400", "该手机号未注册");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("tel", p.get("tel"));
            sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            s.table("sms_outbox").add(sms);
            return ApiServer.ok("验证码已发送", null);
        });
        s.on("index/reset", p -> {
            JsonObject user = s.find("users", "tel", p.getOrDefault("tel", ""));
            JsonObject sms = null;
            for (JsonElement row : s.table("sms_outbox")) {
                if (row.getAsJsonObject().get("tel").getAsString().equals(p.get("tel"))) {
                    sms = row.getAsJsonObject();
                }
            }
            if (user == null || sms == null || !sms.get("code").getAsString().equals(p.get("code"))) {
                return ApiServer.fail("400", "验证码错误");
            }
            if (p.getOrDefault("password", "").isEmpty()) {
                return ApiServer.fail("400", "密码不能为空");
            }
            user.addProperty("password", p.get("password"));
            s.table("sms_outbox").remove(sms);
            return ApiServer.ok("密码已重置", null);
        });
        s.on("index/editpersonalinfo", p -> {
            JsonObject user = user(s, p);
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            String nick = p.getOrDefault("nick", "").trim();
            String image = p.getOrDefault("image", "");
            if (nick.isEmpty()) {
                return ApiServer.fail("400", "昵称不能为空");
            }
            if (!image.isEmpty() && !Teams.isImage(image)) {
                return ApiServer.fail("400", "头像格式不正确");
            }
            user.addProperty("nick", nick);
            if (!image.isEmpty()) {
                user.addProperty("image", image);
            }
            return ApiServer.ok("修改成功", null);
        });
        s.on("index/editpassword", p -> {
            JsonObject user = user(s, p);
            if (user == null || !user.get("password").getAsString().equals(p.get("old_password"))) {
                return ApiServer.fail("400", "原密码错误");
            }
            if (p.getOrDefault("password", "").isEmpty()) {
                return ApiServer.fail("400", "新密码不能为空");
            }
            user.addProperty("password", p.get("password"));
            return ApiServer.ok("修改成功", null);
        });
        s.on("candy/getarticlelist", p -> {
            JsonArray articles = s.table("articles");
            return ApiServer.ok(articles.size() == 0 ? "暂无公告" : "请求成功", articles);
        });
        s.onPage("gonggaoshow", p -> {
            JsonObject article = s.find("articles", "article_id", p.getOrDefault("article_id", ""));
            return article == null ? null : html(article.get("title").getAsString(), article.get("content").getAsString());
        });
        // The fixed pages: the user agreement, the FAQ, about us and the candy shop's instructions.
        for (String name : new String[]{"zhucexieyi", "questionshow", "about", "sugerinstructions"}) {
            s.onPage(name, p -> {
                JsonObject page = s.find("pages", "page", name);
                return html(page.get("title").getAsString(), page.get("body").getAsString());
            });
        }
    }

    /** The user named by the request's user_id. */
    static JsonObject user(ApiServer s, Map<String, String> p) {
        return s.find("users", "user_id", p.getOrDefault("user_id", ""));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
    }
}
