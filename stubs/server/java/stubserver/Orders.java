// Stand-in backend for the app's tests and runs: cart checks, delivery zip codes, coupons, orders
// (create, list, detail, reorder, arrival, cancel) and the backend side of payment.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.*;

final class Orders {
    private static final String[] PAY_FLAGS = {"", "credit_flag", "linepay_flag", "shoppay_flag", "paypay_flag"};
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private final Store st;
    private final Gmo gmo;

    Orders(Store st, Gmo gmo) {
        this.st = st;
        this.gmo = gmo;
    }

    Reply route(Req r) {
        String[] g = r.seg;
        if (r.is("POST", "orders/order-detail")) return cartCheck(r);
        if (r.method.equals("GET") && g[0].equals("shop_delivery_zip") && g.length >= 2) return zip(r);
        if (r.is("POST", "coupon/find-by-code")) return findCoupon(r);
        if (r.is("GET", "coupon/get-list-coupon")) return listCoupons(r);
        if (r.is("POST", "v2/orders")) return create(r);
        if (r.is("GET", "orders")) return list(r);
        if (r.method.equals("GET") && g[0].equals("orders") && g.length == 2) return BackendServer.ok(view(own(r, r.segInt(1))));
        if (r.method.equals("GET") && g[0].equals("orders") && g.length == 3 && g[1].equals("detail")) return reorder(r);
        if (r.method.equals("GET") && g[0].equals("orders") && g.length == 3 && g[1].equals("distance")) return distance(r);
        if (r.method.equals("POST") && g[0].equals("orders") && g.length == 3 && g[1].equals("push-notification")) return arrive(r);
        if (!r.method.equals("POST") && !r.is("GET", "payment/getLogs")) return null;
        switch (r.route) {
            case "payment/getLogs":
                return BackendServer.ok(errorLog(r.member()));
            case "payment/SearchMember":
                need(st.shops, i(r.body, "shopId", 0), "店舗");
                gmo.ensureMember(String.valueOf(i(r.member(), "id", 0)));
                return BackendServer.ok(null);
            case "payment/getInfoGMO":
                r.member();
                return BackendServer.ok(gmo.siteInfo(need(st.shops, i(r.body, "shopId", 0), "店舗")));
            case "v2/payment/execGMOPay":
                return payCard(r);
            case "payment/execLinePay":
                return payStart(r, 2, "linepay");
            case "payment/execPayPay":
                return payStart(r, 4, "paypay");
            case "v2/payment/paymentShop":
                return payInStore(r);
            case "payment/paymentSuccess":
                r.member().addProperty("credit_error_count", 0);
                return BackendServer.ok(errorLog(r.member()));
            case "payment/paymentError":
                return payError(r);
            case "payment/cancelPayment":
                return cancel(r);
            default:
                return null;
        }
    }

    // ---- cart ----

    /** Current price, stock and orderable status of the cart's products and options. */
    private Reply cartCheck(Req r) {
        r.member();
        JsonObject shop = need(st.shops, i(r.body, "shops", 0), "店舗");
        int shopId = i(shop, "id", 0), brand = i(shop, "brand_id", 0);
        JsonArray products = new JsonArray(), options = new JsonArray();
        for (JsonElement e : arr(r.body, "products")) {
            JsonObject p = byId(st.products, e.getAsInt());
            if (p == null) {
                products.add(obj("id", e.getAsInt(), "name", "", "status", "0", "stock_status", "0", "shop_id", shopId, "brand_id", brand,
                        "price_tax_included", "0", "tax_rate", "0", "del_flag", "1"));
                continue;
            }
            JsonObject o = st.productJson(p, shopId);
            if (!Catalogue.sellable(p) || i(p, "brand_id", 0) != brand) o.addProperty("status", "0");
            products.add(o);
        }
        for (JsonElement e : arr(r.body, "options")) {
            JsonObject op = byId(st.options, e.getAsInt());
            if (op != null) options.add(st.optionJson(op, shopId));
        }
        return BackendServer.ok(obj("products", products, "options", options));
    }

