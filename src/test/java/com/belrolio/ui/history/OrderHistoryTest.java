package com.belrolio.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolio.Session;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.launcher.Host;
import com.belrolio.ui.cart.CartFragment;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.utility.view.MDialog;
import com.belrolio.utils.SharedPrefUtils;
import com.fast_pick.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** The member's order history, an order's detail, cancel, reorder, arrival and info. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    /** The drawer's history lists the newest 7 orders with their status labels, and scrolling loads the 8th. */
    @Test
    public void historyListsOrdersWithStatusLabelsAndPages() throws Exception {
        Member m = Member.fresh();
        m.order(3, 0, 12, 1, 520, 90);
        for (int n = 0; n < 4; n++) m.order(1, 0, 5, 1, 450, 90);
        int cancelled = m.order(1, 0, 5, 1, 450, 90);
        m.post("payment/cancelPayment", new JSONObject().put("orderID", "" + cancelled).put("jobCd", "VOID"));
        m.confirmInStore(m.order(1, 0, 5, 1, 450, 90));
        m.order(5, 1, 14, 1, 690, 90);

        MainActivity main = Session.logIn(m.email, Member.PASSWORD);
        main.findViewById(R.id.action_order_history).performClick();
        assertTrue(Host.idleUntil(() -> rows(main) == 7, 20000));
        RecyclerView list = main.findViewById(R.id.rcv_list_order_history);
        assertEquals(Arrays.asList("バーガーステーション", "バーガーステーション 八王子店", main.getString(R.string.txt_order_status_label_1),
                main.getString(R.string.txt_receiver_drive_through)), row(list, 0, 2));
        assertEquals(main.getString(R.string.txt_order_status_label_2), row(list, 1, 2).get(2));
        assertEquals(main.getString(R.string.txt_order_status_label_4), row(list, 2, 2).get(2));

        list.scrollBy(0, 5000);
        assertTrue(Host.idleUntil(() -> rows(main) == 8, 20000));
        assertEquals("ベルカフェ 渋谷店", row(list, 7, 2).get(1));
    }

    /** The detail shows the order; the info dialog its receipt; cancel inside the brand's window makes it cancelled. */
    @Test
    public void detailShowsOrderAndCancelsItInsideTheWindow() throws Exception {
        Member m = Member.fresh();
        int id = m.order(1, 0, 5, 2, 450, 90);
        String receipt = m.get("orders/" + id).getJSONObject("data").getString("receipt_number");
        MainActivity main = openFirstOrder(m);
        List<String> texts = Host.visibleTexts(main.findViewById(R.id.container_content));
        assertTrue(texts.containsAll(Arrays.asList("チャーシュー丼", main.getString(R.string.txt_order_status_label_1),
                String.format(main.getString(R.string.txt_item_count), "2"))));
        assertTrue(((TextView) main.findViewById(R.id.txt_total_pay)).getText().toString().contains("900"));

        main.findViewById(R.id.btn_order_infor).performClick();
        Host.idle();
        Dialog info = shownDialog(OrderHistoryDialog.class);
        assertTrue(Host.visibleTexts(info.getWindow().getDecorView()).containsAll(Arrays.asList(receipt, "麺処 さくら 新宿店")));
        info.dismiss();

        main.findViewById(R.id.txt_cancel_order).performClick();
        Host.idle();
        shownDialog(MDialog.class).findViewById(R.id.mdialog_ok).performClick();
        assertTrue(Host.idleUntil(() -> main.getString(R.string.txt_order_status_label_4)
                .contentEquals(((TextView) main.findViewById(R.id.tv_order_status)).getText()), 20000));
        assertEquals(View.GONE, main.findViewById(R.id.ll_cancel).getVisibility());
        assertEquals("4", m.get("orders/" + id).getJSONObject("data").getString("order_status"));
    }

    /** Reorder puts the order's items back into an emptied cart for its shop and opens the cart. */
    @Test
    public void reorderRefillsTheCart() throws Exception {
        Member m = Member.fresh();
        m.order(1, 0, 5, 2, 450, 90);
        MainActivity main = openFirstOrder(m);
        ProductHelper cart = new ProductHelper(main);
        cart.insertData(new ProductDetail(0, "残り物", 2, 1, 1, 99, "", "", "", "", "0.08", "100", 0, "", "1", 1, "0", 0));

        main.findViewById(R.id.btn_order).performClick();
        assertTrue(Host.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container_content) instanceof CartFragment, 20000));
        List<ProductDetail> items = cart.getList();
        assertEquals(1, items.size());
        assertEquals(5, items.get(0).getId());
        assertEquals(2, items.get(0).getQty());
        assertEquals(1, new JSONObject(SharedPrefUtils.getShopCart(main)).getInt("id"));
    }

    /** The detail turned with the device before its order arrives leaves the gone screen undrawn. */
    @Test
    public void detailTurnedBeforeItsOrderArrives() throws Exception {
        Member m = Member.fresh();
        m.order(1, 0, 5, 1, 450, 90);
        MainActivity main = Session.logIn(m.email, Member.PASSWORD);
        main.findViewById(R.id.action_order_history).performClick();
        assertTrue(Host.idleUntil(() -> rows(main) > 0, 20000));
        ((RecyclerView) main.findViewById(R.id.rcv_list_order_history)).findViewHolderForAdapterPosition(0).itemView.performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment detail = main.getSupportFragmentManager().findFragmentById(R.id.container_content);
        main.recreate();
        assertTrue(Host.idleUntil(() -> ReflectionHelpers.getField(detail, "itemCartServer") != null, 20000));
        Host.idle();
    }

    /** A drive-through order shows the car and offers the arrival notice, which first asks for the location permission. */
    @Test
    public void driveThroughOrderOffersTheArrivalNotice() throws Exception {
        Member m = Member.fresh();
        m.order(5, 1, 14, 1, 690, 90);
        MainActivity main = openFirstOrder(m);
        assertTrue(Host.visibleTexts(main.findViewById(R.id.container_content)).contains("12-34"));
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        main.findViewById(R.id.btn_alert_arrive_at_store).performClick();
        Host.idle(); // lets ButterKnife's click debouncer (static) enable clicks again for later tests
        assertEquals(802, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    /** The texts of the list's row at the position, scrolled into view, without the one at skip (the date). */
    private static List<String> row(RecyclerView list, int position, int skip) {
        list.scrollToPosition(position);
        Host.idle();
        List<String> texts = Host.visibleTexts(list.findViewHolderForAdapterPosition(position).itemView);
        texts.remove(skip);
        return texts;
    }

    /** Logs the member in, opens the history from the drawer and taps its newest order. */
    private static MainActivity openFirstOrder(Member m) {
        MainActivity main = Session.logIn(m.email, Member.PASSWORD);
        main.findViewById(R.id.action_order_history).performClick();
        assertTrue(Host.idleUntil(() -> rows(main) > 0, 20000));
        ((RecyclerView) main.findViewById(R.id.rcv_list_order_history)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.tv_shop_name) != null
                && ((TextView) main.findViewById(R.id.tv_shop_name)).length() > 0, 20000));
        return main;
    }

    /** The last dialog of the kind that is showing (a progress dialog may have come up after it). */
    private static Dialog shownDialog(Class<? extends Dialog> kind) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (kind.isInstance(d) && d.isShowing()) found = d;
        }
        return found;
    }

    private static int rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rcv_list_order_history);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
