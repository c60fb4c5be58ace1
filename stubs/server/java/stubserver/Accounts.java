// Stand-in backend for the app's tests and runs: members (register, login, SNS logins, profile,
// tokens, devices, password mail) and the notices with their per-member read state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.BackendServer.Reply;
import stubserver.BackendServer.Req;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Store.*;

final class Accounts {
    private static final String[] HIDDEN = {"password", "devices", "read_informations", "credit_error_count", "credit_error_datetime", "credit_lock_flag"};
    private final Store st;

    Accounts(Store st) {
        this.st = st;
    }

    Reply route(Req r) {
        if (r.is("POST", "login")) return login(r);
        if (r.is("POST", "register")) return register(r);
        if (r.is("POST", "requried-send-email")) return sendMail(r);
        if (r.is("POST", "saveUser")) return saveUser(r);
        if (r.is("POST", "edit-user")) return editUser(r);
        if ((r.is("PUT", "edit") || r.is("POST", "edit"))) return edit(r);
        if (r.is("GET", "getInfo")) return BackendServer.ok(userJson(r.member(), r.token, false));
        if (r.is("POST", "cancel-user")) return cancel(r);
        if (r.is("POST", "logout")) {
            r.member();
            st.tokens.remove(r.token);
            return BackendServer.ok("ログアウトしました", null);
        }
        if (r.is("POST", "devices")) return devices(r);
        if (r.is("GET", "informations")) return notices(r);
        if (r.is("PUT", "informations/edit") || r.is("POST", "informations/edit")) return readNotice(r);
        if (r.method.equals("GET") && r.seg.length == 2 && r.seg[0].equals("informations")) return notice(r);
        if (r.is("GET", "get-total-orders")) return totals(r);
        return null;
    }

    // ---- members ----

    private JsonObject byEmail(String email) {
        for (JsonObject u : st.users) if (s(u, "email").equalsIgnoreCase(email.trim()) && !email.trim().isEmpty()) return u;
        return null;
    }

    private String newToken(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(t, i(u, "id", 0));
        return t;
    }

    /** The member as the app's User reads it (no password), with the token of this session. */
    JsonObject userJson(JsonObject u, String token, boolean firstLogin) {
        JsonObject o = copy(u, HIDDEN);
        for (String k : new String[]{"name", "email", "tel", "type_login", "profile_id"}) if (!o.has(k)) o.addProperty(k, "");
        for (String k : new String[]{"sex", "age", "area_id", "city_id", "pref_id"}) o.addProperty(k, i(u, k, 0));
        o.addProperty("address", address(u));
        o.addProperty("access_token", token);
        o.addProperty("first_login", firstLogin);
        return o;
    }

    /** Prefecture, area and city names of the member's place, e.g. "東京都 23区 新宿区". */
    private String address(JsonObject u) {
        JsonObject pref = byId(st.prefs, i(u, "pref_id", 0));
        if (pref == null) return "";
        StringBuilder b = new StringBuilder(s(pref, "name"));
        for (JsonElement a : arr(pref, "areas")) {
            JsonObject area = a.getAsJsonObject();
            if (i(area, "id", 0) != i(u, "area_id", 0)) continue;
            b.append(' ').append(s(area, "name"));
            for (JsonElement c : arr(area, "city")) {
                if (i(c.getAsJsonObject(), "id", 0) == i(u, "city_id", 0)) b.append(' ').append(s(c.getAsJsonObject(), "name"));
            }
        }
        return b.toString();
    }

    private Reply login(Req r) {
        String email = s(r.body, "email"), password = s(r.body, "password");
        if (email.isEmpty() || password.isEmpty()) throw new Fail("メールアドレスとパスワードを入力してください");
        JsonObject u = byEmail(email);
        if (u == null) throw new Fail("このメールアドレスは登録されていません");
        if (!password.equals(s(u, "password"))) throw new Fail("パスワードが正しくありません");
        return BackendServer.ok("ログインしました", userJson(u, newToken(u), false));
    }

