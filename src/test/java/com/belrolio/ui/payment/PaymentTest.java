package com.belrolio.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolio.BelroLioApplication;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.utils.SharedPrefUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolio.Members;
import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.belrolio.ui.common.MainActivity;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import app.dev.mymaterialwheelview.view.WheelView;

/** From 'order' in the cart through payment to the completion page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private static final String SHOP = "バーガーステーション 八王子店";
    private static final String PRODUCT = "ステーションバーガー";

    /** The store tiles the shop allows; the receipt, when asked for, needs a name. */
    @Test
    public void paymentMethodPageOffersTheShopsMethodsAndChecksTheReceipt() {
        Activity page = paymentPage(Session.EMAIL, Session.PASSWORD, 0);
        View root = page.getWindow().getDecorView();
        String card = page.getString(R.string.payment_card), line = page.getString(R.string.payment_line);
        assertTrue(Host.idleUntil(() -> texts(root).contains(line), 20000));
        assertTrue(texts(root).containsAll(Arrays.asList(card, page.getString(R.string.payment_in_store),
                page.getString(R.string.payment_paypay))));
        page.findViewById(R.id.rdb_receipt).performClick();
        ((InputTextWithHeader) page.findViewById(R.id.txt_receipt_name)).setText("");
        click(root, line);
        assertEquals(page.getString(R.string.message_validate_receipt_sheet_name), dialogMessage());
        ok();
        ((InputTextWithHeader) page.findViewById(R.id.txt_receipt_name)).setText("山田商事");
        click(root, line);
        assertTrue(Host.idleUntil(() -> texts(root).contains(
                page.getString(R.string.txt_hint_address) + page.getString(R.string.text_colon) + "山田商事"), 20000));
    }

    /** The error path: three failed card registrations lock the card tile, which then offers mail to support. */
    @Test
    public void cardFailuresLockTheCardTile() {
        String[] member = freshMember();
        Activity page = paymentPage(member[0], member[1], 0);
        View root = page.getWindow().getDecorView();
        String card = page.getString(R.string.payment_card);
        click(root, card);
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_sign_up)), 15000));
        for (int n = 0; n < 3; n++) {
            enterCard(page, "4111111111111112");
            assertTrue(Host.idleUntil(() -> !dialogMessage().isEmpty(), 15000));
            if (n < 2) {
                assertEquals(page.getString(R.string.message_false_save_credit_card), dialogMessage());
                ok();
            }
        }
        assertEquals(page.getString(R.string.txt_credit_card_lock_message), dialogMessage());
        ok();
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.layout_lock)), 20000));
        click(root, card);
        Intent mail = shadowOf(page).getNextStartedActivity();
        String alert = dialogMessage();
        assertTrue(alert, mail != null && Intent.ACTION_SENDTO.equals(mail.getAction())
                || page.getString(R.string.txt_email_error_app).equals(alert));
    }

    /**
     * A wrong number is refused; the first card is saved and listed; a second is added
     * and the first deleted; the order is placed with the card left, and the completion page shows.
     */
    @Test
    public void cardsAreSavedListedDeletedAndOrderedWith() throws Exception {
        String[] member = freshMember();
        Activity page = paymentPage(member[0], member[1], 0);
        View root = page.getWindow().getDecorView();
        click(root, page.getString(R.string.payment_card));
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_sign_up)), 15000));
        enterCard(page, "1234567890123");
        assertTrue(dialogMessage().endsWith("のブランドしか使えません。"));
        ok();
        enterCard(page, "4111111111111111");
        assertTrue(dialogMessage(), Host.idleUntil(() -> shown(page.findViewById(R.id.btn_add_card))
                && texts(root).toString().contains("1111"), 15000));
        // site info without a card list names no brand to refuse
        JSONObject site = new JSONObject(SharedPrefUtils.getSiteInfo(page));
        site.remove("listCard");
        SharedPrefUtils.setSiteInfo(page, site.toString());
        page.findViewById(R.id.btn_add_card).performClick();
        Host.idle();
        enterCard(page, "5555555555554444");
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_add_card)) && texts(root).toString().contains("4444"), 15000));
        RecyclerView list = page.findViewById(R.id.rcv_list_view);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        ok();
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 1, 15000));
        list.getChildAt(0).findViewById(R.id.ll_row).performClick();
        Host.idle();
        assertTrue(Host.idleUntil(() -> texts(root).toString().contains("4444"), 20000));
        submit(page);
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_complete)), 15000));
        JSONObject order = lastOrder(member[2]);
        assertEquals(1, order.optInt("payment_method"));
        assertEquals("1", order.optString("payment_status"));
    }

    /** Paying at the shop places the order with the cart's items and total, and empties the cart. */
    @Test
    public void payAtShopPlacesTheOrderAndEmptiesTheCart() throws Exception {
        String[] member = freshMember();
        Activity page = paymentPage(member[0], member[1], 0);
        View root = page.getWindow().getDecorView();
        click(root, page.getString(R.string.payment_in_store));
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_submit)), 20000));
        submit(page);
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_complete)), 15000));
        JSONObject order = lastOrder(member[2]);
        JSONObject line = order.getJSONArray("products").getJSONObject(0);
        assertEquals(PRODUCT, line.getString("name"));
        assertEquals(1, line.getInt("qty"));
        assertEquals(0, order.getInt("receive_type"));
        assertEquals(3, order.getInt("payment_method"));
        assertEquals("690", order.getString("total_price_tax_included"));
        assertTrue(texts(root).contains(String.format(page.getString(R.string.str_receipt_number_order),
                order.getString("receipt_number"))));
        assertTrue(new ProductHelper(page).getList().isEmpty());
        assertTrue(SharedPrefUtils.getShopCart(page).isEmpty());
    }

    /** Turned with the device on each page from the methods to completion, the pages keep their order. */
    @Test
    public void pagesTurnedFromTheMethodsToCompletionKeepTheOrder() throws Exception {
        String[] member = freshMember();
        Activity page = Session.turned(paymentPage(member[0], member[1], 0));
        click(page.getWindow().getDecorView(), page.getString(R.string.payment_card));
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_sign_up)), 15000));
        Activity form = Session.turned(page);
        enterCard(form, "4111111111111111");
        assertTrue(Host.idleUntil(() -> shown(form.findViewById(R.id.btn_add_card)), 15000));
        Activity cards = Session.turned(form);
        RecyclerView list = cards.findViewById(R.id.rcv_list_view);
        assertTrue(Host.idleUntil(() -> list.getChildCount() > 0, 15000));
        list.getChildAt(0).findViewById(R.id.ll_row).performClick();
        assertTrue(Host.idleUntil(() -> shown(cards.findViewById(R.id.btn_submit)), 20000));
        Activity confirm = Session.turned(cards);
        submit(confirm);
        assertTrue(Host.idleUntil(() -> shown(confirm.findViewById(R.id.btn_complete)), 15000));
        Activity complete = Session.turned(confirm);
        assertTrue(texts(complete.getWindow().getDecorView()).contains(String.format(page.getString(R.string.str_receipt_number_order),
                lastOrder(member[2]).getString("receipt_number"))));
        assertEquals(1, lastOrder(member[2]).optInt("payment_method"));
    }

    /** A pickup slot that has passed while the confirm page was open is refused before any order. */
    @Test
    public void aSlotAlreadyPastIsRefused() {
        String[] member = freshMember();
        Activity page = paymentPage(member[0], member[1], 0);
        View root = page.getWindow().getDecorView();
        SharedPrefUtils.setOrderDate(page, "{\"valueServer\":\"2020-01-01\",\"valueDisplay\":\"2020年01月01日\"}");
        SharedPrefUtils.setOrderTime(page, "{\"afterMinute\":0,\"valueServer\":\"10:00\",\"valueDisplay\":\"10:00\",\"valueCompare\":\"1000\"}");
        click(root, page.getString(R.string.payment_in_store));
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_submit)), 20000));
        submit(page);
        assertEquals(page.getString(R.string.message_datetime_validate), dialogMessage());
        assertEquals(0, orders(member[2]).length());
    }

    /** LINE Pay posts the start form; the deep link back from the pay service ends in completion. */
    @Test
    public void linePayReturnsThroughTheDeepLinkToCompletion() throws Exception {
        String[] member = freshMember();
        Activity page = payByWeb(member, R.string.payment_line, "belrolio://payment/linepay/success");
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_complete)), 20000));
        assertTrue(new ProductHelper(page).getList().isEmpty());
    }

    /** Without the pay app installed, the pay page's app link leaves the page open. */
    @Test
    public void anAppLinkWithoutThePayAppKeepsThePayPage() {
        Activity page = webPayPage(freshMember(), R.string.payment_line);
        WebView web = page.findViewById(R.id.web_view);
        shadowOf(page.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent://pay/payment/1#Intent;scheme=line;end"));
        assertTrue(shown(web));
    }

    /** PayPay's failure link shows the failure alert and keeps the cart. */
    @Test
    public void payPayFailureShowsTheAlert() {
        String[] member = freshMember();
        Activity page = payByWeb(member, R.string.payment_paypay, "belrolio://payment/linepay/fail");
        assertTrue(Host.idleUntil(() -> page.getString(R.string.str_payment_not_complete).equals(dialogMessage()), 20000));
        assertEquals(1, new ProductHelper(page).getList().size());
    }

    /** Drive-through completion, the arrival notice refused far away and sent at the shop. */
    @Test
    public void driveThroughCompletionSendsTheArrivalNotice() throws Exception {
        String[] member = freshMember();
        Activity page = paymentPage(member[0], member[1], 1);
        View root = page.getWindow().getDecorView();
        String line = page.getString(R.string.payment_line);
        assertTrue(Host.idleUntil(() -> texts(root).contains(page.getString(R.string.payment_paypay)), 20000));
        assertFalse(texts(root).contains(line));
        click(root, page.getString(R.string.payment_in_store));
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_submit)), 20000));
        submit(page);
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_alert_arrive_at_store)), 15000));
        JSONObject order = lastOrder(member[2]);
        assertEquals("八王子 500 あ 12-34", order.getString("drive_through_car_no"));
        assertTrue(texts(root).contains(String.format(page.getString(R.string.str_time_customer_order),
                order.getString("order_date").replace('-', '/') + " " + order.getString("order_time"))));
        Fragment complete = ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        page.findViewById(R.id.btn_alert_arrive_at_store).performClick();
        arriveAt(page, complete, 35.0, 135.0);
        assertEquals(page.getString(R.string.message_not_arrive_at_store), dialogMessage());
        ok();
        arriveAt(page, complete, 35.6558, 139.3389);
        assertEquals(page.getString(R.string.message_arrive_at_store), dialogMessage());
        ok();
        assertTrue(Host.idleUntil(page::isFinishing, 20000));
        assertEquals("1", lastOrder(member[2]).getString("receive_flag"));
    }

    // ---- helpers ----

    /** The location the settings callback would store, then the distance check it starts. */
    private static void arriveAt(Activity page, Fragment complete, double lat, double lng) {
        Location here = new Location("gps");
        here.setLatitude(lat);
        here.setLongitude(lng);
        ((BelroLioApplication) page.getApplication()).setmLastLocation(here);
        ReflectionHelpers.callInstanceMethod(complete, "callAPIDistance");
        assertTrue(Host.idleUntil(() -> !dialogMessage().isEmpty(), 20000));
    }

    /** Confirms with the web method and waits for its pay page. */
    private static Activity webPayPage(String[] member, int method) {
        Activity page = paymentPage(member[0], member[1], 0);
        click(page.getWindow().getDecorView(), page.getString(method));
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.btn_submit)), 20000));
        submit(page);
        assertTrue(Host.idleUntil(() -> shown(page.findViewById(R.id.web_view)), 15000));
        return page;
    }

    /** Confirms with the web method, checks the posted start form, then delivers the pay service's deep link. */
    private static Activity payByWeb(String[] member, int method, String link) {
        Activity page = webPayPage(member, method);
        ShadowWebView.LoadDataWithBaseURL posted = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
        String html = posted != null ? posted.data : shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadData().data;
        assertTrue(html, html.contains("action=\"https://api.orderhub.example/start/") && html.contains("name=\"AccessID\""));
        ReflectionHelpers.callInstanceMethod(Activity.class, page, "performPause");
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = page.getPackageManager().resolveActivity(back, 0);
        assertNotNull(target);
        Activity line = Host.start(back.setClassName(page, target.activityInfo.name));
        assertTrue(Host.idleUntil(line::isFinishing, 20000));
        ReflectionHelpers.callInstanceMethod(Activity.class, page, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "deep link closed"));
        return page;
    }

    /** Types a card on the card page, picks an expiry two years ahead on the wheel and saves. */
    private static void enterCard(Activity page, String number) {
        ((InputTextWithHeader) page.findViewById(R.id.txt_card)).setText(number);
        ((InputTextWithHeader) page.findViewById(R.id.txt_card_name)).setText("TARO YAMADA");
        ((InputTextWithHeader) page.findViewById(R.id.txt_card_security_code)).setText("123");
        ((InputTextWithHeader) page.findViewById(R.id.txt_card_datettime)).getEditInputText().performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.loop_view_year)).setInitialPosition(2);
        wheel.findViewById(R.id.btn_wheel_done).performClick();
        page.findViewById(R.id.btn_sign_up).performClick();
        Host.idle();
    }

    /** Presses submit on the confirm page and OK in its dialog. */
    private static void submit(Activity page) {
        page.findViewById(R.id.btn_submit).performClick();
        Host.idle();
        ok();
    }

    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.mdialog_ok).performClick();
        Host.idle();
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.findViewById(R.id.mdialog_message) == null) {
            return "";
        }
        return ((TextView) d.findViewById(R.id.mdialog_message)).getText().toString();
    }

    /** A new member (survey answered) registered on the server: email, password, token. */
    private static String[] freshMember() {
        Session.device();
        String email = Members.register(true);
        return new String[]{email, Members.PASSWORD, Members.token(email)};
    }

    private static JSONArray orders(String token) {
        try {
            return call("GET", "orders?page=1&limit=7", null, token).getJSONArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The member's latest order as the backend holds it. */
    private static JSONObject lastOrder(String token) {
        try {
            return call("GET", "orders/" + orders(token).getJSONObject(0).getInt("id"), null, token).getJSONObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject call(String method, String route, JSONObject body, String token) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.orderhub.example/v1/api/user/" + route).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("x-auth-token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }

    /** Logs in, adds the product through its page, opens the cart, picks the receive type and presses order. */
    private static Activity paymentPage(String email, String password, int receiveType) {
        MainActivity main = Session.logIn(email, password);
        View root = main.getWindow().getDecorView();
        click(root, SHOP);
        click(root, PRODUCT);
        assertTrue(Host.idleUntil(() -> shown(main.findViewById(R.id.btn_add_to_cart)), 15000));
        Host.idleUntil(() -> false, 1500);
        main.findViewById(R.id.btn_add_to_cart).performClick();
        assertTrue(Host.idleUntil(() -> dialogWith("カートへ進む") != null, 20000));
        click(dialogWith("カートへ進む").getWindow().getDecorView(), "カートへ進む");
        assertTrue(Host.idleUntil(() -> shown(main.findViewById(R.id.ll_select_receiver))
                && texts(root).contains(PRODUCT), 15000));
        main.findViewById(R.id.ll_select_receiver).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.loop_view)).setInitialPosition(receiveType + 1);
        wheel.findViewById(R.id.btn_wheel_done).performClick();
        Host.idleUntil(() -> false, 1500);
        if (receiveType == 1) {
            ((TextView) main.findViewById(R.id.txt_vehicle_number)).setText("八王子 500 あ 12-34");
            pick(main.findViewById(R.id.gv_vehicle_type), 1);
            pick(main.findViewById(R.id.gv_vehicle_color), 2);
        }
        main.findViewById(R.id.btn_order).performClick();
        Host.idle();
        Activity page = Host.follow(main);
        assertNotNull("order in the cart opened no page: " + texts(root) + dialogText(), page);
        return page;
    }

    private static void pick(View grid, int position) {
        ((ViewGroup) grid).getChildAt(position).performClick();
    }

    /** Waits for a shown text and clicks the nearest clickable view holding it. */
    static void click(View root, String text) {
        assertTrue("not shown: " + text, Host.idleUntil(() -> Host.viewWithText(root, text) != null, 15000));
        View v = Host.viewWithText(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Host.idle();
    }

    static boolean shown(View view) {
        return view != null && view.isShown();
    }

    static List<String> texts(View root) {
        return Host.visibleTexts(root);
    }

    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Host.viewWithText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView()).toString();
    }
}