    private JsonObject deliveryArea(JsonObject shop, String zip) {
        if (!zip.matches("\\d{1,7}")) throw new Fail("郵便番号が正しくありません");
        if (!"1".equals(s(shop, "delivery_flag"))) throw new Fail("この店舗は配達を行っていません");
        for (JsonElement e : arr(shop, "delivery_areas")) {
            JsonObject a = e.getAsJsonObject();
            if (s(a, "zip").equals(zip)) {
                return obj("id", i(a, "id", 0), "shop_id", i(shop, "id", 0), "delivery_area_zip", Integer.parseInt(zip),
                        "delivery_price_tax_included", s(a, "fee"), "delivery_time", i(a, "time", 0));
            }
        }
        throw new Fail("この郵便番号は配達エリア外です");
    }

    private Reply zip(Req r) {
        r.member();
        boolean find = r.seg[1].equals("find-code");
        if (find && r.seg.length != 3) return null;
        String zip = r.seg[find ? 2 : 1];
        JsonObject area = deliveryArea(need(st.shops, r.qi("shop_id", 0), "店舗"), zip);
        JsonArray post = new JsonArray();
        for (JsonObject z : st.zips) {
            if (!s(z, "zip").equals(zip)) continue;
            JsonObject o = copy(z);
            o.addProperty("allAddress", s(z, "pref") + s(z, "city") + s(z, "town"));
            post.add(o);
        }
        if (!find && post.size() == 0) throw new Fail("郵便番号が見つかりません");
        return BackendServer.ok(find ? obj("deliveryArea", area) : obj("deliveryArea", area, "postCode", post));
    }

    // ---- coupons ----

    private boolean couponFits(JsonObject c, JsonObject shop) {
        JsonArray shops = arr(c, "shop_ids");
        return !"1".equals(s(c, "del_flag")) && (i(c, "brand_id", 0) == 0 || i(c, "brand_id", 0) == i(shop, "brand_id", 0))
                && (shops.size() == 0 || hasId(shops, i(shop, "id", 0)));
    }

    /** The order (not cancelled) in which the member used the coupon, or 0. */
    private int usedIn(JsonObject c, JsonObject u) {
        for (JsonObject o : st.orders) {
            if (i(o, "user_id", 0) == i(u, "id", 0) && i(o, "coupon_id", 0) == i(c, "id", 0) && !"4".equals(s(o, "order_status"))) return i(o, "id", 0);
        }
        return 0;
    }

    private JsonObject couponJson(JsonObject c, JsonObject u) {
        JsonObject o = copy(c, "shop_ids");
        for (String k : new String[]{"issue_count", "use_count", "brand_id"}) o.addProperty(k, i(c, k, 0));
        int used = usedIn(c, u);
        if (used > 0) o.addProperty("order_id", String.valueOf(used));
        return o;
    }

    /** Checks code, shop, use and minimum; returns the coupon and the discount for the amount. */
    private Object[] applyCoupon(String code, JsonObject shop, JsonObject u, double amount) {
        JsonObject c = null;
        for (JsonObject x : st.coupons) if (s(x, "code").equalsIgnoreCase(code.trim()) && !code.trim().isEmpty()) c = x;
        if (c == null || "1".equals(s(c, "del_flag"))) throw new Fail("クーポンコードが正しくありません");
        if (!couponFits(c, shop)) throw new Fail("このクーポンはこの店舗ではご利用いただけません");
        if (usedIn(c, u) > 0) throw new Fail("このクーポンは既にご利用済みです");
        if (i(c, "issue_count", 0) > 0 && i(c, "use_count", 0) >= i(c, "issue_count", 0)) throw new Fail("このクーポンは配布数の上限に達しました");
        double min = d(c, "min_order_amount", 0);
        if (amount < min) throw new Fail(String.format("このクーポンは%s円以上のご注文でご利用いただけます", money(min)));
        double discount = "2".equals(s(c, "discount_target_flag"))
                ? Math.floor(amount * d(c, "discount_rate", 0) / 100) : Math.min(amount, d(c, "discount_price_tax_excluded", 0));
        return new Object[]{c, (int) discount};
    }

    private Reply findCoupon(Req r) {
        JsonObject u = r.member();
        JsonObject shop = need(st.shops, i(r.body, "shop_id", 0), "店舗");
        double amount = arr(r.body, "products").size() > 0
                ? lines(arr(r.body, "products"), shop, false).total : d(r.body, "total_price_tax_included", 0);
        Object[] c = applyCoupon(s(r.body, "code"), shop, u, amount);
        return BackendServer.ok(obj("coupon", couponJson((JsonObject) c[0], u), "discount_price", c[1]));
    }

