/*
 * Drives the cart screen against the backend. Each test first calls addFromMenu, which logs in
 * through Session, taps a shop and then a product on the home list, raises the first option and
 * adds the item. It leaves the activity in the field main, which every later helper reads. The
 * tests then work in CartFragment and check totals, stored values and dialogs. Dialogs are read
 * through ShadowDialog.getLatestDialog, so each one is answered before the next opens; waits poll
 * with Host.idleUntil under a time limit.
 */
package com.belrolio.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dev.mymaterialwheelview.view.WheelView;

import com.belrolio.Session;
import com.belrolio.data.db.OptionHelper;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.db.ToppingHelper;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.launcher.Host;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.common.NoMenuActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.ui.product.ProductDetailFragment;
import com.belrolio.utils.SharedPrefUtils;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The cart, filled through the product screen, edited, given a receive type and a coupon. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {
    private static final String SAKURA = "麺処 さくら 新宿店";
    private static final String BURGER = "バーガーステーション 八王子店";
    /**
     * Null until addFromMenu runs, so every test calls addFromMenu before any helper that reads
     * it.
     */
    private MainActivity main;

    @Test
    public void cartIsRefreshedEditedAndEmptied() {
        addFromMenu(SAKURA, "つけ麺", 1);
        ProductHelper products = new ProductHelper(main);
        // a product put in the cart before the shop stopped selling it
        products.insertData(new ProductDetail(0, "冷やし中華（販売終了）", 1, 1, 1, 8, "", "", "", "", "0.08", "900", 0, "", "1", 1, "1", 0));
        // Opening the cart drops the product the shop no longer sells and names it in a dialog,
        // which must be confirmed before the cart list is awaited.
        main.findViewById(R.id.btn_card_badge).performClick();
        Dialog removed = awaitDialog(String.format(main.getString(R.string.message_product_removed), "冷やし中華（販売終了）"));
        removed.findViewById(R.id.mdialog_ok).performClick();
        View cart = awaitCart(SAKURA);
        // The removed product is gone from the store too, leaving only the item added from the
        // menu.
        assertEquals(1, products.getList().size());
        assertTrue(texts(cart).contains("つけ麺"));
        assertShown(cart, String.format(main.getString(R.string.txt_item_count), "2"), "1,100");

        View row = ((RecyclerView) cart.findViewById(R.id.listview)).getChildAt(0);
        // One tap raises the product's quantity and one raises its option's; the total doubles
        // from 1,100 to 2,200.
        row.findViewById(R.id.inv_edit_quanlity_product).findViewById(R.id.btn_increase).performClick();
        row.findViewById(R.id.inv_edit_option).findViewById(R.id.btn_increase).performClick();
        Host.idle();
        assertShown(cart, "2,200");
        assertEquals(2, products.getList().get(0).getQty());
        assertEquals(2, new OptionHelper(main).countTotalOption());
        // From quantity 2, 47 taps would reach 49, but the cart stops at 48 and shows its limit
        // message instead.
        for (int i = 0; i < 47; i++) {
            row.findViewById(R.id.inv_edit_quanlity_product).findViewById(R.id.btn_increase).performClick();
        }
        Host.idle();
        assertTrue(dialogTexts().contains(main.getString(R.string.message_cart_max_type_product)));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(48, products.getList().get(0).getQty());

        // toppings: the optional category offers its own toppings only
        row.findViewById(R.id.txt_show_topping).performClick();
        // The topping dialog is looked up after the tap, so the wait needs it showing with its
        // rv_topping present before a row is tapped.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_topping) != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog toppings = ShadowDialog.getLatestDialog();
        Host.idle();
        ((RecyclerView) toppings.findViewById(R.id.rv_topping)).getChildAt(0).findViewById(R.id.ll_topping).performClick();
        pick(2);
        toppings.findViewById(R.id.btn_submit_topping).performClick();
        Host.idle();
        assertEquals("チャーシュー", new ToppingHelper(main).getListByTableProductId(products.getList().get(0).getTable_product_id()).get(0).getName());
        assertShown(cart, "55,500");

        // Each delete asks for confirmation. The option goes first, so countTotalOption is 0 while
        // the product is still stored.
        row.findViewById(R.id.ll_option_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mdialog_ok).performClick();
        assertEquals(0, new OptionHelper(main).countTotalOption());
        row.findViewById(R.id.ll_trash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mdialog_ok).performClick();
        Host.idle();
        assertTrue(products.getList().isEmpty());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_no_data).getVisibility());
        // Emptying the cart also clears the stored cart shop to an empty string.
        assertEquals("", SharedPrefUtils.getShopCart(main));
    }

    @Test
    public void receiveTypeDateAndTimeAreChosenAndOrderGoesToPayment() {
        addFromMenu(BURGER, "ステーションバーガー", 0);
        main.findViewById(R.id.action_cart).performClick();
        View cart = awaitCart(BURGER);

        // drive-through, tomorrow: the car number is required
        cart.findViewById(R.id.ll_select_receiver).performClick();
        // pick(2) selects drive-through, and pick(99) runs past the last date row, which pick
        // lands on; the later check expects that date to be tomorrow.
        pick(2);
        cart.findViewById(R.id.ll_select_date_1).performClick();
        pick(99);
        Host.idleUntil(() -> texts(cart).contains(main.getString(R.string.txt_receiver_drive_through)), 5000);
        // Ordering with no car number is refused with the field name followed by the required-text
        // message.
        order(cart);
        assertTrue(dialogTexts().contains(main.getString(R.string.txt_vehicle_number) + main.getString(R.string.message_validate_requite_text)));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) cart.findViewById(R.id.txt_vehicle_number)).setText("8123");
        // Grid position 3 is the type whose label, txt_vehicle_type_3_suv, must appear in the
        // saved payment data.
        clickItem(cart.findViewById(R.id.gv_vehicle_type), 3);
        clickItem(cart.findViewById(R.id.gv_vehicle_color), 5);
        order(cart);
        assertPaymentPage();
        // The receive type is stored as 1 for drive-through here and as 2 for delivery below.
        assertEquals(1, SharedPrefUtils.getReceiverType(main));
        String payment = SharedPrefUtils.getLocalInforPayment(main);
        assertTrue(payment, payment.contains("8123") && payment.contains(main.getString(R.string.txt_vehicle_type_3_suv)));
        assertTrue(SharedPrefUtils.getOrderDate(main).contains(tomorrow()));

        // delivery: an unknown zip code is refused, a known one brings its address and fee
        cart.findViewById(R.id.ll_select_receiver).performClick();
        // pick(3) selects delivery, which makes ll_type_delivery visible.
        pick(3);
        Host.idleUntil(() -> cart.findViewById(R.id.ll_type_delivery).getVisibility() == View.VISIBLE, 5000);
        typeZip(cart, "1000001");
        assertTrue(Host.idleUntil(() -> dialogTexts().contains("この郵便番号は配達エリア外です"), 20000));
        ShadowDialog.getLatestDialog().dismiss();
        // The refused zip leaves no accepted code, so ordering reports the zip field as required.
        order(cart);
        assertTrue(dialogTexts().contains(main.getString(R.string.txt_cart_zipcode_hint) + main.getString(R.string.message_validate_requite_text)));
        ShadowDialog.getLatestDialog().dismiss();
        typeZip(cart, "1920082");
        assertTrue(Host.idleUntil(() -> ((TextView) cart.findViewById(R.id.txt_zipcode_allAddress)).getText().toString().startsWith("東京都八王子市東町"), 20000));
        // A known zip fills the address line and shows the 990 fee.
        assertShown(cart, "990");
        ((InputTextWithHeader) cart.findViewById(R.id.txt_delivery_address)).setText("東町1-1");
        cart.findViewById(R.id.ll_select_delivery_method).performClick();
        pick(1);
        cart.findViewById(R.id.ll_select_date_2).performClick();
        pick(99);
        Host.idleUntil(() -> !SharedPrefUtils.getOrderDateDelivery(main).isEmpty(), 5000);
        order(cart);
        // The order is refused below the delivery minimum of 1,200. One more burger raises the
        // total to 1,680, which passes.
        assertTrue(dialogTexts().contains(String.format(main.getString(R.string.txt_cart_delivery_min_price_validate), "1,200")));
        ShadowDialog.getLatestDialog().dismiss();
        ((RecyclerView) cart.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.btn_increase).performClick();
        Host.idle();
        assertShown(cart, "1,680");
        order(cart);
        assertPaymentPage();
        assertEquals(2, SharedPrefUtils.getReceiverType(main));
        payment = SharedPrefUtils.getLocalInforPayment(main);
        assertTrue(payment, payment.contains("1920082") && payment.contains("東町1-1"));
        assertTrue(SharedPrefUtils.getOrderDateDelivery(main).contains(tomorrow()));
    }

    @Test
    public void couponFromTheListOrByCodeComesOffTheTotal() {
        addFromMenu(SAKURA, "つけ麺", 1);
        main.findViewById(R.id.btn_card_badge).performClick();
        View cart = awaitCart(SAKURA);
        assertShown(cart, "1,100");

        Dialog list = openCoupons(cart);
        // Scans every button in rgGroup and clicks the one whose text is the coupon's name.
        for (int i = 0; i < ((ViewGroup) list.findViewById(R.id.rgGroup)).getChildCount(); i++) {
            RadioButton button = (RadioButton) ((ViewGroup) list.findViewById(R.id.rgGroup)).getChildAt(i);
            if (button.getText().toString().equals("さくら 10%オフ")) button.performClick();
        }
        list.findViewById(R.id.btn_dialog).performClick();
        assertTrue(Host.idleUntil(() -> texts(cart).contains("さくら 10%オフ"), 20000));
        // The 10% coupon takes 110 off 1,100, leaving 990, and its code SAKURA10 is stored.
        assertShown(cart, "990");
        assertEquals("SAKURA10", SharedPrefUtils.getCouponCode(main));
        // The trash button drops the coupon: the stored code is cleared and the total is back to
        // 1,100.
        cart.findViewById(R.id.ll_discount_trash).performClick();
        assertEquals("", SharedPrefUtils.getCouponCode(main));
        assertShown(cart, "1,100");

        // A wrong code goes first, then a valid one. Each round waits until a code is stored or
        // the wrong-code message shows, so the next round starts only after the first is answered.
        for (String code : new String[]{"WRONG1", "WELCOME300"}) {
            Dialog dialog = openCoupons(cart);
            dialog.findViewById(R.id.tvInputCoupon).performClick();
            ((EditText) dialog.findViewById(R.id.edt_coupon)).setText(code);
            dialog.findViewById(R.id.btn_dialog).performClick();
            Host.idleUntil(() -> !SharedPrefUtils.getCouponCode(main).isEmpty() || dialogTexts().contains("クーポンコードが正しくありません"), 10000);
        }
        assertEquals("WELCOME300", SharedPrefUtils.getCouponCode(main));
        // WELCOME300 takes a flat 300 off 1,100, leaving 800.
        assertShown(cart, "800", String.format(main.getString(R.string.txt_coupon_price), "300"));
    }

    // ---- the way there: the home list, the shop's menu, the product screen ----

    private void addFromMenu(String shop, String product, int optionTaps) {
        main = Session.logIn();
        tapText(shop);
        tapText(product);
        // Option rows exist only once rv_option has an adapter, so the wait includes it before the
        // first row is read.
        assertTrue(Host.idleUntil(() -> current() instanceof ProductDetailFragment && current().getView() != null
                && ((RecyclerView) current().getView().findViewById(R.id.rv_option)).getAdapter() != null, 15000));
        View detail = current().getView();
        Host.idle();
        // Each tap raises the first option row by one.
        for (int i = 0; i < optionTaps; i++) {
            ((RecyclerView) detail.findViewById(R.id.rv_option)).getChildAt(0).findViewById(R.id.btn_increase).performClick();
        }
        detail.findViewById(R.id.btn_add_to_cart).performClick();
        // Adding shows a dialog with a next button; cancel closes it so the next step starts from
        // the screen underneath.
        Dialog success = ShadowDialog.getLatestDialog();
        assertNotNull(success.findViewById(R.id.btn_next));
        success.findViewById(R.id.btn_cancel).performClick();
        Host.idle();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_content);
    }

    private View awaitCart(String shop) {
        // Ready when the cart fragment has a view, its shop name starts with the shop, and the
        // list has at least one row.
        assertTrue(Host.idleUntil(() -> current() instanceof CartFragment && current().getView() != null
                && ((TextView) current().getView().findViewById(R.id.txt_shop_name)).getText().toString().startsWith(shop)
                && ((RecyclerView) current().getView().findViewById(R.id.listview)).getChildCount() > 0, 15000));
        Host.idle();
        return current().getView();
    }

    /** Taps the row showing this text, scrolling the lists on screen until it shows. */
    private void tapText(String text) {
        // A one-element array lets the polled lambda hand the found view back out.
        View[] found = new View[1];
        assertTrue(text, Host.idleUntil(() -> {
            found[0] = Host.viewWithText(main.getWindow().getDecorView(), text);
            // Each poll that misses scrolls every visible list by 400 pixels, so rows further down
            // come into view on later polls.
            if (found[0] == null) scrollLists(main.getWindow().getDecorView());
            return found[0] != null;
        }, 15000));
        View view = found[0];
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Host.idle();
    }

    private static void scrollLists(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) view.scrollBy(0, 400);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollLists(((ViewGroup) view).getChildAt(i));
        }
    }

    private static List<String> texts(View view) {
        return Host.visibleTexts(view);
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty list when no dialog was shown or the latest one is closed, so a
        // dismissed message never matches a later check.
        return dialog == null || !dialog.isShowing() ? java.util.Collections.emptyList() : texts(dialog.getWindow().getDecorView());
    }

    private static Dialog awaitDialog(String text) {
        assertTrue(text, Host.idleUntil(() -> dialogTexts().contains(text), 15000));
        return ShadowDialog.getLatestDialog();
    }

    private static void assertShown(View view, String... parts) {
        // Texts are joined with | and each part is checked as a substring, so 990 would also match
        // inside 1,990.
        String shown = String.join("|", texts(view));
        for (String part : parts) assertTrue(part + " in " + shown, shown.contains(part));
    }

    /** Turns the wheel of the picker on screen to this row (the last one if beyond) and confirms. */
    private static void pick(int index) {
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.loop_view)).setInitialPosition(index);
        wheel.findViewById(R.id.btn_wheel_done).performClick();
        Host.idle();
    }

    /** Taps 'order' (a ButterKnife click, enabled again on the next frame). */
    private static void order(View cart) {
        cart.findViewById(R.id.btn_order).performClick();
        // Idling after the tap runs the next frame, so a later order call finds the button
        // enabled.
        Host.idle();
    }

    private static void clickItem(View grid, int position) {
        AdapterView<?> view = (AdapterView<?>) grid;
        view.getAdapter().getView(position, null, view).performClick();
    }

    private static void typeZip(View cart, String zip) {
        InputTextWithHeader field = cart.findViewById(R.id.txt_delivery_zipcode);
        // The zip is typed while the field has focus, and focus is then cleared, as when a user
        // leaves the field; idling lets what that starts run.
        field.getEditInputText().requestFocus();
        field.setText(zip);
        field.getEditInputText().clearFocus();
        Host.idle();
    }

    private Dialog openCoupons(View cart) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        cart.findViewById(R.id.btn_get_coupon).performClick();
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rgGroup) != null, 20000));
        return ShadowDialog.getLatestDialog();
    }

    private static String tomorrow() {
        // Now plus 86,400,000 ms, exactly 24 hours, formatted as yyyy-MM-dd in the default time
        // zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
    }

    private void assertPaymentPage() {
        // The order must have started NoMenuActivity with FragmentFactory 4, and no date-time
        // validation message may be showing.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("no page started " + dialogTexts(), next);
        assertEquals(NoMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("FragmentFactory", 0));
        assertFalse(dialogTexts().contains(main.getString(R.string.message_datetime_validate)));
    }
}
