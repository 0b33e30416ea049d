/*
 * Each handler here is registered on the ApiServer and reads or changes its JSON tables in place.
 * Customer matching keeps the subscriptions that wants() accepts: wherever both sides give ids for
 * a criterion, at least one id must be shared. A new subscription turns each comma-separated id
 * list into names and is refused when any id is unknown; it then renames the school and station
 * keys. With jid, the subscription list joins pushes to their subscriptions. Cooperation and
 * recruit lists carry the advertise rows of their kind. Only user types "4" and "6" may add either
 * kind.
 */
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's services of the home tab: customers matched to a listing, new
 * subscriptions, the subscriptions and listings pushed to a user with their messages, financial
 * cooperation offers and job ads.
 */
class Services {

    /** The fields of a subscription in the lists. */
    private static final String[] LISTED = {"subscribe_id", "customer_name", "item_type", "zone", "street"};

    /** User types that speak for a company (the app's checks for 添加合作 and 发布招聘). */
    private static final List<String> COMPANIES = Arrays.asList("4", "6");

    static void register(ApiServer s) {
        s.on("subscribe/getcustomerlist", p -> {
            if (Accounts.user(s, p) == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("subscribes")) {
                if (wants(s, e.getAsJsonObject(), p)) {
                    rows.add(Candy.pick(e.getAsJsonObject(), LISTED));
                }
            }
            return ApiServer.ok("请求成功", rows);
        });
        s.on("subscribe/addsubscribeinfo", p -> {
            JsonObject user = Accounts.user(s, p);
            JsonObject type = s.find("item_types", "item_type_id", p.getOrDefault("item_type", ""));
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            if (p.getOrDefault("customer_name", "").trim().isEmpty() || type == null) {
                return ApiServer.fail("400", "请输入客户代码并选择房源类型");
            }
            JsonObject row = new JsonObject();
            row.addProperty("subscribe_id", s.nextId("subscribes", "subscribe_id"));
            row.add("user_id", user.get("user_id"));
            row.addProperty("customer_name", p.get("customer_name").trim());
            row.add("item_type", type.get("item_type_name"));
            boolean newHouse = Houses.text(type, "item_type_name").equals("新房");
            JsonArray stations = new JsonArray();
            for (JsonElement line : s.table("subway")) {
                for (JsonElement station : line.getAsJsonObject().getAsJsonArray("station")) {
                    JsonObject named = station.getAsJsonObject().deepCopy();
                    named.addProperty("station", Houses.text(line.getAsJsonObject(), "line") + Houses.text(named, "station"));
                    stations.add(named);
                }
            }
            // each criterion: the parameter with its ids, the field for their names, the rows naming them, the unit
            Object[][] criteria = {
                    {"zone_id", "zone", s.table("zones"), ""},
                    {"street_id", "street", flat(s.table("zones"), "street"), ""},
                    {"room_id", "room", s.table("rooms"), ""},
                    {"price_id", "price", s.table(newHouse ? "prices_new" : "prices_two"), newHouse ? "元/㎡" : "万元/㎡"},
                    {"area_id", "area", s.table("areas"), "㎡"},
                    {"school_name_id", "school_name", flat(s.table("schools"), "school"), ""},
                    {"purpose_id", "purpose", s.table("purposes"), ""},
                    {"product_id", "product", s.table("products"), ""},
                    {"station_id", "station", stations, ""},
                    {"direction_id", "direction", s.table("directions"), ""},
                    {"floor_id", "floor", s.table("floors"), ""},
                    {"standard_id", "standard", s.db.getAsJsonObject("standards").getAsJsonArray("two"), ""},
                    {"year_id", "year", s.table("years"), ""}};
            for (Object[] c : criteria) {
                String field = (String) c[0];
                String ids = p.getOrDefault(field, "").trim();
                StringBuilder names = new StringBuilder();
                for (String id : ids.isEmpty() ? new String[0] : ids.split(",")) {
                    JsonObject named = Mine.find((JsonArray) c[2], field, id.trim());
                    if (named == null) {
                        return ApiServer.fail("400", "所选条件不存在");
                    }
                    names.append(names.length() > 0 ? "," : "").append(Houses.text(named, (String) c[1])).append(c[3]);
                }
                row.addProperty(field, ids);
                row.addProperty((String) c[1], names.toString());
            }
            row.add("school_id", row.remove("school_name_id"));
            row.add("school", row.remove("school_name"));
            row.add("subway", row.remove("station"));
            s.table("subscribes").add(row);
            return ApiServer.ok("订阅成功", null);
        });
        s.on("subscribe/getsubscribelist", p -> {
            JsonObject user = Accounts.user(s, p);
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            String id = Houses.text(user, "user_id");
            if (!p.containsKey("jid")) {
                return ApiServer.ok("请求成功", Mine.rows(s, "subscribes", "user_id", id, LISTED));
            }
            // the subscriptions that the user jid pushed to this user, each with its push
            JsonArray rows = new JsonArray();
            for (JsonElement e : Mine.rows(s, "pushes", "user_id", id)) {
                JsonObject push = e.getAsJsonObject();
                JsonObject subscription = s.find("subscribes", "subscribe_id", Houses.text(push, "subscribe_id"));
                if (subscription != null && Houses.text(push, "jid").equals(p.get("jid"))) {
                    JsonObject row = Candy.pick(subscription, LISTED);
                    row.add("pid", push.get("pid"));
                    rows.add(row);
                }
            }
            return ApiServer.ok("请求成功", rows);
        });
        s.on("subscribe/getPushItemList", p -> {
            JsonObject push = s.find("pushes", "pid", p.getOrDefault("pid", ""));
            if (push == null || !Houses.text(push, "subscribe_id").equals(p.getOrDefault("subscribe_id", ""))) {
                return ApiServer.fail("400", "推送不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement id : push.getAsJsonArray("item_id")) {
                JsonObject item = s.find("items", "item_id", id.getAsString());
                if (item != null) {
                    rows.add(Houses.listRow(s, item));
                }
            }
            return ApiServer.ok("请求成功", rows);
        });
        s.on("cooperation/getPushList", p -> {
            if (Accounts.user(s, p) == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            return ApiServer.ok("请求成功", ApiServer.page(Mine.rows(s, "messages", "to_id", p.get("user_id"),
                    "type", "user_id", "content", "create_time"), p));
        });
        s.on("cooperation/getcooperationlist", p -> withAds(s, "cooperation", s.table("cooperations")));
        s.on("cooperation/addcooperation", p -> {
            JsonObject company = company(s, p);
            if (company == null) {
                return ApiServer.fail("400", "只有公司账号有此功能");
            }
            if (p.getOrDefault("display", "").trim().isEmpty() || p.getOrDefault("content", "").trim().isEmpty()) {
                return ApiServer.fail("400", "请填写合作显示和合作内容");
            }
            JsonObject row = Candy.pick(company, "user_id", "company_name", "tel");
            row.addProperty("display", p.get("display").trim());
            row.addProperty("content", p.get("content").trim());
            s.table("cooperations").add(row);
            return ApiServer.ok("添加成功", null);
        });
        s.on("cooperation/getrecruitlist", p -> {
            JsonArray rows = new JsonArray();
            s.table("recruits").forEach(e -> rows.add(Candy.pick(e.getAsJsonObject(), "id", "company_name", "duty", "salary", "benefits", "tel")));
            return withAds(s, "recruit", rows);
        });
        s.on("cooperation/getrecruitinfo", p -> {
            JsonObject row = s.find("recruits", "id", p.getOrDefault("id", ""));
            if (row == null) {
                return ApiServer.fail("400", "招聘信息不存在");
            }
            JsonArray data = new JsonArray();
            data.add(Candy.pick(row, "duty", "salary", "benefits", "education", "year", "tel", "description"));
            return ApiServer.ok("请求成功", data);
        });
        s.on("cooperation/addrecruitinfo", p -> {
            JsonObject company = company(s, p);
            if (company == null) {
                return ApiServer.fail("400", "只有公司账号有此功能");
            }
            if (!p.getOrDefault("salary", "").trim().matches("\\d+(-\\d+)?")) {
                return ApiServer.fail("400", "月薪请填写数字，如8000或8000-12000");
            }
            JsonObject row = Candy.pick(company, "user_id", "company_name");
            row.addProperty("id", s.nextId("recruits", "id"));
            for (String field : new String[]{"duty", "salary", "benefits", "education", "year", "tel", "description"}) {
                String value = p.getOrDefault(field, "").trim();
                if (value.isEmpty()) {
                    return ApiServer.fail("400", "请填写完整的招聘信息");
                }
                row.addProperty(field, value);
            }
            s.table("recruits").add(row);
            return ApiServer.ok("发布成功", null);
        });
    }

    /**
     * Whether the subscription's customer wants a listing as the request describes it: for each
     * criterion that both give, one of the request's ids is among the customer's.
     */
    private static boolean wants(ApiServer s, JsonObject subscription, Map<String, String> p) {
        Map<String, String> wanted = new HashMap<>();
        for (String field : new String[]{"room_id", "price_id", "area_id", "purpose_id", "product_id", "station_id",
                "direction_id", "floor_id", "standard_id", "year_id"}) {
            wanted.put(field, Houses.text(subscription, field));
        }
        wanted.put("school_name_id", Houses.text(subscription, "school_id"));
        JsonObject type = s.find("item_types", "item_type_name", Houses.text(subscription, "item_type"));
        JsonObject zone = s.find("zones", "zone", Houses.text(subscription, "zone"));
        JsonObject street = Mine.find(flat(s.table("zones"), "street"), "street", Houses.text(subscription, "street"));
        wanted.put("item_type", type == null ? "" : Houses.text(type, "item_type_id"));
        wanted.put("zone_id", zone == null ? "" : Houses.text(zone, "zone_id"));
        wanted.put("street_id", street == null ? "" : Houses.text(street, "street_id"));
        for (Map.Entry<String, String> criterion : wanted.entrySet()) {
            String given = p.getOrDefault(criterion.getKey(), "").trim();
            if (given.isEmpty() || criterion.getValue().isEmpty()) {
                continue;
            }
            Set<String> ids = new HashSet<>(Arrays.asList(criterion.getValue().split(",")));
            ids.retainAll(Arrays.asList(given.split(",")));
            if (ids.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The rows of every group's list (the streets of the zones, the schools of the school types). */
    private static JsonArray flat(JsonArray groups, String field) {
        JsonArray out = new JsonArray();
        groups.forEach(group -> out.addAll(group.getAsJsonObject().getAsJsonArray(field)));
        return out;
    }

    /** The request's user when it speaks for a company, or null. */
    private static JsonObject company(ApiServer s, Map<String, String> p) {
        JsonObject user = Accounts.user(s, p);
        return user == null || !COMPANIES.contains(Houses.text(user, "user_type")) ? null : user;
    }

    /** A list reply with the banner images of the given kind in "ad". */
    private static JsonObject withAds(ApiServer s, String kind, JsonArray rows) {
        JsonArray ads = new JsonArray();
        for (JsonElement ad : s.table("advertise")) {
            if (Houses.text(ad.getAsJsonObject(), "type").equals(kind)) {
                ads.add(ad);
            }
        }
        JsonObject reply = ApiServer.ok("请求成功", rows);
        reply.add("ad", ads);
        return reply;
    }
}
