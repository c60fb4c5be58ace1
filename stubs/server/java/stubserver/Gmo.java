// Stand-in backend for the app's tests and runs: plain stand-ins for the billing services. The card
// gateway (SearchCard / SaveCard / DeleteCard on each member's cards, getToken decrypting what the
// app encrypts with the public key of getInfoGMO) answers in the gateway's text formats; LINE Pay
// and PayPay get a start page whose buttons settle the order and return to the app's result URLs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;

import javax.crypto.Cipher;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Store.*;

final class Gmo {
    private final Store st;
    private final JsonObject site;
    private final KeyPair keys;
    /** Member id → saved cards {seq, card_no, expire (YYMM), holder, brand, deleted}. */
    private final Map<String, List<JsonObject>> cards = new HashMap<>();
    /** One-time card tokens from getToken → the decrypted card. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** AccessID → {order_id, kind, token} of LINE Pay / PayPay payments waiting on the start page. */
    private final Map<String, JsonObject> pending = new LinkedHashMap<>();

    Gmo(Store st) throws Exception {
        this.st = st;
        this.site = st.settings.has("gmo") ? st.settings.getAsJsonObject("gmo") : new JsonObject();
        // A new 2048-bit RSA key pair is made each time a Gmo is built, so a card encrypted with a
        // key handed out by an earlier instance fails to decrypt and gets result 142. The real
        // gateway instead issues a fixed public key for each shop.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        this.keys = gen.generateKeyPair();
    }

    private String domain() {
        return s(site, "domain").isEmpty() ? "api.orderhub.example" : s(site, "domain");
    }

    /** ModelSiteInfo for a shop taking cards: site and shop ids, the public key and the gateway host. */
    JsonObject siteInfo(JsonObject shop) {
        if (!"1".equals(s(shop, "credit_flag"))) throw new Fail("この店舗ではクレジットカードをご利用いただけません");
        return obj("shop_id", i(shop, "id", 0), "SiteID", s(site, "SiteID"), "SitePass", s(site, "SitePass"),
                "ShopID", s(site, "ShopID"), "ShopPass", s(site, "ShopPass"), "KeyHash", s(site, "KeyHash"),
                "GMOPublicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()),
                "gmo_api_domain", domain(), "listCard", arr(site, "cards"));
    }

    void ensureMember(String member) {
        cards.computeIfAbsent(member, k -> new ArrayList<>());
    }

    JsonObject card(String member, String seq) {
        for (JsonObject c : live(member)) if (s(c, "seq").equals(seq.trim())) return c;
        return null;
    }

    static boolean expired(JsonObject card) {
        String e = s(card, "expire");
        return YearMonth.of(2000 + Integer.parseInt(e.substring(0, 2)), Integer.parseInt(e.substring(2))).isBefore(YearMonth.now(JST));
    }

