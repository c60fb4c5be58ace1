/*
 * Checks the badge counts shown in the toolbar and drawer after a member logs in. A fresh member
 * places three orders and voids the third, so two stay open. A home app is registered for the
 * badge broadcast, and the last broadcast must carry the unread-notice count. Cart items are then
 * written straight into the store, so a new MainActivity is started each time to read the cart
 * badge again.
 */
package com.belrolio.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.belrolio.Session;
import com.belrolio.data.db.OptionHelper;
import com.belrolio.data.db.ProductHelper;
import com.belrolio.data.model.ProductDetail;
import com.belrolio.data.model.ProductDetailOption;
import com.belrolio.launcher.Host;
import com.belrolio.ui.history.Member;
import com.fast_pick.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The toolbar and drawer badges: open orders, unread notices (also on the launcher icon), cart quantity. */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest {

    @Test
    public void badgesCountOpenOrdersUnreadNoticesAndCartQuantity() throws Exception {
        Member m = Member.fresh();
        m.order(1, 0, 5, 1, 450, 90);
        m.order(1, 0, 5, 1, 450, 90);
        int cancelled = m.order(1, 0, 5, 1, 450, 90);
        m.post("payment/cancelPayment", new JSONObject().put("orderID", "" + cancelled).put("jobCd", "VOID"));
        // Registered before login, so a receiver for the badge action already exists when the
        // count is broadcast.
        launcher("android.intent.action.BADGE_COUNT_UPDATE");

        MainActivity main = Session.logIn(m.email, Member.PASSWORD);
        assertTrue(Host.idleUntil(() -> badge(main, R.id.btn_backlog_badge).equals("[2]")
                && badge(main, R.id.action_order_history).equals("[2]") && badge(main, R.id.action_notice).equals("[3]"), 20000));
        assertEquals("[]", badge(main, R.id.btn_card_badge));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast carries 3, the same number as the notice badge.
        assertEquals(3, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));

        ProductHelper products = new ProductHelper(main);
        int row = (int) products.insertData(new ProductDetail(0, "チャーシュー丼", 1, 1, 1, 5, "", "", "", "", "0.08", "450", 0, "", "1", 2, "0", 0));
        products.insertData(new ProductDetail(0, "烏龍茶", 1, 1, 1, 7, "", "", "", "", "0.08", "200", 0, "", "1", 3, "0", 0));
        new OptionHelper(main).insertData(new ProductDetailOption(1, 1, row, 1, "大盛り", "150", "0.08", 0, "", 1));
        Activity again = Host.start(new Intent(main, MainActivity.class));
        // The cart badge counts quantities including options: 2 and 3 for the two products plus 1
        // for the option make 6.
        assertTrue(Host.idleUntil(() -> badge(again, R.id.btn_card_badge).equals("[6]") && badge(again, R.id.action_cart).equals("[6]"), 20000));

        products.insertData(new ProductDetail(0, "烏龍茶", 1, 1, 1, 7, "", "", "", "", "0.08", "200", 0, "", "1", 94, "0", 0));
        Activity full = Host.start(new Intent(main, MainActivity.class));
        // Another 94 brings the count to 100, which the badge shows as 99+.
        assertTrue(Host.idleUntil(() -> badge(full, R.id.btn_card_badge).equals("[99+]"), 20000));
    }

    /** A home app on the device, answering the launcher badge broadcast as the default launchers do. */
    private static void launcher(String badgeAction) {
        // Resolves both as the home screen and as the handler of badgeAction, so the app finds a
        // launcher to notify.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(badgeAction), home);
    }

    private static String badge(Activity main, int id) {
        // Returns the visible texts under the badge's number view as a list string: [2] for one
        // text, and [] when nothing shows.
        return Host.visibleTexts(main.findViewById(id).findViewById(R.id.tv_number_badge)).toString();
    }
}