    private Reply listCoupons(Req r) {
        JsonObject u = r.member();
        JsonObject shop = need(st.shops, r.qi("shop_id", 0), "店舗");
        JsonArray out = new JsonArray();
        for (JsonObject c : st.coupons) {
            if (couponFits(c, shop) && "1".equals(s(c, "list_view_flag"))) out.add(couponJson(c, u));
        }
        return BackendServer.ok(obj("coupon", out));
    }

    // ---- order lines ----

    /** Order lines as ProductDetail (with options and toppings at today's prices) and their total. */
    private static final class Lines {
        final JsonArray items = new JsonArray();
        double total;
    }

    private Lines lines(JsonArray wanted, JsonObject shop, boolean strict) {
        Lines out = new Lines();
        int shopId = i(shop, "id", 0);
        for (JsonElement e : wanted) {
            JsonObject w = e.getAsJsonObject();
            JsonObject p = byId(st.products, i(w, "product_id", 0));
            if (p == null || !Catalogue.sellable(p) || i(p, "brand_id", 0) != i(shop, "brand_id", 0)) {
                throw new Fail((p == null ? "商品" : s(p, "name")) + "は現在ご注文いただけません");
            }
            int qty = i(w, "qty", 0);
            if (qty < 1 || qty > 50) throw new Fail("数量が正しくありません");
            if (strict) checkStock(p, qty);
            double price = d(p, "price_tax_included", 0);
            JsonArray tops = new JsonArray();
            List<Integer> chosenCats = new ArrayList<>();
            for (JsonElement te : arr(w, "toppings")) {
                JsonObject t = topping(p, i(te.getAsJsonObject(), "id", 0));
                price += d(t, "price_tax_included", 0);
                t.addProperty("unit_price_tax_included", s(t, "price_tax_included"));
                t.addProperty("order_topping_tax_rate", s(t, "tax_rate"));
                chosenCats.add(i(t, "topping_category_id", 0));
                tops.add(t);
            }
            if (strict) {
                for (JsonObject c : st.toppingCats) {
                    if (hasId(arr(c, "product_ids"), i(p, "id", 0)) && "1".equals(s(c, "required_selection_flag")) && !chosenCats.contains(i(c, "id", 0))) {
                        throw new Fail(s(p, "name") + "の「" + s(c, "name") + "」を選択してください");
                    }
                }
            }
            JsonObject line = st.productJson(p, shopId);
            line.addProperty("qty", qty);
            line.addProperty("unit_price_tax_included", s(p, "price_tax_included"));
            line.addProperty("total_price_tax_included", money(price * qty));
            out.total += price * qty;
            JsonArray ops = new JsonArray();
            for (JsonElement oe : arr(w, "options")) {
                JsonObject wo = oe.getAsJsonObject();
                JsonObject op = byId(st.options, i(wo, "option_id", 0));
                if (op == null || "1".equals(s(op, "del_flag")) || i(op, "product_id", 0) != i(p, "id", 0)) throw new Fail("オプションが見つかりません");
                int oq = i(wo, "qty", 0);
                if (oq < 1) continue;
                if (strict) checkStock(op, oq);
                JsonObject o = st.optionJson(op, shopId);
                o.addProperty("qty", oq);
                o.addProperty("unit_price_tax_included", s(op, "price_tax_included"));
                o.addProperty("total_price_tax_included", money(d(op, "price_tax_included", 0) * oq));
                out.total += d(op, "price_tax_included", 0) * oq;
                ops.add(o);
            }
            line.add("options", ops);
            line.add("toppings", tops);
            out.items.add(line);
        }
        return out;
    }

    private JsonObject topping(JsonObject p, int id) {
        for (JsonObject c : st.toppingCats) {
            if (!hasId(arr(c, "product_ids"), i(p, "id", 0))) continue;
            for (JsonElement t : arr(st.toppingCategoryJson(c), "topping_list")) {
                if (i(t.getAsJsonObject(), "id", 0) == id) return t.getAsJsonObject();
            }
        }
        throw new Fail("トッピングが見つかりません");
    }

    private static void checkStock(JsonObject item, int qty) {
        String c = s(item, "stock_count");
        if (!c.isEmpty() && Integer.parseInt(c) < qty) {
            throw new Fail(s(item, "name") + (Integer.parseInt(c) <= 0 ? "は売り切れです" : "の在庫が不足しています"));
        }
    }

