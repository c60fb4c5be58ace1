/*
 * Drives the app through Robolectric to check a brand's shop picker and per-category menu tabs, a
 * product detail's topping, option and quantity controls, what lands in the local cart tables and
 * shared preferences, and the return to a product after logging in. Each test starts its own
 * activity through Session and Host, then mostly waits with Host.idleUntil and a timeout, so
 * checks poll until the screen shows the expected text. The private helpers share no state: they
 * find views by visible text, climb to the clickable ancestor, and take the newest dialog from
 * ShadowDialog, so a dialog helper has to run after the click that opens it.
 */
package com.belrolio.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.belrolio.Session;
import com.belrolio.data.db.OptionHelper;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.db.ToppingHelper;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.launcher.Host;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.custom.InputTextWithHeader;
import com.belrolio.utils.SharedPrefUtils;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dev.mymaterialwheelview.view.WheelView;

/** A shop's menu, a product's detail and its way into the local cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {


    @Test
    public void brandOrderAsksForAShopRefusesAClosedOneAndShowsEachCategoryInItsTab() throws Exception {
        Activity main = open("belrolio://app/brand/2");
        // Waits up to 15 s for the brand page's copy, since the menu button is only tapped once
        // that page is in place.
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(main.getWindow().getDecorView()).contains("焙煎したての一杯を"), 15000));
        tap(main.getWindow().getDecorView(), "メニューを見る");
        // The shop picker is the newest dialog once it holds the distance row; the loop tries both
        // wheel rows to learn which one is the closed shop.
        Dialog picker = dialogWith(R.id.ll_distance);
        List<String> labels = new ArrayList<>();
        for (int row = 0; row < 2; row++) {
            picker.findViewById(R.id.ll_distance).performClick();
            wheel(row);
            labels.add(((TextView) picker.findViewById(R.id.tv_distance)).getText().toString());
            // Submitting the closed shop must raise the closed-shop message and leave the picker
            // open, so the next pass of the loop can still use it.
            if (labels.get(row).contains("梅田店")) {
                picker.findViewById(R.id.btn_submit).performClick();
                assertTrue(dialogSaying(main.getString(R.string.message_shop_is_close_cannot_order)));
                assertTrue(picker.isShowing());
            }
        }
        // Exactly one of the two rows is the closed shop: the XOR fails when both or neither are,
        // and the labels become the failure message.
        assertTrue(labels.toString(), labels.get(0).contains("梅田店") ^ labels.get(1).contains("梅田店"));
        picker.findViewById(R.id.ll_distance).performClick();
        // Picks whichever row holds the open shop: row 0 when the first label names it, otherwise
        // row 1.
        wheel(labels.get(0).contains("渋谷店") ? 0 : 1);
        picker.findViewById(R.id.btn_submit).performClick();

        assertTrue(Host.idleUntil(() -> page(main, 0).containsAll(Arrays.asList("ブレンドコーヒー", "カフェラテ")), 15000));
        // The list header names the chosen shop, so the picker's choice reached the menu.
        assertTrue(Host.visibleTexts(main.findViewById(R.id.tv_distance_in_list)).get(0).contains("渋谷店"));
        assertFalse(page(main, 0).contains("クロワッサンサンド"));
        tap(main.findViewById(R.id.tabs), "フード");
        // Tapping the tab label must move the pager itself, not only highlight the tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(page(main, 1).containsAll(Arrays.asList("クロワッサンサンド", "チーズケーキ")));
        assertFalse(page(main, 1).contains("カフェラテ"));

        // with both tabs loaded, a pull reloads the first tab's page 1 (its rows bound anew), then scrolling
        // the second loads its page 2 (21st product): each tab keeps its own list
        ((TextView) Host.viewWithText(pageView(main, 0), "カフェラテ")).setText("");
        // Blanking one row's text means that text can only come back if the refresh binds the rows
        // again.
        pull(pageView(main, 0).findViewById(R.id.swipe_refresh_new));
        assertTrue(Host.idleUntil(() -> page(main, 0).contains("カフェラテ"), 15000));
        RecyclerView food = pageView(main, 1).findViewById(R.id.listview);
        // Each poll scrolls the food list by 3000 px toward its end until the 21st product shows
        // or 15 s pass.
        assertTrue(Host.idleUntil(() -> {
            food.scrollBy(0, 3000);
            return page(main, 1).contains("焼き菓子 19");
        }, 15000));
        assertFalse(page(main, 1).contains("カフェラテ"));
        assertFalse(page(main, 0).contains("焼き菓子 19"));
    }

    @Test
    public void productWithToppingOptionAndQuantityGoesIntoTheCartForOneShopOnly() {
        Activity main = Session.logIn();
        product(main, "麺処 さくら 新宿店");
        product(main, "醤油ラーメン");
        main.findViewById(R.id.btn_add_to_cart).performClick();
        assertTrue(dialogSaying(main.getString(R.string.message_requite_topping)));
        ProductHelper products = new ProductHelper(main);
        assertTrue(products.getList().isEmpty());

        main.findViewById(R.id.txt_show_topping).performClick();
        Dialog toppings = dialogWith(R.id.rv_topping);
        tap(toppings.getWindow().getDecorView(), "麺の硬さ");
        wheel(3);
        toppings.findViewById(R.id.btn_submit_topping).performClick();
        // The stepper under inv_edit_quanlity is the dish quantity; the option rows carry steppers
        // with the same button id.
        main.findViewById(R.id.inv_edit_quanlity).findViewById(R.id.btn_increase).performClick();
        // The 大盛り label sits inside its option row; climbing parents until one contains a
        // btn_increase reaches that row's own stepper.
        View large = (View) Host.viewWithText(main.findViewById(R.id.rv_option), "大盛り").getParent();
        while (large.findViewById(R.id.btn_increase) == null) large = (View) large.getParent();
        large.findViewById(R.id.btn_increase).performClick();
        assertTrue(Host.visibleTexts(main.findViewById(R.id.txt_total_pay)).get(0).contains("1,850"));
        main.findViewById(R.id.btn_add_to_cart).performClick();
        dialogWith(R.id.btn_next);

        // A single product row holds quantity 2, with its option and toppings kept in their own
        // tables keyed by its table_product_id.
        ProductDetail row = products.getList().get(0);
        assertEquals(1, products.getList().size());
        assertEquals(2, row.getQty());
        assertEquals("大盛り", new OptionHelper(main).getListByTableProductId(row.getTable_product_id()).get(0).getName());
        List<String> chosen = new ArrayList<>();
        new ToppingHelper(main).getListByTableProductId(row.getTable_product_id()).forEach(t -> chosen.add(t.getName()));
        assertTrue(chosen.toString(), chosen.containsAll(Arrays.asList("かため", "なし")));
        assertTrue(SharedPrefUtils.getShopCart(main).contains("麺処 さくら 新宿店"));
        // The badge counts quantities and options together, as the 50 check below pairs it with
        // countProduct plus countTotalOption: 2 plus one option gives 3.
        assertEquals("3", text(main, R.id.btn_card_badge));

        dialogWith(R.id.btn_next).findViewById(R.id.btn_back).performClick();
        product(main, "チャーシュー丼");
        // 47 taps on increase; adding at that quantity raises the limit message and leaves the
        // cart at its single row.
        for (int i = 1; i < 48; i++) main.findViewById(R.id.btn_increase).performClick();
        main.findViewById(R.id.btn_add_to_cart).performClick();
        assertTrue(dialogSaying(main.getString(R.string.message_cart_max_type_product)));
        assertEquals(1, products.getList().size());
        // One step back and the buy-more button stores it: the earlier 3 plus this product's count
        // make 50, which the badge must match.
        main.findViewById(R.id.btn_reduce).performClick();
        main.findViewById(R.id.btn_add_to_cart_buy_more).performClick();
        Host.idle();
        assertEquals(50, products.countProduct() + new OptionHelper(main).countTotalOption());
        assertEquals("50", text(main, R.id.btn_card_badge));

        // A product from another shop makes the app ask before replacing the cart; OK must leave
        // only the new row under the new shop's name.
        main.findViewById(R.id.btn_back).performClick();
        product(main, "ベルカフェ 渋谷店");
        product(main, "チーズケーキ");
        main.findViewById(R.id.btn_add_to_cart).performClick();
        assertTrue(dialogSaying(main.getString(R.string.message_reset_shop)));
        ShadowDialog.getLatestDialog().findViewById(R.id.mdialog_ok).performClick();
        Host.idle();
        assertEquals(1, products.getList().size());
        assertEquals("チーズケーキ", products.getList().get(0).getName());
        assertTrue(SharedPrefUtils.getShopCart(main).contains("ベルカフェ 渋谷店"));
    }

    @Test
    public void productChosenLoggedOutReopensAfterLogin() {
        Session.device();
        // The controller is kept so the home activity can be paused and stopped while the login
        // screen is in front.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("belrolio://app/shop/3"))).setup();
        Activity main = home.get();
        product(main, "カフェラテ");
        main.findViewById(R.id.btn_add_to_cart).performClick();
        // Adding while logged out shows a dialog with a login button, which starts the activity
        // Host.follow picks up.
        dialogWith(R.id.btn_login).findViewById(R.id.btn_login).performClick();
        Activity login = Host.follow(main);
        home.pause().stop();
        ((InputTextWithHeader) login.findViewById(R.id.txt_input_email)).setText(Session.EMAIL);
        ((InputTextWithHeader) login.findViewById(R.id.txt_password)).setText(Session.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login activity; the activity it starts next must show
        // the same product's detail again.
        assertTrue(Host.idleUntil(login::isFinishing, 15000));
        Activity again = Host.follow(login);
        assertTrue(Host.idleUntil(() -> again.findViewById(R.id.btn_add_to_cart) != null
                && Host.visibleTexts(again.findViewById(R.id.tv_name)).contains("カフェラテ"), 20000));
    }

    // ---- helpers ----

    private static MainActivity open(String link) {
        Session.device();
        return (MainActivity) Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
    }

    /** Waits for the row (a shop or a product), taps it and lets the next screen load. */
    private static void product(Activity main, String name) {
        assertTrue(Host.idleUntil(() -> Host.viewWithText(main.getWindow().getDecorView(), name) != null, 20000));
        tap(main.getWindow().getDecorView(), name);
        // The condition never holds, so this always waits the full 2.5 s for the next screen; the
        // result is ignored.
        Host.idleUntil(() -> false, 2500);
    }

    /** The texts of the menu page at this tab position (pages lie left to right). */
    private static List<String> page(Activity main, int position) {
        View page = pageView(main, position);
        // A missing page gives an empty list, so contains checks stay false and idleUntil polls
        // keep waiting.
        return page != null ? Host.visibleTexts(page) : new ArrayList<>();
    }

    private static View pageView(Activity main, int position) {
        ViewGroup pager = main.findViewById(R.id.view_pager);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) pages.add(pager.getChildAt(i));
        // Pager children need not be in page order, so sorting by left edge maps them to tab
        // positions; null when that page is not attached.
        pages.sort((a, b) -> Integer.compare(a.getLeft(), b.getLeft()));
        return pages.size() > position ? pages.get(position) : null;
    }

    /** A pull on the list: the refresh layout hands it to the listener its screen registered. */
    private static void pull(View refreshLayout) throws Exception {
        // Reads SwipeRefreshLayout's private listener field and calls it directly, which runs the
        // screen's refresh without simulating the drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
        Host.idle();
    }

    /** In the wheel shown last, drags the given row to the centre and confirms. */
    private static void wheel(int row) {
        Dialog dialog = dialogWith(R.id.loop_view);
        WheelView view = dialog.findViewById(R.id.loop_view);
        // Resetting to row 0 first makes the drag distance absolute, from row 0 to the asked row.
        view.setInitialPosition(0);
        // Each row is a 44 dp upward drag from y = 500 px; for row 3 at density 1 the finger ends
        // at 500 - 132 = 368.
        float y = 500 - row * 44 * view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(row, view.getSelectedIndex());
        dialog.findViewById(R.id.btn_wheel_done).performClick();
        Host.idle();
    }

    private static String text(Activity activity, int id) {
        return Host.visibleTexts(activity.findViewById(id)).get(0);
    }

    private static Dialog dialogWith(int id) {
        // Waits up to 15 s until the newest dialog is showing and contains the view, failing the
        // test otherwise.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 15000));
        return ShadowDialog.getLatestDialog();
    }

    private static boolean dialogSaying(String text) {
        // Returns the result instead of asserting, so callers wrap it in their own check.
        return Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 15000);
    }

    private static void tap(View root, String text) {
        View view = Host.viewWithText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Host.idle();
    }
}
