// Stand-in backend for the app's tests and runs: the in-memory data (loaded from seed.json and
// changed by calls) and the JSON helpers shared by the endpoint classes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final ZoneId JST = ZoneId.of("Asia/Tokyo");
    static final DateTimeFormatter UTC_FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    final JsonObject settings;
    final List<JsonObject> genres, prefs, brands, shops, categories, products, options, toppingCats,
            banners, informations, questions, coupons, zips, users, orders = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final List<JsonObject> mails = new ArrayList<>();
    int nextUserId = 1, nextOrderId = 1, receiptSeq = 0;

    private Store(JsonObject seed) {
        settings = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
        genres = list(seed, "genres");
        prefs = list(seed, "prefs");
        brands = list(seed, "brands");
        shops = list(seed, "shops");
        categories = list(seed, "categories");
        products = list(seed, "products");
        options = list(seed, "options");
        toppingCats = list(seed, "topping_categories");
        banners = list(seed, "banners");
        informations = list(seed, "informations");
        questions = list(seed, "questions");
        coupons = list(seed, "coupons");
        zips = list(seed, "zip_codes");
        users = list(seed, "users");
        JsonObject defaults = seed.has("shop_defaults") ? seed.getAsJsonObject("shop_defaults") : new JsonObject();
        for (JsonObject s : shops) {
            for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
                if (!s.has(e.getKey())) s.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        for (JsonObject u : users) nextUserId = Math.max(nextUserId, i(u, "id", 0) + 1);
        for (JsonObject b : banners) resolveDates(b);
        for (JsonObject n : informations) resolveDates(n);
    }

    static Store load(Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Seed dates written as "+N"/"-N" days count from today (JST midnight); others are kept. */
    private static void resolveDates(JsonObject o) {
        for (String k : new String[]{"release_period_start", "release_period_end", "ins_date"}) {
            String v = s(o, k);
            if (v.startsWith("+") || v.startsWith("-")) {
                LocalDate d = LocalDate.now(JST).plusDays(Integer.parseInt(v.substring(1)) * (v.startsWith("-") ? -1 : 1));
                o.addProperty(k, utc(d.atStartOfDay(JST).toInstant()));
            }
        }
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k, int def) {
        String v = s(o, k).trim();
        if (v.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("数値が正しくありません: " + k);
        }
    }

    static double d(JsonObject o, String k, double def) {
        String v = s(o, k).trim();
        if (v.isEmpty()) return def;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("数値が正しくありません: " + k);
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            Object v = kv[n + 1];
            if (v != null) o.add((String) kv[n], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    static JsonArray jarr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static Set<String> csv(String v) {
        Set<String> out = new HashSet<>();
        for (String p : v.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static boolean hasId(JsonArray a, int id) {
        for (JsonElement e : a) if (e.getAsInt() == id) return true;
        return false;
    }

    static JsonObject byId(List<JsonObject> l, int id) {
        for (JsonObject o : l) if (i(o, "id", -1) == id) return o;
        return null;
    }

    static JsonObject need(List<JsonObject> l, int id, String what) {
        JsonObject o = byId(l, id);
        if (o == null || "1".equals(s(o, "del_flag"))) throw new Fail(what + "が見つかりません");
        return o;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static String utc(Instant t) {
        return UTC_FMT.format(t);
    }

    static ZonedDateTime now() {
        return ZonedDateTime.now(JST);
    }

    // ---- geography ----

    /** Parses the app's "lat;lng" suffix; null when absent or malformed. */
    static double[] latlng(String v) {
        String[] p = v.split("[;,]");
        if (p.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double km(double[] a, JsonObject shop) {
        JsonObject ll = shop.getAsJsonObject("latlng");
        double lat2 = d(ll, "x", 0), lng2 = d(ll, "y", 0);
        double r = 6371.0, dLat = Math.toRadians(lat2 - a[0]), dLng = Math.toRadians(lng2 - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    // ---- views shared by several endpoint groups ----

    JsonObject brandBasic(JsonObject b) {
        return copy(b, "genre_ids", "movies");
    }

    JsonArray genresOf(JsonObject brand) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(brand, "genre_ids")) {
            JsonObject g = byId(genres, id.getAsInt());
            if (g != null) out.add(g.deepCopy());
        }
        return out;
    }

    /** A shop as ModelShop reads it: nested brand, genres, holiday list and distance when known. */
    JsonObject shopJson(JsonObject shop, double[] from) {
        JsonObject o = copy(shop, "delivery_areas", "holidays");
        JsonObject brand = byId(brands, i(shop, "brand_id", 0));
        if (brand != null) {
            o.add("brand", brandBasic(brand));
            o.add("genres", genresOf(brand));
        }
        JsonArray hol = new JsonArray();
        for (LocalDate day : holidays(shop)) hol.add(obj("holiday_date", day + "T00:00:00.000Z"));
        o.add("holiday", hol);
        if (from != null) o.addProperty("distance", Math.round(km(from, shop) * 100) / 100.0);
        return o;
    }

    /** Holiday dates of a shop; seed entries "+N" count from today. */
    static List<LocalDate> holidays(JsonObject shop) {
        List<LocalDate> out = new ArrayList<>();
        for (JsonElement e : arr(shop, "holidays")) {
            String v = e.getAsString();
            out.add(v.startsWith("+") ? LocalDate.now(JST).plusDays(Integer.parseInt(v.substring(1))) : LocalDate.parse(v));
        }
        return out;
    }

    static String stockStatus(JsonObject item) {
        String c = s(item, "stock_count");
        return c.isEmpty() || Integer.parseInt(c) > 0 ? "1" : "0";
    }

    /** A product as ProductDetail reads it, for the given shop. */
    JsonObject productJson(JsonObject p, int shopId) {
        JsonObject o = copy(p);
        o.addProperty("shop_id", shopId);
        if (!o.has("status")) o.addProperty("status", "1");
        o.addProperty("stock_status", stockStatus(p));
        if (!o.has("base_stock_count")) o.addProperty("base_stock_count", 0);
        if (!o.has("sales_count")) o.addProperty("sales_count", 0);
        if (!o.has("del_flag")) o.addProperty("del_flag", "0");
        JsonObject shop = byId(shops, shopId);
        o.addProperty("show_discount_coupon", shop == null ? 0 : i(shop, "show_discount_coupon", 0));
        return o;
    }

    JsonObject optionJson(JsonObject op, int shopId) {
        JsonObject o = copy(op, "product_id");
        o.addProperty("shop_id", shopId);
        o.addProperty("stock_status", stockStatus(op));
        if (!o.has("base_stock_count")) o.addProperty("base_stock_count", 0);
        if (!o.has("sales_count")) o.addProperty("sales_count", 0);
        return o;
    }

    JsonObject toppingCategoryJson(JsonObject c) {
        JsonObject o = copy(c, "product_ids", "topping_list");
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(c, "topping_list")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("brand_id", i(c, "brand_id", 0));
            t.addProperty("topping_category_id", i(c, "id", 0));
            t.addProperty("category_name", s(c, "name"));
            if (!t.has("default_flag")) t.addProperty("default_flag", "0");
            if (!t.has("tax_rate")) t.addProperty("tax_rate", s(c, "tax_rate").isEmpty() ? "0.08" : s(c, "tax_rate"));
            list.add(t);
        }
        o.add("topping_list", list);
        return o;
    }

    JsonObject userByToken(String token) {
        Integer id = token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : byId(users, id);
    }

    /** Whether a notice or banner is inside its release period now. */
    static boolean released(JsonObject o) {
        String now = utc(Instant.now()), from = s(o, "release_period_start"), to = s(o, "release_period_end");
        return !"1".equals(s(o, "del_flag")) && (from.isEmpty() || from.compareTo(now) <= 0) && (to.isEmpty() || to.compareTo(now) >= 0);
    }

    /** Business failure: answered as {status:false, message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    /** Missing or unknown token on a member endpoint: answered with HTTP 401. */
    static final class Unauthorized extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Unauthorized() {
            super("ログインしてください");
        }
    }

    static JsonPrimitive str(Object v) {
        return new JsonPrimitive(String.valueOf(v));
    }
}
