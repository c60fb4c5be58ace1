// Stand-in backend for the app's tests and runs: the catalogue (banners, shops with their filters,
// brands, genres, categories, products with options and toppings) and the master data
// (prefectures with areas and cities, FAQ).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static stubserver.Store.*;

final class Catalogue {
    private final Store st;

    Catalogue(Store st) {
        this.st = st;
    }

    Reply route(Req r) {
        if (!r.method.equals("GET")) return null;
        String[] g = r.seg;
        switch (g[0]) {
            case "banners":
                return g.length == 1 ? banners() : banner(r.segInt(1));
            case "shops":
            case "shopsGMO":
                if (g.length == 1) return BackendServer.paged(views(filterShops(r, true), r.latlng()), r, 15, filterShops(r, true).size());
                if (g[1].equals("get-total-by-type")) return totals(r);
                if (g[1].equals("get-all")) return BackendServer.ok(jarr(views(sortShops(new ArrayList<>(st.shops), r.latlng()), r.latlng())));
                return BackendServer.ok(st.shopJson(need(st.shops, r.segInt(1), "店舗"), r.latlng()));
            case "brands":
            case "brandsGMO":
                if (g.length == 3 && g[2].equals("shops")) return brandShops(r);
                if (g.length == 1) return brands(r);
                return null;
            case "genres":
                if (g.length == 3 && g[1].equals("brand")) return brandPage(r);
                return g.length == 1 ? genres(r) : null;
            case "categories":
                return categories(r);
            case "products":
                if (g.length == 1) return products(r);
                if (g[1].equals("options")) return options(r);
                if (g[1].equals("toppings")) return toppings(r);
                return null;
            case "pref":
                if (g.length == 1) return BackendServer.ok(prefList(false));
                JsonObject p = need(st.prefs, r.segInt(1), "都道府県");
                return BackendServer.ok(copy(p, "areas"));
            case "getPrefByService":
                return BackendServer.ok(prefList(true));
            case "areaByPref":
                return areas(r);
            case "question":
                return BackendServer.ok(jarr(st.questions));
            default:
                return null;
        }
    }

    // ---- banners ----