    private static void checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("メールアドレスの形式が正しくありません");
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) throw new Fail("パスワードは6文字以上で入力してください");
    }

    private Reply register(Req r) {
        String name = s(r.body, "name").trim(), email = s(r.body, "email").trim(), password = s(r.body, "password");
        if (name.isEmpty()) throw new Fail("お名前を入力してください");
        checkEmail(email);
        checkPassword(password);
        if (byEmail(email) != null) throw new Fail("このメールアドレスは既に登録されています");
        JsonObject u = obj("id", st.nextUserId++, "name", name, "email", email, "password", password, "tel", s(r.body, "tel"),
                "type_login", "0", "profile_id", "", "question_flag", "0", "ins_id", i(r.body, "ins_id", 1));
        st.users.add(u);
        return BackendServer.ok("会員登録が完了しました", userJson(u, "", true));
    }

    private Reply sendMail(Req r) {
        String email = s(r.body, "email").trim();
        if (email.isEmpty()) throw new Fail("メールアドレスを入力してください");
        if (byEmail(email) == null) throw new Fail("このメールアドレスは登録されていません");
        st.mails.add(obj("to", email, "subject", "パスワード再設定", "sent", utc(Instant.now())));
        return BackendServer.ok("パスワード再設定のメールを送信しました", null);
    }

    /** SNS login: finds the member by login type and profile id, or creates one (first_login true). */
    private Reply saveUser(Req r) {
        String type = s(r.body, "type_login"), profile = s(r.body, "profile_id").trim();
        if (profile.isEmpty() || !type.matches("[123]")) throw new Fail("SNS のログイン情報が正しくありません");
        JsonObject u = null;
        for (JsonObject x : st.users) if (s(x, "type_login").equals(type) && s(x, "profile_id").equals(profile)) u = x;
        String email = s(r.body, "email").trim();
        if (!email.isEmpty()) {
            JsonObject other = byEmail(email);
            if (other != null && other != u) throw new Fail("このメールアドレスは既に登録されています");
        }
        boolean created = u == null;
        if (created) {
            u = obj("id", st.nextUserId++, "name", "", "email", "", "tel", "", "type_login", type, "profile_id", profile, "question_flag", "0");
            st.users.add(u);
        }
        for (String k : new String[]{"name", "email", "tel"}) {
            String v = s(r.body, k).trim();
            if (!v.isEmpty()) u.addProperty(k, v);
        }
        return BackendServer.ok("ログインしました", userJson(u, newToken(u), created));
    }

    private void setPlace(JsonObject u, JsonObject b) {
        int pref = i(b, "pref_id", 0);
        if (pref > 0 && byId(st.prefs, pref) == null) throw new Fail("都道府県が正しくありません");
        for (String k : new String[]{"area_id", "city_id", "pref_id"}) if (b.has(k)) u.addProperty(k, i(b, k, 0));
    }

    private Reply editUser(Req r) {
        JsonObject u = r.member();
        int sex = i(r.body, "sex", 0), age = i(r.body, "age", 0);
        if (sex < 0 || sex > 3 || age < 0 || age > 6) throw new Fail("入力内容が正しくありません");
        u.addProperty("sex", sex);
        u.addProperty("age", age);
        if (i(r.body, "area_id", 0) > 0) setPlace(u, r.body);
        u.addProperty("question_flag", "1");
        return BackendServer.ok("アンケートを送信しました", userJson(u, r.token, false));
    }

    private Reply edit(Req r) {
        JsonObject u = r.member();
        String email = s(r.body, "email").trim(), name = s(r.body, "name").trim(), password = s(r.body, "password");
        if (name.isEmpty()) throw new Fail("お名前を入力してください");
        checkEmail(email);
        JsonObject other = byEmail(email);
        if (other != null && other != u) throw new Fail("このメールアドレスは既に登録されています");
        if (!password.isEmpty()) {
            checkPassword(password);
            u.addProperty("password", password);
        }
        u.addProperty("email", email);
        u.addProperty("name", name);
        u.addProperty("tel", s(r.body, "tel"));
        if (r.body.has("sex")) u.addProperty("sex", i(r.body, "sex", 0));
        if (r.body.has("age")) u.addProperty("age", i(r.body, "age", 0));
        setPlace(u, r.body);
        return BackendServer.ok("会員情報を更新しました", userJson(u, r.token, false));
    }

    private Reply cancel(Req r) {
        JsonObject u = r.member();
        st.users.remove(u);
        int id = i(u, "id", 0);
        for (Iterator<Map.Entry<String, Integer>> it = st.tokens.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == id) it.remove();
        }
        return BackendServer.ok("退会しました", null);
    }

    private Reply devices(Req r) {
        JsonObject u = r.member();
        String id = s(r.body, "device_id");
        if (id.isEmpty() || s(r.body, "firebase_token").isEmpty()) throw new Fail("端末情報が正しくありません");
        JsonArray list = arr(u, "devices");
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (s(it.next().getAsJsonObject(), "device_id").equals(id)) it.remove();
        }
        JsonObject d = r.body.deepCopy();
        d.addProperty("registered", utc(Instant.now()));
        list.add(d);
        u.add("devices", list);
        return BackendServer.ok("", d);
    }

    // ---- notices ----

    private List<JsonObject> visibleNotices() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : st.informations) if (released(n)) out.add(n);
        out.sort((a, b) -> s(b, "release_period_start").compareTo(s(a, "release_period_start")));
        return out;
    }

    private JsonObject noticeJson(JsonObject n, JsonObject u, boolean detail) {
        JsonObject o = copy(n);
        for (String k : new String[]{"product_id", "shop_id", "brand_id", "ins_id"}) o.addProperty(k, i(n, k, 0));
        if (!o.has("del_flag")) o.addProperty("del_flag", "0");
        if (hasId(arr(u, "read_informations"), i(n, "id", 0))) o.addProperty("status", "1");
        if (detail && i(n, "product_id", 0) > 0 && i(n, "shop_id", 0) > 0) {
            JsonObject p = byId(st.products, i(n, "product_id", 0)), shop = byId(st.shops, i(n, "shop_id", 0));
            if (p != null && shop != null) {
                o.add("product", st.productJson(p, i(shop, "id", 0)));
                o.add("shop", st.shopJson(shop, null));
                JsonObject b = byId(st.brands, i(shop, "brand_id", 0));
                if (b != null) o.add("brand", st.brandBasic(b));
            }
        }
        return o;
    }

    private Reply notices(Req r) {
        JsonObject u = r.member();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : visibleNotices()) out.add(noticeJson(n, u, false));
        return BackendServer.paged(out, r, 7, null);
    }

    private Reply notice(Req r) {
        JsonObject u = r.member();
        JsonObject n = byId(st.informations, r.segInt(1));
        if (n == null || !released(n)) throw new Fail("お知らせが見つかりません");
        return BackendServer.ok(noticeJson(n, u, true));
    }

    private Reply readNotice(Req r) {
        JsonObject u = r.member();
        int id = i(r.body, "id", 0);
        if (byId(st.informations, id) == null) throw new Fail("お知らせが見つかりません");
        JsonArray read = arr(u, "read_informations");
        if (!hasId(read, id)) read.add(id);
        u.add("read_informations", read);
        return BackendServer.ok("", obj("id", id, "status", "1"));
    }

    int unread(JsonObject u) {
        int n = 0;
        for (JsonObject x : visibleNotices()) if (!hasId(arr(u, "read_informations"), i(x, "id", 0))) n++;
        return n;
    }

    private Reply totals(Req r) {
        JsonObject u = r.member();
        int open = 0;
        for (JsonObject o : st.orders) {
            if (i(o, "user_id", 0) == i(u, "id", 0) && "1,2,6".contains(s(o, "order_status"))) open++;
        }
        JsonObject o = obj("status", true, "message", "", "data", open, "information", unread(u));
        return Reply.json(200, o);
    }
}
