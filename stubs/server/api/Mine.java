package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's 我的 pages: delivery addresses, the company's sub-accounts, the customer
 * reports filed and received, and the customer subscriptions.
 */
class Mine {

    private static final String[] ADDRESS = {"name", "tel", "address", "detail_address"};

    static void register(ApiServer s) {
        usersRows(s, "index/getaddressinfo", "addresses", "address_id", "name", "tel", "address", "detail_address");
        s.on("index/addaddressinfo", p -> {
            JsonObject user = Accounts.user(s, p);
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            JsonObject address = new JsonObject();
            address.addProperty("address_id", s.nextId("addresses", "address_id"));
            address.add("user_id", user.get("user_id"));
            JsonObject refused = fill(address, p);
            if (refused != null) {
                return refused;
            }
            s.table("addresses").add(address);
            return ApiServer.ok("添加成功", null);
        });
        s.on("index/editaddressinfo", p -> {
            JsonObject address = s.find("addresses", "address_id", p.getOrDefault("address_id", ""));
            if (address == null) {
                return ApiServer.fail("400", "收货地址不存在");
            }
            JsonObject edited = address.deepCopy();
            JsonObject refused = fill(edited, p);
            if (refused != null) {
                return refused;
            }
            for (String field : ADDRESS) {
                address.add(field, edited.get(field));
            }
            return ApiServer.ok("修改成功", null);
        });
        s.on("index/deladdressinfo", p -> {
            JsonObject address = s.find("addresses", "address_id", p.getOrDefault("address_id", ""));
            if (address == null) {
                return ApiServer.fail("400", "收货地址不存在");
            }
            s.table("addresses").remove(address);
            return ApiServer.ok("删除成功", null);
        });
        s.on("index/getsmallinfo", p -> {
            JsonObject company = Accounts.user(s, p);
            if (company == null || !Houses.text(company, "user_type").equals("4")) {
                return ApiServer.fail("400", "您的账号没有此权限");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("users")) {
                JsonObject user = e.getAsJsonObject();
                String id = Houses.text(user, "user_id");
                if (Houses.text(user, "company_id").equals(Houses.text(company, "company_id"))
                        && !id.equals(Houses.text(company, "user_id"))) {
                    Set<String> customers = new HashSet<>();
                    for (JsonElement report : rows(s, "appointments", "user_id", id, "customer_tel")) {
                        customers.add(Houses.text(report.getAsJsonObject(), "customer_tel"));
                    }
                    JsonObject row = new JsonObject();
                    row.add("image_url", user.get("image"));
                    row.add("username", user.get("user_name"));
                    row.addProperty("customer_num", String.valueOf(customers.size()));
                    row.addProperty("share_num", String.valueOf(rows(s, "shares", "user_id", id).size()));
                    rows.add(row);
                }
            }
            return ApiServer.ok("请求成功", rows);
        });
        reports(s);
        subscriptions(s);
    }