    private Reply banners() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.banners) {
            if (!released(b) || "0".equals(s(b, "status"))) continue;
            JsonObject o = copy(b);
            for (String k : new String[]{"product_id", "brand_id", "shop_id"}) o.addProperty(k, i(b, k, 0));
            out.add(o);
        }
        return BackendServer.ok(jarr(out));
    }

    /** A product banner: the product with the shop and brand it is sold in. */
    private Reply banner(int id) {
        JsonObject b = byId(st.banners, id);
        if (b == null || !released(b)) throw new Fail("バナーが見つかりません");
        JsonObject shop = need(st.shops, i(b, "shop_id", 0), "店舗");
        JsonObject p = need(st.products, i(b, "product_id", 0), "商品");
        JsonObject brand = need(st.brands, i(shop, "brand_id", 0), "ブランド");
        return BackendServer.ok(obj("product", st.productJson(p, i(shop, "id", 0)), "shop", st.shopJson(shop, null), "brand", st.brandBasic(brand)));
    }

    // ---- shops ----

    private List<JsonObject> views(List<JsonObject> shops, double[] from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shops) out.add(st.shopJson(s, from));
        return out;
    }

    private List<JsonObject> sortShops(List<JsonObject> shops, double[] from) {
        shops.sort(from == null ? Comparator.comparingInt(s -> i(s, "id", 0)) : Comparator.comparingDouble(s -> km(from, s)));
        return shops;
    }

    private boolean matchesText(JsonObject shop, String text) {
        if (text.isEmpty()) return true;
        JsonObject brand = byId(st.brands, i(shop, "brand_id", 0));
        String all = (s(shop, "name") + " " + s(shop, "address") + " " + (brand == null ? "" : s(brand, "name"))).toLowerCase();
        for (String word : text.toLowerCase().split("[\\s　]+")) if (!all.contains(word)) return false;
        return true;
    }

    /** Shops matching name_address, genres_id, pref_id and (when byType) drive_through / delivery. */
    private List<JsonObject> filterShops(Req r, boolean byType) {
        Set<String> genres = csv(r.q("genres_id"));
        int pref = r.qi("pref_id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : st.shops) {
            if (!matchesText(shop, r.q("name_address"))) continue;
            if (pref > 0 && i(shop, "pref_id", 0) != pref) continue;
            if (!genres.isEmpty() && !brandHasGenre(i(shop, "brand_id", 0), genres)) continue;
            if (byType && r.q("drive_through").equals("1") && !"1".equals(s(shop, "drive_through_flag"))) continue;
            if (byType && r.q("delivery").equals("1") && !"1".equals(s(shop, "delivery_flag"))) continue;
            out.add(shop);
        }
        return sortShops(out, r.latlng());
    }

    private boolean brandHasGenre(int brandId, Set<String> genres) {
        JsonObject b = byId(st.brands, brandId);
        if (b != null) for (JsonElement e : arr(b, "genre_ids")) if (genres.contains(e.getAsString())) return true;
        return false;
    }

    private Reply totals(Req r) {
        int all = 0, drive = 0, delivery = 0;
        for (JsonObject shop : filterShops(r, false)) {
            all++;
            if ("1".equals(s(shop, "drive_through_flag"))) drive++;
            if ("1".equals(s(shop, "delivery_flag"))) delivery++;
        }
        return BackendServer.ok(obj("total_shop", all, "total_drive", drive, "total_delivery", delivery));
    }

    // ---- brands and genres ----

    private boolean brandInPref(JsonObject b, int pref) {
        for (JsonObject shop : st.shops) if (i(shop, "brand_id", 0) == i(b, "id", 0) && i(shop, "pref_id", 0) == pref) return true;
        return false;
    }

    private Reply brands(Req r) {
        Set<String> genres = csv(r.q("genres_id"));
        int pref = r.qi("pref_id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.brands) {
            if (!genres.isEmpty() && !brandHasGenre(i(b, "id", 0), genres)) continue;
            if (pref > 0 && !brandInPref(b, pref)) continue;
            out.add(st.brandBasic(b));
        }
        return BackendServer.paged(out, r, 14, null);
    }

    private Reply genres(Req r) {
        int pref = r.qi("pref_id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject gen : st.genres) {
            boolean used = pref <= 0;
            for (JsonObject b : st.brands) {
                if (!used && hasId(arr(b, "genre_ids"), i(gen, "id", 0)) && brandInPref(b, pref)) used = true;
            }
            if (used) out.add(gen);
        }
        return BackendServer.ok(jarr(out));
    }

    private List<JsonObject> shopsOf(int brandId, double[] from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : st.shops) if (i(shop, "brand_id", 0) == brandId) out.add(shop);
        return views(sortShops(out, from), from);
    }

    /** The brand page: intro, genres, movies, shops and products. */
    private Reply brandPage(Req r) {
        JsonObject b = need(st.brands, r.segInt(2), "ブランド");
        int id = i(b, "id", 0);
        JsonObject o = st.brandBasic(b);
        o.add("genres_brands", st.genresOf(b));
        JsonArray movies = new JsonArray();
        for (JsonElement m : arr(b, "movies")) {
            JsonObject mo = m.getAsJsonObject().deepCopy();
            mo.addProperty("brand_id", id);
            movies.add(mo);
        }
        o.add("brands_movies", movies);
        List<JsonObject> shops = shopsOf(id, r.latlng());
        o.add("shops", jarr(shops));
        int shopId = shops.isEmpty() ? 0 : i(shops.get(0), "id", 0);
        List<JsonObject> prods = new ArrayList<>();
        for (JsonObject p : st.products) if (i(p, "brand_id", 0) == id && sellable(p)) prods.add(st.productJson(p, shopId));
        o.add("list_products", jarr(prods));
        return BackendServer.ok(o);
    }

    private Reply brandShops(Req r) {
        JsonObject b = need(st.brands, r.segInt(1), "ブランド");
        return BackendServer.ok(jarr(shopsOf(i(b, "id", 0), r.latlng())));
    }

    // ---- menu ----

    static boolean sellable(JsonObject p) {
        return !"1".equals(s(p, "del_flag")) && !"0".equals(s(p, "status"));
    }

    /** The shop, checked to belong to the brand. */
    private JsonObject shopOfBrand(int shopId, int brandId) {
        JsonObject shop = need(st.shops, shopId, "店舗");
        if (brandId > 0 && i(shop, "brand_id", 0) != brandId) throw new Fail("この店舗ではこのブランドの商品を扱っていません");
        return shop;
    }

    private Reply categories(Req r) {
        if (r.seg.length != 3) return null;
        int brand = r.segInt(1);
        shopOfBrand(r.segInt(2), brand);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.categories) {
            if (i(c, "brand_id", 0) != brand || "1".equals(s(c, "del_flag"))) continue;
            JsonObject o = copy(c);
            if (!o.has("del_flag")) o.addProperty("del_flag", "0");
            out.add(o);
        }
        return BackendServer.ok(jarr(out));
    }

    private Reply products(Req r) {
        int brand = r.qi("brand_id", 0), cat = r.qi("category_id", 0);
        JsonObject shop = shopOfBrand(r.qi("shop_id", 0), brand);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.products) {
            if (i(p, "brand_id", 0) != i(shop, "brand_id", 0) || !sellable(p)) continue;
            if (cat > 0 && i(p, "category_id", 0) != cat) continue;
            out.add(st.productJson(p, i(shop, "id", 0)));
        }
        return BackendServer.paged(out, r, 20, null);
    }

    private JsonObject productOfBrand(Req r) {
        JsonObject p = need(st.products, r.qi("product_id", 0), "商品");
        if (r.qi("brand_id", 0) > 0 && i(p, "brand_id", 0) != r.qi("brand_id", 0)) throw new Fail("商品が見つかりません");
        return p;
    }

    private Reply options(Req r) {
        JsonObject p = productOfBrand(r);
        int shopId = r.qi("shop_id", 0);
        if (shopId > 0) shopOfBrand(shopId, i(p, "brand_id", 0));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject op : st.options) {
            if (i(op, "product_id", 0) == i(p, "id", 0) && !"1".equals(s(op, "del_flag"))) out.add(st.optionJson(op, shopId));
        }
        return BackendServer.ok(jarr(out));
    }

    private Reply toppings(Req r) {
        JsonObject p = productOfBrand(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.toppingCats) {
            if (hasId(arr(c, "product_ids"), i(p, "id", 0))) out.add(st.toppingCategoryJson(c));
        }
        return BackendServer.ok(jarr(out));
    }

    // ---- prefectures ----

    private JsonArray prefList(boolean servedOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject p : st.prefs) {
            if (!servedOnly || "1".equals(s(p, "service_flag"))) out.add(copy(p, "areas"));
        }
        return out;
    }

    private Reply areas(Req r) {
        if (r.seg.length != 2) return null;
        JsonObject p = need(st.prefs, r.segInt(1), "都道府県");
        JsonArray out = new JsonArray();
        for (JsonElement a : arr(p, "areas")) {
            JsonObject area = copy(a.getAsJsonObject(), "city");
            area.addProperty("pref_id", i(p, "id", 0));
            JsonArray cities = new JsonArray();
            for (JsonElement c : arr(a.getAsJsonObject(), "city")) {
                JsonObject city = c.getAsJsonObject().deepCopy();
                city.addProperty("area_id", i(area, "id", 0));
                cities.add(city);
            }
            area.add("city", cities);
            out.add(area);
        }
        return BackendServer.ok(out);
    }
}
