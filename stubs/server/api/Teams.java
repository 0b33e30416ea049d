/*
 * Handlers for teams, keyed to the members table, whose rows pair a team_id with a user_id. Team
 * lists put each team into mine or others by whether the user has such a row. Chat adds that row
 * while the team is below max_num, and exitGroup, which finds its team by imid, removes it.
 * giveFlag moves flag_num from the user to the team. createRed takes the candies from the expert's
 * candy_num at once. Each receiver of a red packet gets left_candy divided by left_num, rounded
 * down, and the last one gets the rest: 10 candies in 3 packets give 3, 3 and 4.
 */
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's teams: the 战队 tab and the other-teams list, team profiles and their
 * management, members, posts (dynamics), entering and leaving the group chat, flags given to a
 * team and candy red packets. Tables: teams, members (team_id, user_id), dynamics, reds.
 */
class Teams {

    static void register(ApiServer s) {
        s.on("index/getgrouplist", p -> {
            JsonObject user = Accounts.user(s, p);
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            JsonArray mine = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonElement row : s.table("teams")) {
                JsonObject team = row.getAsJsonObject();
                if (membership(s, team, user) != null) {
                    mine.add(pick(team, "team_id", "team_name", "image", "imid"));
                } else {
                    others.add(pick(team, "team_id", "team_name", "image", "item_name", "expert_name", "grade",
                            "introduce", "online", "max_num"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("my_team", mine);
            data.add("other_team", ApiServer.page(others, p));
            return ApiServer.ok("请求成功", data);
        });
        s.on("index/getOtherGroupList", p -> {
            JsonObject user = Accounts.user(s, p);
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            String name = p.getOrDefault("team_name", "");
            JsonArray found = new JsonArray();
            for (JsonElement row : s.table("teams")) {
                JsonObject team = row.getAsJsonObject();
                if (membership(s, team, user) == null && team.get("team_name").getAsString().contains(name)) {
                    JsonObject out = pick(team, "team_id", "team_name", "imid", "team_type", "image", "expert_introduce",
                            "grade", "max_num", "item_name", "company_name", "expert_name", "introduce", "online");
                    out.addProperty("current_num", members(s, team).size());
                    found.add(out);
                }
            }
            return ApiServer.ok("请求成功", ApiServer.page(found, p));
        });
        s.on("index/getgroupinfo", p -> {
            JsonObject team = s.find("teams", "team_id", p.getOrDefault("team_id", ""));
            if (team == null) {
                return ApiServer.fail("400", "战队不存在");
            }
            JsonObject data = new JsonObject();
            data.add("team", pick(team, "team_id", "imid", "image", "team_name", "expert_name", "grade", "item_name",
                    "company_name", "notice"));
            JsonArray dynamics = dynamics(s, team);
            JsonArray latest = new JsonArray();
            for (int i = 0; i < dynamics.size() && i < 3; i++) {
                latest.add(dynamics.get(i));
            }
            data.add("dynamic", latest);
            return ApiServer.ok("请求成功", data);
        });
        s.on("index/chat", p -> {
            JsonObject team = s.find("teams", "team_id", p.getOrDefault("team_id", ""));
            JsonObject user = Accounts.user(s, p);
            if (team == null || user == null) {
                return ApiServer.fail("400", team == null ? "战队不存在" : "用户不存在");
            }
            if (membership(s, team, user) == null) {
                if (members(s, team).size() >= team.get("max_num").getAsInt()) {
                    return ApiServer.fail("400", "战队人数已满");
                }
                JsonObject member = new JsonObject();
                member.add("team_id", team.get("team_id"));
                member.add("user_id", user.get("user_id"));
                s.table("members").add(member);
            }
            return ApiServer.ok("请求成功", null);
        });
        s.on("index/exitGroup", p -> {
            JsonObject team = s.find("teams", "imid", p.getOrDefault("imid", ""));
            JsonObject user = Accounts.user(s, p);
            JsonObject member = team == null || user == null ? null : membership(s, team, user);
            if (member == null) {
                return ApiServer.fail("400", "您不在该战队中");
            }
            s.table("members").remove(member);
            return ApiServer.ok("操作成功", null);
        });
        s.on("index/getExpertGroupInfo", p -> {
            JsonObject user = Accounts.user(s, p);
            JsonObject team = user == null ? null : s.find("teams", "expert_id", user.get("user_id").getAsString());
            if (team == null) {
                return ApiServer.fail("400", "您还没有战队");
            }
            JsonObject info = pick(team, "team_id", "imid", "image", "team_name", "expert_name", "grade", "item_name",
                    "company_name", "notice", "company_introduce", "item_introduce");
            info.add("expert_nick", user.get("nick"));
            JsonArray member = new JsonArray();
            for (JsonObject one : members(s, team)) {
                member.add(pick(one, "image", "nick"));
            }
            JsonObject data = new JsonObject();
            data.add("team", info);
            data.add("member", member);
            return ApiServer.ok("请求成功", data);
        });
        s.on("index/getMemberList", p -> {
            JsonObject team = s.find("teams", "imid", p.getOrDefault("imid", ""));
            if (team == null) {
                return ApiServer.fail("400", "战队不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject one : members(s, team)) {
                JsonObject out = pick(one, "nick", "image");
                out.addProperty("member_id", one.get("user_id").getAsString());
                list.add(out);
            }
            return ApiServer.ok("请求成功", ApiServer.page(list, p));
        });
        s.on("index/getdynamicslist", p -> {
            JsonObject team = s.find("teams", "team_id", p.getOrDefault("team_id", ""));
            if (team == null) {
                return ApiServer.fail("400", "战队不存在");
            }
            JsonObject expert = s.find("users", "user_id", team.get("expert_id").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("expert_image", expert == null ? team.get("image").getAsString() : expert.get("image").getAsString());
            data.add("expert_name", team.get("expert_name"));
            data.add("dynamic", ApiServer.page(dynamics(s, team), p));
            return ApiServer.ok("请求成功", data);
        });
        s.on("index/releasedynamic", p -> {
            JsonObject team = s.find("teams", "team_id", p.getOrDefault("team_id", ""));
            if (team == null) {
                return ApiServer.fail("400", "战队不存在");
            }
            if (p.getOrDefault("content", "").trim().isEmpty()) {
                return ApiServer.fail("400", "请输入动态内容");
            }
            JsonArray images = new JsonArray();
            for (String key : new String[]{"image1", "image2", "image3"}) {
                String image = p.getOrDefault(key, "");
                if (!image.isEmpty()) {
                    if (!isImage(image)) {
                        return ApiServer.fail("400", "图片格式不正确");
                    }
                    images.add(image);
                }
            }
            JsonObject dynamic = new JsonObject();
            dynamic.addProperty("dynamic_id", s.nextId("dynamics", "dynamic_id"));
            dynamic.add("team_id", team.get("team_id"));
            dynamic.addProperty("content", p.get("content"));
            dynamic.add("image_url", images);
            dynamic.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.table("dynamics").add(dynamic);
            return ApiServer.ok("发布成功", null);
        });
        s.on("index/editGroupInfo", p -> {
            JsonObject team = s.find("teams", "team_id", p.getOrDefault("team_id", ""));
            if (team == null) {
                return ApiServer.fail("400", "战队不存在");
            }
            if (p.getOrDefault("team_name", "").trim().isEmpty()) {
                return ApiServer.fail("400", "请输入战队名称");
            }
            for (String field : new String[]{"team_name", "notice", "company_introduce", "item_introduce"}) {
                if (p.containsKey(field)) {
                    team.addProperty(field, p.get(field));
                }
            }
            return ApiServer.ok("修改成功", null);
        });
        s.on("index/getcompany", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement row : s.table("companies")) {
                JsonObject out = new JsonObject();
                out.add("id", row.getAsJsonObject().get("company_id"));
                out.add("company", row.getAsJsonObject().get("company"));
                list.add(out);
            }
            return ApiServer.ok("请求成功", list);
        });
        s.on("index/getitem", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement row : s.table("items")) {
                if (!"新房".equals(row.getAsJsonObject().get("item_type").getAsString())) {
                    continue;
                }
                JsonObject out = new JsonObject();
                out.add("id", row.getAsJsonObject().get("item_id"));
                out.add("item_name", row.getAsJsonObject().get("item_name"));
                list.add(out);
            }
            return ApiServer.ok("请求成功", list);
        });
        s.on("index/teamChange", p -> {
            JsonObject team = s.find("teams", "team_id", p.getOrDefault("team_id", ""));
            if (team == null) {
                return ApiServer.fail("400", "战队不存在");
            }
            if (p.containsKey("company_id")) {
                JsonObject company = s.find("companies", "company_id", p.get("company_id"));
                if (company == null) {
                    return ApiServer.fail("400", "请选择渠道公司");
                }
                team.add("company_id", company.get("company_id"));
                team.add("company_name", company.get("company"));
            } else {
                JsonObject item = s.find("items", "item_id", p.getOrDefault("item_id", ""));
                if (item == null) {
                    return ApiServer.fail("400", "请选择项目");
                }
                team.add("item_id", item.get("item_id"));
                team.add("item_name", item.get("item_name"));
            }
            return ApiServer.ok("转移成功", null);
        });
        s.on("index/giveFlag", p -> {
            JsonObject user = Accounts.user(s, p);
            JsonObject team = s.find("teams", "team_id", p.getOrDefault("team_id", ""));
            if (user == null || team == null) {
                return ApiServer.fail("400", user == null ? "用户不存在" : "战队不存在");
            }
            int give = ApiServer.number(p.get("give_num"), 0);
            if (give <= 0) {
                return ApiServer.fail("400", "请输入赠送数量");
            }
            if (user.get("flag_num").getAsInt() < give) {
                return ApiServer.fail("400", "战旗数量不足");
            }
            user.addProperty("flag_num", user.get("flag_num").getAsInt() - give);
            team.addProperty("flag_num", team.get("flag_num").getAsInt() + give);
            return ApiServer.ok("赠送成功", null);
        });
        s.on("index/createRed", p -> {
            JsonObject user = s.find("users", "user_id", p.getOrDefault("expert_id", ""));
            JsonObject team = s.find("teams", "team_id", p.getOrDefault("team_id", ""));
            if (user == null || team == null) {
                return ApiServer.fail("400", user == null ? "用户不存在" : "战队不存在");
            }
            int candies = ApiServer.number(p.get("candy_num"), 0);
            int count = ApiServer.number(p.get("num"), 0);
            if (candies <= 0 || count <= 0) {
                return ApiServer.fail("400", candies <= 0 ? "请输入糖果数量" : "请输入红包个数");
            }
            if (candies < count) {
                return ApiServer.fail("400", "糖果数量不能少于红包个数");
            }
            if (user.get("candy_num").getAsInt() < candies) {
                return ApiServer.fail("400", "糖果数量不足");
            }
            user.addProperty("candy_num", user.get("candy_num").getAsInt() - candies);
            JsonObject red = new JsonObject();
            red.addProperty("red_id", s.nextId("reds", "red_id"));
            red.add("team_id", team.get("team_id"));
            red.add("user_id", user.get("user_id"));
            red.addProperty("left_candy", candies);
            red.addProperty("left_num", count);
            red.add("receivers", new JsonArray());
            s.table("reds").add(red);
            return ApiServer.ok("发放成功", pick(red, "red_id"));
        });
        s.on("index/receiveRed", p -> {
            JsonObject user = Accounts.user(s, p);
            JsonObject red = s.find("reds", "red_id", p.getOrDefault("red_id", ""));
            if (user == null || red == null) {
                return ApiServer.fail("400", user == null ? "用户不存在" : "红包不存在");
            }
            JsonArray receivers = red.getAsJsonArray("receivers");
            if (receivers.contains(user.get("user_id"))) {
                return ApiServer.fail("400", "您已领取过该红包");
            }
            int left = red.get("left_num").getAsInt();
            if (left == 0) {
                return ApiServer.fail("400", "红包已领完");
            }
            int share = red.get("left_candy").getAsInt() / left;
            if (left == 1) {
                share = red.get("left_candy").getAsInt();
            }
            red.addProperty("left_candy", red.get("left_candy").getAsInt() - share);
            red.addProperty("left_num", left - 1);
            receivers.add(user.get("user_id"));
            user.addProperty("candy_num", user.get("candy_num").getAsInt() + share);
            JsonObject data = new JsonObject();
            data.addProperty("candy_num", share);
            return ApiServer.ok("领取成功，获得" + share + "颗糖果", data);
        });
    }

    /** The member row of the user in the team, or null. */
    private static JsonObject membership(ApiServer s, JsonObject team, JsonObject user) {
        for (JsonElement row : s.table("members")) {
            JsonObject member = row.getAsJsonObject();
            if (member.get("team_id").equals(team.get("team_id")) && member.get("user_id").equals(user.get("user_id"))) {
                return member;
            }
        }
        return null;
    }

    /** The users in the team, in the order they joined. */
    private static List<JsonObject> members(ApiServer s, JsonObject team) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement row : s.table("members")) {
            JsonObject member = row.getAsJsonObject();
            if (member.get("team_id").equals(team.get("team_id"))) {
                users.add(s.find("users", "user_id", member.get("user_id").getAsString()));
            }
        }
        return users;
    }

    /** The team's posts, newest first. */
    private static JsonArray dynamics(ApiServer s, JsonObject team) {
        JsonArray out = new JsonArray();
        JsonArray all = s.table("dynamics");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject dynamic = all.get(i).getAsJsonObject();
            if (dynamic.get("team_id").equals(team.get("team_id"))) {
                out.add(pick(dynamic, "content", "image_url", "create_time"));
            }
        }
        return out;
    }

    /** A data URL of a picture whose base64 part decodes. */
    static boolean isImage(String dataUrl) {
        int comma = dataUrl.indexOf(";base64,");
        if (!dataUrl.startsWith("data:image/") || comma < 0) {
            return false;
        }
        try {
            return Base64.getDecoder().decode(dataUrl.substring(comma + 8)).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            out.add(field, row.get(field) == null ? null : row.get(field).deepCopy());
        }
        return out;
    }
}