    private List<JsonObject> live(String member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cards.getOrDefault(member, new ArrayList<>())) if (!"1".equals(s(c, "deleted"))) out.add(c);
        return out;
    }

    // ---- card gateway (form posts, text answers) ----

    Reply gateway(Req r) {
        Map<String, String> f = r.form;
        switch (r.path) {
            case "/ext/api/credit/getToken":
                return Reply.text(Store.GSON.toJson(token(f)));
            case "/payment/SearchCard.idPass":
                return site(f) ? search(f.get("MemberID")) : err("E01", "E01180001");
            case "/payment/SaveCard.idPass":
                return site(f) ? save(f) : err("E01", "E01180001");
            case "/payment/DeleteCard.idPass":
                return site(f) ? delete(f) : err("E01", "E01180001");
            default:
                return err("E01", "E01010001");
        }
    }

    private boolean site(Map<String, String> f) {
        return s(site, "SiteID").equals(f.get("SiteID")) && s(site, "SitePass").equals(f.get("SitePass"));
    }

    private static Reply err(String code, String info) {
        return Reply.text("ErrCode=" + code + "&ErrInfo=" + info);
    }

    /** The card number with all but the last four digits starred. */
    private static String mask(String no) {
        StringBuilder b = new StringBuilder();
        for (int n = 0; n < no.length() - 4; n++) b.append('*');
        return b + no.substring(Math.max(0, no.length() - 4));
    }

    private static String brand(String no) {
        if (no.startsWith("4")) return "VISA";
        if (no.matches("5[1-5].*|2[2-7].*")) return "MASTER";
        if (no.matches("35.*")) return "JCB";
        if (no.matches("3[47].*")) return "AMEX";
        if (no.matches("3[0689].*")) return "DINERS";
        return "";
    }

    private static boolean luhn(String no) {
        int sum = 0;
        for (int n = 0; n < no.length(); n++) {
            int v = no.charAt(no.length() - 1 - n) - '0';
            if (n % 2 == 1) v = v * 2 > 9 ? v * 2 - 9 : v * 2;
            sum += v;
        }
        return sum % 10 == 0;
    }

    /** Decrypts {cardNo, expire YYYYMM, securityCode, holderName, tokenNumber} and answers a token. */
    private JsonObject token(Map<String, String> f) {
        JsonObject card;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(String.valueOf(f.get("Encrypted"))));
            card = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return obj("resultCode", codes("142"), "tokenObject", new JsonObject());
        }
        if (!s(site, "ShopID").equals(f.get("ShopID")) || !s(site, "KeyHash").equals(f.get("KeyHash"))) {
            return obj("resultCode", codes("502"), "tokenObject", new JsonObject());
        }
        String no = s(card, "cardNo").replaceAll("[\\s-]", ""), exp = s(card, "expire"), cvc = s(card, "securityCode");
        if (!no.matches("\\d{14,16}") || !luhn(no)) return obj("resultCode", codes("102"), "tokenObject", new JsonObject());
        if (!exp.matches("\\d{6}") || YearMonth.of(Integer.parseInt(exp.substring(0, 4)), Math.max(1, Math.min(12, Integer.parseInt(exp.substring(4)))))
                .isBefore(YearMonth.now(JST)) || Integer.parseInt(exp.substring(4)) > 12) {
            return obj("resultCode", codes("112"), "tokenObject", new JsonObject());
        }
        if (!cvc.isEmpty() && !cvc.matches("\\d{3,4}")) return obj("resultCode", codes("122"), "tokenObject", new JsonObject());
        if (s(card, "holderName").trim().isEmpty()) return obj("resultCode", codes("132"), "tokenObject", new JsonObject());
        // The token stays in the map until SaveCard takes it, so the toBeExpiredAt time reported
        // below is never checked here. The real gateway rejects a token once its 30-minute limit
        // has passed.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, obj("card_no", no, "expire", exp.substring(2), "holder", s(card, "holderName").trim(), "brand", brand(no)));
        JsonArray tok = new JsonArray();
        tok.add(token);
        return obj("resultCode", codes("000"), "tokenObject", obj("token", tok, "toBeExpiredAt",
                java.time.LocalDateTime.now(JST).plusMinutes(30).withNano(0).toString().replace('T', '-'),
                "maskedCardNo", mask(no), "isSecurityCodeSet", !cvc.isEmpty()));
    }

    private static JsonArray codes(String c) {
        JsonArray a = new JsonArray();
        a.add(c);
        return a;
    }

    private Reply search(String member) {
        List<JsonObject> list = live(String.valueOf(member));
        if (list.isEmpty()) return err("E01", "E01240002");
        StringBuilder seq = new StringBuilder(), flag = new StringBuilder(), no = new StringBuilder(), exp = new StringBuilder(),
                holder = new StringBuilder(), del = new StringBuilder(), brand = new StringBuilder();
        for (JsonObject c : list) {
            String sep = seq.length() == 0 ? "" : "|";
            seq.append(sep).append(s(c, "seq"));
            flag.append(sep).append("0");
            no.append(sep).append(mask(s(c, "card_no")));
            exp.append(sep).append(s(c, "expire"));
            holder.append(sep).append(s(c, "holder"));
            del.append(sep).append("0");
            brand.append(sep).append(s(c, "brand").isEmpty() ? "-" : s(c, "brand"));
        }
        return Reply.text("CardSeq=" + seq + "&DefaultFlag=" + flag + "&CardNo=" + no + "&Expire=" + exp
                + "&HolderName=" + holder + "&DeleteFlag=" + del + "&Brand=" + brand);
    }

    private Reply save(Map<String, String> f) {
        String member = String.valueOf(f.get("MemberID"));
        JsonObject card = tokens.remove(String.valueOf(f.get("Token")));
        if (card == null) return err("E61", "E61010002");
        if (member.isEmpty() || byId(st.users, parse(member)) == null) return err("E01", "E01390002");
        List<JsonObject> all = cards.computeIfAbsent(member, k -> new ArrayList<>());
        if (live(member).size() >= i(site, "max_cards", 5)) return err("E01", "E01460008");
        card.addProperty("seq", String.valueOf(all.size()));
        all.add(card);
        return Reply.text("CardSeq=" + s(card, "seq") + "&CardNo=" + mask(s(card, "card_no")) + "&Forward=2a99662&Brand=" + s(card, "brand"));
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Reply delete(Map<String, String> f) {
        String seq = f.containsKey("CardSeq") ? f.get("CardSeq") : String.valueOf(f.get("cardSeq"));
        JsonObject card = card(String.valueOf(f.get("MemberID")), seq);
        if (card == null) return err("E01", "E01240002");
        card.addProperty("deleted", "1");
        return Reply.text("CardSeq=" + s(card, "seq"));
    }

    // ---- LINE Pay / PayPay ----

    JsonObject startPayment(JsonObject order, String kind) {
        String access = UUID.randomUUID().toString().replace("-", ""), token = UUID.randomUUID().toString().replace("-", "");
        pending.put(access, obj("order_id", i(order, "id", 0), "kind", kind, "token", token));
        String url = "https://" + domain() + "/start/" + kind;
        return "paypay".equals(kind)
                ? obj("AccessID", access, "Token", token, "StartURL", url, "StartLimitDate", java.time.LocalDateTime.now(JST).plusMinutes(30).withNano(0).toString())
                : obj("AccessID", access, "Token", token, "StartURL", url, "Start", url);
    }

    /** POST /start/{kind} shows the payment page; POST /start/{kind}/decide settles it and returns to the app. */
    Reply startPage(Req r) {
        Map<String, String> f = new HashMap<>(r.query);
        f.putAll(r.form);
        if (r.path.startsWith("/v1/line-payment")) {
            return Reply.html("<html><body><p>" + (r.path.contains("error") ? "お支払いは完了しませんでした。" : "お支払いが完了しました。")
                    + "</p><p>アプリに戻ってください。</p></body></html>");
        }
        String[] seg = r.path.substring(1).split("/");
        JsonObject p = pending.get(String.valueOf(f.get("AccessID")));
        if (p == null || !s(p, "token").equals(f.get("Token")) || seg.length < 2 || !seg[1].equals(s(p, "kind"))) {
            return Reply.html("<html><body><p>お支払い情報が見つかりません。</p></body></html>");
        }
        JsonObject order = byId(st.orders, i(p, "order_id", 0));
        String name = "paypay".equals(s(p, "kind")) ? "PayPay" : "LINE Pay";
        if (seg.length == 2) {
            String hidden = "<input type=\"hidden\" name=\"AccessID\" value=\"" + f.get("AccessID") + "\">"
                    + "<input type=\"hidden\" name=\"Token\" value=\"" + f.get("Token") + "\">";
            String action = "/start/" + s(p, "kind") + "/decide";
            return Reply.html("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                    + "<h3>" + name + "（テスト用）</h3><p>ご注文番号 " + i(p, "order_id", 0) + "<br>お支払い金額 ¥"
                    + (order == null ? "0" : s(order, "total_price_tax_included")) + "</p>"
                    + "<form id=\"pay\" method=\"POST\" action=\"" + action + "\">" + hidden
                    + "<input type=\"hidden\" name=\"result\" value=\"ok\"><button class=\"info_pay\" type=\"submit\">支払う</button></form>"
                    + "<form id=\"cancel\" method=\"POST\" action=\"" + action + "\">" + hidden
                    + "<input type=\"hidden\" name=\"result\" value=\"cancel\"><button type=\"submit\">キャンセル</button></form>"
                    + "</body></html>");
        }
        pending.remove(f.get("AccessID"));
        boolean ok = "ok".equals(f.get("result")) && order != null && "1".equals(s(order, "order_status"));
        if (ok) {
            Orders.markPaid(order, "AUTH");
        } else if (order != null && "1".equals(s(order, "order_status"))) {
            order.addProperty("order_status", "4");
            order.addProperty("cancel_datetime", utc(java.time.Instant.now()));
            Orders.restock(st, order, 1);
        }
        return Reply.redirect("https://api.shop-service.example/v1/line-payment" + (ok ? "?order_id=" : "-error?order_id=") + i(p, "order_id", 0));
    }
}