    private static void reports(ApiServer s) {
        usersRows(s, "appointment/getappointmentlist", "appointments", "appointment_id", "appoint_time",
                "apply_status", "item_name", "company_name", "customer_name", "customer_tel");
        s.on("appointment/getchecklist", p -> {
            JsonObject user = Accounts.user(s, p);
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            JsonArray rows = rows(s, "appointments", "company_id", Houses.text(user, "company_id"),
                    "appointment_id", "appoint_time", "customer_name", "customer_tel", "arrive_time", "user_id");
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                JsonObject filer = s.find("users", "user_id", Houses.text(row, "user_id"));
                row.addProperty("apply_name", filer == null ? "" : Houses.text(filer, "user_name"));
                row.remove("user_id");
            }
            return ApiServer.ok("请求成功", ApiServer.page(rows, p));
        });
        s.on("appointment/getappointmentinfo", p -> {
            String id = p.getOrDefault("appointment_id", "");
            JsonObject report = s.find("appointments", "appointment_id", id);
            if (report == null) {
                return ApiServer.fail("400", "报备不存在");
            }
            JsonObject data = Candy.pick(report, "company_name", "appoint_time", "item_name", "customer_name",
                    "customer_tel", "arrive_time", "bao_name", "bao_tel", "bao_company");
            data.addProperty("share_url", "http://service.example/web/appointment.html?appointment_id=" + id);
            return ApiServer.ok("请求成功", data);
        });
        s.on("appointment/checkAppointment", p -> {
            JsonObject report = s.find("appointments", "appointment_id", p.getOrDefault("appointment_id", ""));
            if (report == null) {
                return ApiServer.fail("400", "报备不存在");
            }
            if (Houses.text(report, "apply_status").equals("已查收")) {
                return ApiServer.fail("400", "该报备已查收");
            }
            report.addProperty("apply_status", "已查收");
            return ApiServer.ok("查收成功", null);
        });
    }

    private static void subscriptions(ApiServer s) {
        s.on("subscribe/getsubscribeinfo", p -> {
            JsonObject row = s.find("subscribes", "subscribe_id", p.getOrDefault("subscribe_id", ""));
            if (row == null) {
                return ApiServer.fail("400", "订阅不存在");
            }
            return ApiServer.ok("请求成功", Candy.pick(row, "customer_name", "item_type", "zone", "street", "room",
                    "price", "area", "school", "purpose", "product", "subway", "direction", "floor", "standard", "year"));
        });
        s.on("subscribe/editsubscribeinfo", p -> {
            JsonObject row = s.find("subscribes", "subscribe_id", p.getOrDefault("subscribe_id", ""));
            if (row == null) {
                return ApiServer.fail("400", "订阅不存在");
            }
            JsonArray schools = new JsonArray();
            s.table("schools").forEach(type -> schools.addAll(type.getAsJsonObject().getAsJsonArray("school")));
            boolean newHouse = Houses.text(row, "item_type").equals("新房");
            // each field: the picked ids, the table of their names, the id and name fields, the unit shown
            String[][] fields = {
                    {"room", "room_id", "rooms", "room_id", "room", ""},
                    {"price", "price_id", newHouse ? "prices_new" : "prices_two", "price_id", "price", newHouse ? "元/㎡" : "万元/㎡"},
                    {"area", "area_id", "areas", "area_id", "area", "㎡"},
                    {"school", "school_id", null, "school_name_id", "school_name", ""}};
            JsonObject edited = row.deepCopy();
            for (String[] f : fields) {
                String ids = p.getOrDefault(f[1], "").trim();
                if (ids.isEmpty()) {
                    continue;
                }
                StringBuilder names = new StringBuilder();
                for (String id : ids.split(",")) {
                    JsonObject named = find(f[2] == null ? schools : s.table(f[2]), f[3], id.trim());
                    if (named == null) {
                        return ApiServer.fail("400", "所选条件不存在");
                    }
                    names.append(names.length() > 0 ? "," : "").append(Houses.text(named, f[4])).append(f[5]);
                }
                edited.addProperty(f[1], ids);
                edited.addProperty(f[0], names.toString());
            }
            edited.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            return ApiServer.ok("修改成功", null);
        });
        s.on("subscribe/getreason", p -> ApiServer.ok("请求成功", s.table("reasons")));
        s.on("subscribe/offsubscribe", p -> {
            JsonObject row = s.find("subscribes", "subscribe_id", p.getOrDefault("subscribe_id", ""));
            JsonObject reason = s.find("reasons", "reason_id", p.getOrDefault("reason_id", ""));
            if (row == null) {
                return ApiServer.fail("400", "订阅不存在");
            }
            if (reason == null) {
                return ApiServer.fail("400", "请选择下架原因");
            }
            s.table("subscribes").remove(row);
            row.add("reason_id", reason.get("reason_id"));
            s.table("subscribes_off").add(row);
            return ApiServer.ok("下架成功", null);
        });
    }

    /** Sets the address fields from the request; the refusal when one is missing or the phone is wrong. */
    private static JsonObject fill(JsonObject address, Map<String, String> p) {
        for (String field : ADDRESS) {
            String value = p.getOrDefault(field, "").trim();
            if (value.isEmpty()) {
                return ApiServer.fail("400", "请填写收货人、电话和地址");
            }
            address.addProperty(field, value);
        }
        if (!Houses.text(address, "tel").matches("1\\d{10}")) {
            return ApiServer.fail("400", "电话格式不正确");
        }
        return null;
    }

    /** Serves the rows of the table that belong to the request's user_id, with only the given fields. */
    private static void usersRows(ApiServer s, String endpoint, String table, String... fields) {
        s.on(endpoint, p -> {
            JsonObject user = Accounts.user(s, p);
            if (user == null) {
                return ApiServer.fail("400", "用户不存在");
            }
            return ApiServer.ok("请求成功", rows(s, table, "user_id", Houses.text(user, "user_id"), fields));
        });
    }

    /** The rows of the table whose field has the value, each with only the given fields (all when none). */
    static JsonArray rows(ApiServer s, String table, String field, String value, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (Houses.text(row, field).equals(value)) {
                out.add(fields.length == 0 ? row : Candy.pick(row, fields));
            }
        }
        return out;
    }

    static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            if (Houses.text(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
