package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's house listings: the lists with their filters, the details of a listing,
 * the account's rights to call and share, the filter lists, and the customer reports.
 */
class Houses {

    /** The list parameters that narrow the rows, each matched against the row's field of that name. */
    static final List<String> FILTERS = Arrays.asList("zone_id", "street_id", "direction_id", "floor_id", "price_id",
            "area_id", "room_id", "school_type_id", "school_name_id", "line_id", "station_id", "standard_id", "year_id",
            "purpose_id", "product_id", "product_cid", "product_tid", "item_type", "live_time_id", "pay_type_id");

    /** User types that may call an owner and share a listing (个人房源_联系方式, 个人房源_一键转发到微信). */
    static final List<String> LISTING_RIGHTS = Arrays.asList("2", "4", "5");

    static void register(ApiServer s) {
        s.on("item/getitemlist", p -> {
            String type = p.getOrDefault("type", "");
            if (!Arrays.asList("1", "2", "3", "4", "5", "6").contains(type)) {
                return ApiServer.fail("400", "房源列表类型错误");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement element : s.table("items")) {
                JsonObject row = element.getAsJsonObject();
                // 1 home and 3 showcase: new houses; 2 subway; 4 personal: second-hand; 5 quick match: all; 6 school zone
                boolean listed = type.equals("2") ? row.getAsJsonArray("station_id").size() > 0
                        : type.equals("6") ? row.getAsJsonArray("school_name_id").size() > 0
                        : type.equals("1") || type.equals("3") ? text(row, "item_type").equals("新房")
                        : !type.equals("4") || text(row, "item_type").equals("二手房");
                if (listed && matches(row, p)) {
                    rows.add(listRow(s, row));
                }
            }
            JsonArray advertise = new JsonArray();
            for (JsonElement ad : s.table("advertise")) {
                if (text(ad.getAsJsonObject(), "type").equals(type)) {
                    advertise.add(ad);
                }
            }
            JsonObject data = new JsonObject();
            data.add("advertise", advertise);
            data.add("item", ApiServer.page(rows, p));
            return ApiServer.ok("请求成功", data);
        });
        s.on("item/getgonglist", p -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : s.table("items")) {
                JsonObject row = element.getAsJsonObject();
                if (row.has("gong") && row.get("gong").getAsInt() == 1 && matches(row, p)) {
                    rows.add(listRow(s, row));
                }
            }
            JsonObject data = new JsonObject();
            data.add("item", rows);
            return ApiServer.ok("请求成功", data);
        });
        s.on("item/gethouseinfo", p -> {
            JsonObject row = item(s, p, "二手房");
            if (row == null) {
                return ApiServer.fail("400", "房源不存在");
            }
            JsonObject data = copy(row, "item_name", "community_name", "price", "property", "house_type", "display", "tel");
            data.add("image_url", row.get("images"));
            data.add("adress", row.get("address"));
            data.add("area", row.get("house_area"));
            data.addProperty("floor", name(s, "floors", "floor_id", row, "floor"));
            data.addProperty("direction", name(s, "directions", "direction_id", row, "direction"));
            data.addProperty("share_url", "https://share.example/house/" + text(row, "item_id"));
            return ApiServer.ok("请求成功", data);
        });
        s.on("item/gethousecommunityinfo", p -> {
            JsonObject row = item(s, p, "二手房");
            if (row == null) {
                return ApiServer.fail("400", "房源不存在");
            }
            JsonObject data = copy(row, "community_name", "property_company", "property_charge", "address", "age");
            data.addProperty("zone", name(s, "zones", "zone_id", row, "zone"));
            data.addProperty("street", street(s, row));
            return ApiServer.ok("请求成功", data);
        });
        s.on("item/getiteminfo", p -> {
            JsonObject row = item(s, p, "新房");
            if (row == null) {
                return ApiServer.fail("400", "项目不存在");
            }
            JsonObject data = copy(row, "item_id", "notice", "sale_office_call");
            data.add("image_url", row.get("images"));
            JsonArray companies = new JsonArray();
            for (JsonElement element : row.getAsJsonArray("channels")) {
                JsonObject company = copy(element.getAsJsonObject(), "company_id", "yong", "yong_type", "connect");
                company.add("company_name", s.find("companies", "company_id", text(company, "company_id")).get("company"));
                JsonArray channel = new JsonArray();
                for (JsonElement team : teams(s, text(row, "item_id"), "2", text(company, "company_id"))) {
                    channel.add(person(team.getAsJsonObject(), "channel_image_url"));
                }
                company.add("channel", channel);
                companies.add(company);
            }
            data.add("company", companies);
            JsonArray experts = new JsonArray();
            for (JsonElement team : teams(s, text(row, "item_id"), "1", "")) {
                experts.add(person(team.getAsJsonObject(), "expert_image_url"));
            }
            data.add("expert", experts);
            return ApiServer.ok("请求成功", data);
        });
        s.on("item/getExpertList", p -> {
            if (item(s, p, "新房") == null) {
                return ApiServer.fail("400", "项目不存在");
            }
            String type = p.getOrDefault("type", "");
            if (!type.equals("1") && !type.equals("2")) {
                return ApiServer.fail("400", "专家列表类型错误");
            }
            return ApiServer.ok("请求成功", ApiServer.page(teams(s, p.get("item_id"), type, p.getOrDefault("company_id", "")), p));
        });
        s.on("item/getiteminfoinfo", p -> {
            JsonObject row = item(s, p, "新房");
            if (row == null) {
                return ApiServer.fail("400", "项目不存在");
            }
            JsonObject data = copy(row, "property_charge", "greening", "construction_area", "parking", "land_use_right",
                    "developer", "property_company", "complete_introduction", "standard_info", "live");
            data.addProperty("zone", name(s, "zones", "zone_id", row, "zone"));
            data.addProperty("street", street(s, row));
            data.add("area", row.get("land_area"));
            data.addProperty("price", "均价" + text(row, "price") + "元/㎡");
            data.addProperty("area_info", name(s, "areas", "area_id", row, "area") + "㎡");
            data.addProperty("purpose", name(s, "purposes", "purpose_id", row, "purpose"));
            data.addProperty("product", name(s, "products", "product_id", row, "product"));
            return ApiServer.ok("请求成功", data);
        });
        s.on("item/getiteminfoprice", p -> {
            JsonObject row = item(s, p, "新房");
            if (row == null) {
                return ApiServer.fail("400", "项目不存在");
            }
            JsonObject data = copy(row, "min_pay", "detail_price");
            data.add("average_price", row.get("price"));
            return ApiServer.ok("请求成功", data);
        });
        s.on("item/getiteminfoschool", p -> {
            JsonObject row = item(s, p, null);
            if (row == null) {
                return ApiServer.fail("400", "房源不存在");
            }
            JsonArray data = new JsonArray();
            for (JsonElement type : s.table("schools")) {
                for (JsonElement school : type.getAsJsonObject().getAsJsonArray("school")) {
                    if (row.getAsJsonArray("school_name_id").contains(school.getAsJsonObject().get("school_name_id"))) {
                        JsonObject out = copy(school.getAsJsonObject(), "school_name", "condition");
                        out.add("school_type", type.getAsJsonObject().get("school_type"));
                        data.add(out);
                    }
                }
            }
            return ApiServer.ok("请求成功", data);
        });
        s.on("item/getiteminfosubway", p -> {
            JsonObject row = item(s, p, null);
            if (row == null) {
                return ApiServer.fail("400", "房源不存在");
            }
            JsonArray stations = row.getAsJsonArray("station_id");
            JsonArray data = new JsonArray();
            for (JsonElement line : s.table("subway")) {
                for (JsonElement station : line.getAsJsonObject().getAsJsonArray("station")) {
                    int index = indexOf(stations, station.getAsJsonObject().get("station_id"));
                    if (index >= 0) {
                        JsonObject out = copy(station.getAsJsonObject(), "station");
                        out.add("line", line.getAsJsonObject().get("line"));
                        out.add("distance", row.getAsJsonArray("distance").get(index));
                        data.add(out);
                    }
                }
            }
            return ApiServer.ok("请求成功", data);
        });
        s.on("item/getiteminfolocation", p -> {
            JsonObject row = item(s, p, null);
            if (row == null) {
                return ApiServer.fail("400", "房源不存在");
            }
            return ApiServer.ok("请求成功", copy(row, "longitude", "latitude"));
        });
        s.on("index/is_tel", p -> right(s, p, "可以拨打电话"));
        s.on("index/is_share", p -> right(s, p, "可以分享房源"));
        s.on("appointment/addappointmentinfo", p -> {
            JsonObject user = Accounts.user(s, p);
            JsonObject row = item(s, p, "新房");
            JsonObject company = s.find("companies", "company_id", p.getOrDefault("company_id", ""));
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            if (row == null || company == null) {
                return ApiServer.fail("400", "报备的项目或渠道公司不存在");
            }
            for (String field : new String[]{"customer_name", "customer_tel", "arrive_time"}) {
                if (p.getOrDefault(field, "").trim().isEmpty()) {
                    return ApiServer.fail("400", "请填写客户姓名、电话和到访时间");
                }
            }
            if (!p.get("customer_tel").matches("1\\d{10}")) {
                return ApiServer.fail("400", "客户电话格式不正确");
            }
            JsonObject report = new JsonObject();
            report.addProperty("appointment_id", s.nextId("appointments", "appointment_id"));
            report.add("user_id", user.get("user_id"));
            report.add("item_id", row.get("item_id"));
            report.add("item_name", row.get("item_name"));
            report.add("company_id", company.get("company_id"));
            report.add("company_name", company.get("company"));
            for (String field : new String[]{"customer_name", "customer_tel", "arrive_time", "bao_name", "bao_tel", "bao_company"}) {
                report.addProperty(field, p.getOrDefault(field, ""));
            }
            report.addProperty("appoint_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            report.addProperty("apply_status", "待查收");
            s.table("appointments").add(report);
            return ApiServer.ok("报备成功", null);
        });
        filter(s, "getitemtypeinfo", "item_types");
        filter(s, "getzoneinfo", "zones");
        filter(s, "getpurposeinfo", "purposes");
        filter(s, "getproductfullinfo", "products");
        filter(s, "getpricenewinfo", "prices_new");
        filter(s, "getpricetwoinfo", "prices_two");
        filter(s, "getareainfo", "areas");
        filter(s, "getroominfo", "rooms");
        filter(s, "getyearinfo", "years");
        filter(s, "getlivetimeinfo", "livetimes");
        filter(s, "getpaytypeinfo", "pay_types");
        filter(s, "getdirectioninfo", "directions");
        filter(s, "getFloorInfo", "floors");
        s.on("filter/getstandardinfo", p -> ApiServer.ok("请求成功", s.db.get("standards")));
        s.on("filter/getschoolfullinfo", p -> ApiServer.ok("请求成功", near(s, "schools", "school", p)));
        s.on("filter/getsubwayfullinfo", p -> ApiServer.ok("请求成功", near(s, "subway", "station", p)));
    }

    private static void filter(ApiServer s, String endpoint, String table) {
        s.on("filter/" + endpoint, p -> ApiServer.ok("请求成功", s.table(table)));
    }

    /** The groups (school types, lines) with only their rows in the zone and streets asked for; groups left empty go. */
    private static JsonArray near(ApiServer s, String table, String rowsField, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement group : s.table(table)) {
            JsonObject copy = group.getAsJsonObject().deepCopy();
            JsonArray kept = new JsonArray();
            for (JsonElement row : copy.getAsJsonArray(rowsField)) {
                if (matches(row.getAsJsonObject(), p)) {
                    kept.add(row);
                }
            }
            if (kept.size() > 0) {
                copy.add(rowsField, kept);
                out.add(copy);
            }
        }
        return out;
    }

    /**
     * The teams of a project: for type "1" those led by a registered expert, for type "2" those of
     * one channel company.
     */
    private static JsonArray teams(ApiServer s, String itemId, String type, String companyId) {
        JsonArray out = new JsonArray();
        for (JsonElement element : s.table("teams")) {
            JsonObject team = element.getAsJsonObject();
            if (text(team, "item_id").equals(itemId) && (type.equals("1") ? team.get("expert_id").getAsInt() != 0
                    : text(team, "company_id").equals(companyId))) {
                out.add(team);
            }
        }
        return out;
    }

    /** A team in a strip of the new-house detail: its picture, leader and id. */
    private static JsonObject person(JsonObject team, String imageField) {
        JsonObject out = copy(team, "team_id");
        out.add(imageField, team.get("image"));
        out.add("username", team.get("expert_name"));
        return out;
    }

    /** Whether the row has, for each filter the request gives, one of the comma-separated values. */
    static boolean matches(JsonObject row, Map<String, String> p) {
        for (String filter : FILTERS) {
            String wanted = p.getOrDefault(filter, "").trim();
            if (wanted.isEmpty()) {
                continue;
            }
            JsonElement cell = row.get(filter.equals("item_type") ? "item_type_id" : filter);
            Set<String> values = new HashSet<>();
            if (cell != null && cell.isJsonArray()) {
                cell.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
            } else if (cell != null) {
                values.add(cell.getAsString());
            }
            values.retainAll(Arrays.asList(wanted.split(",")));
            if (values.isEmpty()) {
                return false;
            }
        }
        return text(row, "item_name").contains(p.getOrDefault("item_name", "").trim());
    }

    /** A listing as the lists show it. */
    static JsonObject listRow(ApiServer s, JsonObject row) {
        JsonObject out = copy(row, "item_id", "item_type", "image_url", "item_name", "community_name", "house_type",
                "house_area", "price", "total_price");
        out.addProperty("zone", name(s, "zones", "zone_id", row, "zone"));
        out.addProperty("street", street(s, row));
        out.addProperty("direction", name(s, "directions", "direction_id", row, "direction"));
        out.addProperty("floor", name(s, "floors", "floor_id", row, "floor"));
        return out;
    }

    /** The listing named by item_id, of the given item_type (any when null). */
    private static JsonObject item(ApiServer s, Map<String, String> p, String itemType) {
        JsonObject row = s.find("items", "item_id", p.getOrDefault("item_id", ""));
        return row == null || itemType != null && !text(row, "item_type").equals(itemType) ? null : row;
    }

    private static JsonObject right(ApiServer s, Map<String, String> p, String message) {
        JsonObject user = Accounts.user(s, p);
        if (user == null || item(s, p, null) == null) {
            return ApiServer.fail("400", "用户或房源不存在");
        }
        if (!LISTING_RIGHTS.contains(text(user, "user_type"))) {
            return ApiServer.fail("400", "您的账号没有此权限");
        }
        return ApiServer.ok(message, null);
    }

    /** The name in the table's row whose id field has the row's value of it, or "". */
    private static String name(ApiServer s, String table, String idField, JsonObject row, String nameField) {
        JsonObject named = row.has(idField) ? s.find(table, idField, text(row, idField)) : null;
        return named == null ? "" : text(named, nameField);
    }

    private static String street(ApiServer s, JsonObject row) {
        for (JsonElement zone : s.table("zones")) {
            for (JsonElement street : zone.getAsJsonObject().getAsJsonArray("street")) {
                if (text(street.getAsJsonObject(), "street_id").equals(text(row, "street_id"))) {
                    return text(street.getAsJsonObject(), "street");
                }
            }
        }
        return "";
    }

    private static JsonObject copy(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                out.add(field, row.get(field));
            }
        }
        return out;
    }

    private static int indexOf(JsonArray array, JsonElement value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    static String text(JsonObject row, String field) {
        JsonElement cell = row.get(field);
        return cell == null || cell.isJsonNull() ? "" : cell.getAsString();
    }
}
