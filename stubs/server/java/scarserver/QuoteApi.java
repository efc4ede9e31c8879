/*
 * Server stand-in, shopsafe/* quoting: companies, packages, items, provinces, cities, car lookup, quote request.
 */
package scarserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class QuoteApi {
    /** The plate sent for a new car that has none yet. */
    public static final String NEW_CAR = "新车未上牌";

    /** A car a user quoted, with the URLs of its ID card (front, back) and driving licence photos. */
    public static class Car {
        public String id, userId, carNo, applicant, moblie, cardUp, cardDown, drivinglicense;
    }

    private final ScarServer server;
    public final List<Car> cars = new ArrayList<>();

    QuoteApi(ScarServer server) {
        this.server = server;
        server.on("/shopsafe/getSafeCompany.do", req -> list(server.catalogue.get("companies")));
        server.on("/shopsafe/getPriceClassifyList.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : server.catalogue.getAsJsonArray("packages")) {
                JsonObject c = new JsonObject();
                c.add("id", p.getAsJsonObject().get("id"));
                c.add("name", p.getAsJsonObject().get("name"));
                out.add(c);
            }
            return list(out);
        });
        server.on("/shopsafe/getSafeByClassiyList.do", req -> {
            JsonObject p = find("packages", "id", req.str("classifyId"));
            if (p == null) {
                return ScarServer.error("套餐不存在");
            }
            JsonArray out = new JsonArray();
            JsonArray items = p.getAsJsonArray("items");
            for (int i = 0; i < items.size(); i++) {
                JsonObject d = find("items", "safeId", items.get(i).getAsString()).deepCopy();
                // the row of the package, not the item itself
                d.addProperty("id", String.valueOf(p.get("id").getAsInt() * 100 + i + 1));
                out.add(d);
            }
            return list(out);
        });
        server.on("/shopsafe/selectInsuranceone.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : server.catalogue.getAsJsonArray("provinces")) {
                JsonObject c = p.getAsJsonObject().deepCopy();
                c.remove("cities");
                out.add(c);
            }
            return list(out);
        });
        server.on("/shopsafe/selectInsurancetwo.do", req -> {
            JsonObject p = find("provinces", "id", req.str("id"));
            return p == null ? ScarServer.error("省份不存在") : list(p.get("cities"));
        });
        server.on("/shopsafe/getShopCarBycarNo.do", req -> {
            ScarServer.User u = server.user(req);
            String carNo = req.str("carNo") == null ? "" : req.str("carNo").toUpperCase();
            Car car = u == null || NEW_CAR.equals(carNo) ? null : car(u.id, carNo);
            if (car == null) {
                return ScarServer.error("未查询到该车辆信息");
            }
            Map<String, Object> m = ScarServer.ok();
            m.put("id", car.id);
            m.put("carNo", car.carNo);
            m.put("applicant", car.applicant);
            m.put("moblie", car.moblie);
            m.put("cardUp", car.cardUp);
            m.put("cardDown", car.cardDown);
            m.put("drivinglicense", car.drivinglicense);
            return m;
        });
        server.on("/shopsafe/saveShopOrderCode.do", this::saveOrder);
    }

    /** The car this user quoted under that plate, or null. */
    public Car car(String userId, String carNo) {
        for (Car c : cars) {
            if (c.userId.equals(userId) && c.carNo.equals(carNo)) {
                return c;
            }
        }
        return null;
    }

    private Object saveOrder(ScarServer.Req req) {
        ScarServer.User u = server.user(req);
        if (u == null) {
            return ScarServer.error("用户不存在");
        }
        String carNo = req.str("carNo") == null ? "" : req.str("carNo").toUpperCase();
        boolean newCar = NEW_CAR.equals(carNo);
        if (!newCar && !carNo.matches("^[\\u4e00-\\u9fa5][A-Z0-9]{6}$")) {
            return ScarServer.error("请输入正确的车牌号");
        }
        String applicant = req.str("applicant");
        if (applicant == null || !applicant.matches("^[\\u4e00-\\u9fa5a-zA-Z]{2,10}$")) {
            return ScarServer.error("请输入正确的姓名");
        }
        String moblie = req.str("moblie");
        if (moblie == null || !moblie.matches("^1\\d{10}$")) {
            return ScarServer.error("请输入正确的手机号");
        }
        // the stored car: by its id, else by its plate; a new car without plate is always a new record
        Car car = null;
        for (Car c : cars) {
            if (c.userId.equals(u.id) && (c.id.equals(req.str("id")) || !newCar && c.carNo.equals(carNo))) {
                car = c;
            }
        }
        boolean edit = car == null || "1".equals(req.str("isEdit"));
        String cardUp = photo(req, "cardUp", car == null ? null : car.cardUp);
        String cardDown = photo(req, "cardDown", car == null ? null : car.cardDown);
        String licence = photo(req, "drivinglicense", car == null ? null : car.drivinglicense);
        if (cardUp == null) {
            return ScarServer.error("请上传身份证正面照");
        }
        if (cardDown == null) {
            return ScarServer.error("请上传身份证背面照");
        }
        if (licence == null && !newCar) {
            return ScarServer.error("请上传行驶证照片");
        }
        JsonObject city = null;
        for (JsonElement p : server.catalogue.getAsJsonArray("provinces")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(req.str("cityid"))) {
                    city = c.getAsJsonObject();
                }
            }
        }
        if (city == null) {
            return ScarServer.error("请选择投保城市");
        }
        String companyIds = req.str("safecompanyid") == null ? "" : req.str("safecompanyid");
        String[] ids = companyIds.split(",");
        StringBuilder names = new StringBuilder();
        for (String id : ids) {
            JsonObject c = find("companies", "id", id);
            if (c == null || ids.length > 2 || Arrays.asList(ids).indexOf(id) != Arrays.asList(ids).lastIndexOf(id)) {
                return ScarServer.error("请选择一到两家投保公司");
            }
            names.append(names.length() > 0 ? "," : "").append(c.get("name").getAsString());
        }
        JsonObject pkg = find("packages", "id", req.str("classifyid"));
        if (pkg == null) {
            return ScarServer.error("请选择险种套餐");
        }
        JsonArray safeLists;
        try {
            safeLists = JsonParser.parseString(req.str("safeLists")).getAsJsonArray();
        } catch (RuntimeException e) {
            safeLists = new JsonArray();
        }
        if (safeLists.isEmpty()) {
            return ScarServer.error("请选择险种");
        }
        List<String> seen = new ArrayList<>();
        for (JsonElement e : safeLists) {
            JsonElement safeid = e.getAsJsonObject().get("safeid");
            if (safeid == null || !pkg.getAsJsonArray("items").contains(safeid) || seen.contains(safeid.getAsString())) {
                return ScarServer.error("险种与所选套餐不符");
            }
            seen.add(safeid.getAsString());
        }

        if (car == null) {
            car = new Car();
            car.id = server.newId();
            car.userId = u.id;
            cars.add(car);
        }
        if (edit) {
            car.carNo = carNo;
            car.applicant = applicant;
            car.moblie = moblie;
            car.cardUp = cardUp;
            car.cardDown = cardDown;
            car.drivinglicense = licence;
        }
        ScarServer.Policy p = new ScarServer.Policy();
        Date now = new Date();
        p.orderNum = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + server.newId();
        p.userId = u.id;
        p.createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        p.carNo = car.carNo;
        p.applicant = applicant;
        p.moblie = moblie;
        p.cityid = req.str("cityid");
        p.classifyid = pkg.get("id").getAsString();
        p.safecompanyid = companyIds;
        p.safename = names.toString();
        p.name = pkg.get("name").getAsString();
        p.safeLists = safeLists.toString();
        p.state = 0;
        server.policies.add(p);
        return ScarServer.ok();
    }

    /** The uploaded photo of that part, else the one the stored car already has. */
    private static String photo(ScarServer.Req req, String part, String stored) {
        return req.file(part) != null ? req.file(part) : stored;
    }

    private JsonObject find(String section, String key, String value) {
        for (JsonElement e : server.catalogue.getAsJsonArray(section)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> list(JsonElement list) {
        Map<String, Object> m = ScarServer.ok();
        m.put("list", list);
        return m;
    }
}