    /** Adds n (negative to take) to the stock of every product and option of the order. */
    static void restock(Store st, JsonObject order, int sign) {
        for (JsonElement e : arr(order, "products")) {
            JsonObject line = e.getAsJsonObject();
            move(byId(st.products, i(line, "id", 0)), sign * i(line, "qty", 0));
            for (JsonElement oe : arr(line, "options")) move(byId(st.options, i(oe.getAsJsonObject(), "id", 0)), sign * i(oe.getAsJsonObject(), "qty", 0));
        }
    }

    private static void move(JsonObject item, int n) {
        if (item == null) return;
        if (!s(item, "stock_count").isEmpty()) item.addProperty("stock_count", String.valueOf(i(item, "stock_count", 0) + n));
        item.addProperty("sales_count", Math.max(0, i(item, "sales_count", 0) - n));
    }

    // ---- orders ----

    private JsonObject own(Req r, int id) {
        JsonObject u = r.member();
        JsonObject o = byId(st.orders, id);
        if (o == null || i(o, "user_id", 0) != i(u, "id", 0)) throw new Fail("注文が見つかりません");
        return o;
    }

    private static ZonedDateTime expected(JsonObject o) {
        return Instant.parse(s(o, "delivery_expectation_datetime")).atZone(JST);
    }

    private static boolean active(JsonObject o) {
        String v = s(o, "order_status");
        return v.equals("1") || v.equals("2") || v.equals("6");
    }

    /** The order as ItemCartServer reads it, with the shop as it is now. */
    private JsonObject view(JsonObject o) {
        JsonObject v = copy(o, "coupon_id", "card_seq");
        JsonObject shop = byId(st.shops, i(o, "shop_id", 0));
        if (shop != null) v.add("shop", st.shopJson(shop, null));
        long late = java.time.Duration.between(expected(o), now()).toMinutes();
        v.addProperty("order_overdue_time", active(o) && late > 0 ? (int) late : 0);
        return v;
    }

    private Reply create(Req r) {
        JsonObject u = r.member(), b = r.body;
        JsonObject shop = need(st.shops, i(b, "shop_id", 0), "店舗");
        if ("1".equals(s(shop, "close_flag"))) throw new Fail("この店舗は現在休業中です");
        int method = i(b, "payment_method", 0), type = i(b, "receive_type", 0);
        if (method < 1 || method > 4) throw new Fail("お支払い方法を選択してください");
        if (type < 0 || type > 2) throw new Fail("受取方法を選択してください");
        if (type == 1 && !"1".equals(s(shop, "drive_through_flag"))) throw new Fail("この店舗はドライブスルーに対応していません");
        if (type == 2 && !"1".equals(s(shop, "delivery_flag"))) throw new Fail("この店舗は配達に対応していません");
        String allowed = type == 1 ? s(shop, "drive_through_paymethod") : type == 2 ? s(shop, "delivery_paymethod") : "";
        if (!"1".equals(s(shop, PAY_FLAGS[method])) || (!allowed.isEmpty() && !allowed.contains(String.valueOf(method)))) {
            throw new Fail("この支払い方法はご利用いただけません");
        }
        if (method == 1 && "1".equals(s(u, "credit_lock_flag"))) throw new Fail("クレジットカードのご利用が制限されています");
        Lines lines = lines(arr(b, "products"), shop, true);
        if (lines.items.size() == 0) throw new Fail("カートに商品がありません");
        ZonedDateTime pickup;
        try {
            pickup = LocalDate.parse(s(b, "order_date")).atTime(LocalTime.parse(s(b, "order_time"))).atZone(JST);
        } catch (DateTimeParseException e) {
            throw new Fail("受取日時を選択してください");
        }
        if (pickup.isBefore(now().minusMinutes(10))) throw new Fail("ご指定の受取日時は過ぎています");
        if (csv(s(shop, "holiday_week")).contains(String.valueOf(pickup.getDayOfWeek().getValue()))
                || holidays(shop).contains(pickup.toLocalDate())) {
            throw new Fail("ご指定の日は店休日です");
        }
        double fee = 0;
        ZonedDateTime expect = pickup;
        if (type == 1 && s(b, "drive_through_car_no").trim().isEmpty()) throw new Fail("車のナンバーを入力してください");
        if (type == 2) {
            JsonObject area = deliveryArea(shop, s(b, "delivery_zip"));
            fee = d(area, "delivery_price_tax_included", 0);
            if (lines.total < d(shop, "delivery_condition_tax_included", 0)) {
                throw new Fail(String.format("配達は%s円以上のご注文で承ります", money(d(shop, "delivery_condition_tax_included", 0))));
            }
            if (s(b, "delivery_name").trim().isEmpty() || s(b, "delivery_tel").trim().isEmpty() || s(b, "delivery_address1").trim().isEmpty()) {
                throw new Fail("お届け先を入力してください");
            }
            try {
                expect = LocalDateTime.parse(s(b, "delivery_expectation_datetime"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).atZone(JST);
            } catch (DateTimeParseException e) {
                expect = pickup.plusMinutes(i(area, "delivery_time", 0));
            }
        }
        JsonObject coupon = null;
        int discount = 0;
        if (!s(b, "code").trim().isEmpty()) {
            Object[] c = applyCoupon(s(b, "code"), shop, u, lines.total);
            coupon = (JsonObject) c[0];
            discount = (Integer) c[1];
        }
        String nowUtc = utc(Instant.now());
        int id = st.nextOrderId++;
        JsonObject o = obj("id", id, "user_id", i(u, "id", 0), "shop_id", i(shop, "id", 0), "order_status", "1",
                "total_price_tax_included", money(lines.total + fee - discount), "receive_type", type, "payment_method", method,
                "drive_through_car_no", type == 1 ? s(b, "drive_through_car_no") : "", "drive_through_car_type", i(b, "drive_through_car_type", 0),
                "drive_through_car_color", i(b, "drive_through_car_color", 0), "drive_through_text", s(shop, "drive_through_text"),
                "delivery_receive_type", i(b, "delivery_receive_type", 0), "delivery_price_tax_included", money(fee),
                "delivery_expectation_datetime", utc(expect.toInstant()), "receipt_number", String.format("%04d", ++st.receiptSeq),
                "receive_flag", "0", "order_datetime", nowUtc, "order_confirm_datetime", nowUtc, "payment_status", "0",
                "gmo_job_status", "", "gmo_job_type", "", "read_flag", "0", "del_flag", "0",
                "ins_date", nowUtc, "ins_id", i(u, "id", 0), "upd_date", nowUtc, "upd_id", i(u, "id", 0),
                "order_date", s(b, "order_date"), "order_time", s(b, "order_time"), "receipt_sheet_name", s(b, "receipt_sheet_name"),
                "receipt_sheet_content", s(b, "receipt_sheet_content"), "discount_price", discount, "products", lines.items);
        for (String k : new String[]{"delivery_zip", "delivery_pref", "delivery_city", "delivery_town", "delivery_address1",
                "delivery_address2", "delivery_name", "delivery_tel", "delivery_comment"}) {
            o.addProperty(k, type == 2 ? s(b, k) : "");
        }
        if (coupon != null) {
            o.addProperty("coupon_id", i(coupon, "id", 0));
            coupon.addProperty("use_count", i(coupon, "use_count", 0) + 1);
            o.add("coupon", couponJson(coupon, obj("id", -1)));
        }
        st.orders.add(o);
        restock(st, o, -1);
        return BackendServer.ok("ご注文を受け付けました", obj("order_id", id, "receipt_number", s(o, "receipt_number"),
                "delivery_expectation_datetime", SHOWN.format(expect), "total_price_tax_included", s(o, "total_price_tax_included")));
    }

    private Reply list(Req r) {
        JsonObject u = r.member();
        List<JsonObject> out = new ArrayList<>();
        for (int n = st.orders.size() - 1; n >= 0; n--) {
            JsonObject o = st.orders.get(n);
            if (i(o, "user_id", 0) != i(u, "id", 0)) continue;
            JsonObject shop = byId(st.shops, i(o, "shop_id", 0));
            JsonObject brand = shop == null ? null : byId(st.brands, i(shop, "brand_id", 0));
            JsonObject h = obj("id", i(o, "id", 0), "user_id", i(o, "user_id", 0), "shop_id", i(o, "shop_id", 0),
                    "order_status", s(o, "order_status"), "payment_method", s(o, "payment_method"), "receive_type", i(o, "receive_type", 0),
                    "shop_name", shop == null ? "" : s(shop, "name"), "brand_name", brand == null ? "" : s(brand, "name"),
                    "logo_image_url", brand == null ? "" : s(brand, "logo_image_url"));
            for (String k : new String[]{"order_datetime", "order_confirm_datetime", "delivery_datetime", "completed_datetime", "cancel_datetime"}) {
                if (o.has(k)) h.add(k, o.get(k));
            }
            h.addProperty("delivery_datetime", s(o, "delivery_expectation_datetime"));
            out.add(h);
        }
        return BackendServer.paged(out, r, 7, null);
    }

    /** Reorder: the order's lines at today's prices; lines no longer orderable are left out and named. */
    private Reply reorder(Req r) {
        JsonObject o = own(r, r.segInt(2));
        JsonObject shop = need(st.shops, i(o, "shop_id", 0), "店舗");
        JsonObject v = view(o);
        JsonArray items = new JsonArray();
        List<String> gone = new ArrayList<>();
        for (JsonElement e : arr(o, "products")) {
            JsonObject old = e.getAsJsonObject();
            JsonObject p = byId(st.products, i(old, "id", 0));
            if (p == null || !Catalogue.sellable(p) || i(p, "brand_id", 0) != i(shop, "brand_id", 0) || "0".equals(stockStatus(p))) {
                gone.add(s(old, "name"));
                continue;
            }
            JsonObject line = st.productJson(p, i(shop, "id", 0));
            line.addProperty("qty", i(old, "qty", 1));
            line.addProperty("unit_price_tax_included", s(p, "price_tax_included"));
            JsonArray ops = new JsonArray();
            for (JsonElement oe : arr(old, "options")) {
                JsonObject op = byId(st.options, i(oe.getAsJsonObject(), "id", 0));
                if (op == null || "1".equals(s(op, "del_flag")) || "0".equals(stockStatus(op))) continue;
                JsonObject x = st.optionJson(op, i(shop, "id", 0));
                x.addProperty("qty", i(oe.getAsJsonObject(), "qty", 1));
                x.addProperty("unit_price_tax_included", s(op, "price_tax_included"));
                ops.add(x);
            }
            JsonArray tops = new JsonArray();
            for (JsonElement te : arr(old, "toppings")) {
                try {
                    tops.add(topping(p, i(te.getAsJsonObject(), "id", 0)));
                } catch (Fail ignored) {
                    // a topping no longer offered is dropped
                }
            }
            line.add("options", ops);
            line.add("toppings", tops);
            items.add(line);
        }
        if (items.size() == 0) throw new Fail("この注文の商品は現在ご注文いただけません");
        v.add("products", items);
        String message = gone.isEmpty() ? "" : String.join("、", gone) + "は現在ご注文いただけないため、カートに追加されません";
        return BackendServer.ok(message, v);
    }

    private Reply distance(Req r) {
        JsonObject o = own(r, r.segInt(2));
        double[] from = r.latlng();
        if (from == null) throw new Fail("現在地を取得できません");
        JsonObject shop = need(st.shops, i(o, "shop_id", 0), "店舗");
        return BackendServer.ok(obj("distance", (int) Math.round(km(from, shop) * 1000), "order_id", i(o, "id", 0)));
    }

    private Reply arrive(Req r) {
        JsonObject o = own(r, r.segInt(2));
        if (!active(o)) throw new Fail("この注文は到着をお知らせできません");
        o.addProperty("receive_flag", "1");
        o.addProperty("arrival_datetime", utc(Instant.now()));
        double[] from = r.latlng();
        if (from != null) o.addProperty("arrival_latlng", from[0] + ";" + from[1]);
        return BackendServer.ok("お店に到着をお知らせしました", null);
    }

    private Reply cancel(Req r) {
        JsonObject o = own(r, i(r.body, "orderID", 0));
        JsonObject shop = byId(st.shops, i(o, "shop_id", 0));
        JsonObject brand = shop == null ? null : byId(st.brands, i(shop, "brand_id", 0));
        int window = brand == null ? 0 : i(brand, "cancel_allowance_time", 0);
        if (!active(o)) throw new Fail("この注文はキャンセルできません");
        if (!now().plusMinutes(window).isBefore(expected(o))) throw new Fail("キャンセル可能な時間を過ぎています");
        o.addProperty("order_status", "4");
        o.addProperty("cancel_datetime", utc(Instant.now()));
        o.addProperty("gmo_job_type", s(r.body, "jobCd").isEmpty() ? "VOID" : s(r.body, "jobCd"));
        if ("1".equals(s(o, "payment_status"))) o.addProperty("payment_status", "2");
        restock(st, o, 1);
        return BackendServer.ok("ご注文をキャンセルしました", obj("order_id", i(o, "id", 0), "order_status", "4"));
    }

    // ---- payment ----

    private JsonObject unpaid(Req r, int method) {
        JsonObject o = own(r, i(r.body, "orderID", 0));
        if (!"1".equals(s(o, "order_status")) || "1".equals(s(o, "payment_status"))) throw new Fail("この注文はお支払い済みか、キャンセルされています");
        if (i(o, "payment_method", 0) != method) throw new Fail("お支払い方法が注文と異なります");
        return o;
    }

    static void markPaid(JsonObject o, String job) {
        o.addProperty("order_status", "2");
        o.addProperty("payment_status", "1");
        o.addProperty("gmo_job_status", job);
        o.addProperty("gmo_job_type", job);
        o.addProperty("upd_date", utc(Instant.now()));
    }

    private Reply payCard(Req r) {
        JsonObject u = r.member();
        JsonObject o = unpaid(r, 1);
        if ("1".equals(s(u, "credit_lock_flag"))) throw new Fail("クレジットカードのご利用が制限されています");
        JsonObject card = gmo.card(String.valueOf(i(u, "id", 0)), s(r.body, "cardSeq"));
        if (card == null) throw new Fail("カードが見つかりません");
        if (Gmo.expired(card)) throw new Fail("カードの有効期限が切れています");
        markPaid(o, s(r.body, "jobCd").isEmpty() ? "AUTH" : s(r.body, "jobCd"));
        o.addProperty("card_seq", s(card, "seq"));
        return BackendServer.ok("決済が完了しました", obj("order_id", i(o, "id", 0), "receipt_number", s(o, "receipt_number")));
    }

    private Reply payStart(Req r, int method, String kind) {
        JsonObject o = unpaid(r, method);
        return BackendServer.ok(gmo.startPayment(o, kind));
    }

    private Reply payInStore(Req r) {
        JsonObject o = own(r, i(r.body, "orderID", 0));
        if (!"1".equals(s(o, "order_status"))) throw new Fail("この注文は受付済みか、キャンセルされています");
        if (i(o, "payment_method", 0) != 3) throw new Fail("お支払い方法が注文と異なります");
        o.addProperty("order_status", "2");
        return BackendServer.ok("ご注文を受け付けました", obj("order_id", i(o, "id", 0), "receipt_number", s(o, "receipt_number")));
    }

    private JsonObject errorLog(JsonObject u) {
        return obj("credit_error_count", String.valueOf(i(u, "credit_error_count", 0)), "credit_error_datetime", s(u, "credit_error_datetime"),
                "credit_lock_flag", s(u, "credit_lock_flag").isEmpty() ? "0" : s(u, "credit_lock_flag"));
    }

    /** Counts a failed card registration or payment; past the limit the card is locked. */
    private Reply payError(Req r) {
        JsonObject u = r.member();
        int count = i(u, "credit_error_count", 0) + 1;
        u.addProperty("credit_error_count", count);
        u.addProperty("credit_error_datetime", s(r.body, "time_error").isEmpty() ? SHOWN.format(now()) : s(r.body, "time_error"));
        if (count >= i(st.settings, "credit_error_limit", 5)) u.addProperty("credit_lock_flag", "1");
        if ("1".equals(s(r.body, "type_error"))) {
            for (int n = st.orders.size() - 1; n >= 0; n--) {
                JsonObject o = st.orders.get(n);
                if (i(o, "user_id", 0) == i(u, "id", 0) && i(o, "payment_method", 0) == 1 && "1".equals(s(o, "order_status"))
                        && !"1".equals(s(o, "payment_status"))) {
                    o.addProperty("order_status", "4");
                    o.addProperty("cancel_datetime", utc(Instant.now()));
                    o.addProperty("error_info", s(r.body, "error_info"));
                    restock(st, o, 1);
                    break;
                }
            }
        }
        return BackendServer.ok(errorLog(u));
    }
}
