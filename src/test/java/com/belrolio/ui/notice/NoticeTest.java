/*
 * Checks the notice list and detail for a freshly logged-in member. The list must reach three rows
 * with row 1 unread, and reading that notice changes only its own background. The detail's two
 * buttons must open a BrandFragment and a ProductDetailFragment in container_content. The helpers
 * look the RecyclerView up again on every poll, so they always read the list currently on screen.
 */
package com.belrolio.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.belrolio.ui.brand.BrandFragment;
import com.belrolio.ui.common.MainActivity;
import com.belrolio.ui.history.Member;
import com.belrolio.ui.product.ProductDetailFragment;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notices, newest first, unread marked; a detail marks its notice read and links to its brand and product. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void noticesShowUnreadMarksAndTheDetailReadsAndLinks() throws Exception {
        MainActivity main = Session.logIn(Member.fresh().email, Member.PASSWORD);
        main.findViewById(R.id.action_notice).performClick();
        assertTrue(Host.idleUntil(() -> rows(main) == 3, 20000));
        // Unread rows use the background color and read rows colorWhitePrimary, so row 1 is
        // checked before and after it is opened.
        assertEquals(ContextCompat.getColor(main, R.color.background), background(main, 1));

        openRow(main, 1);
        assertTrue(Host.visibleTexts(main.findViewById(R.id.container_content)).contains("新宿店で数量限定販売中です。"));
        main.onBackPressed();
        assertTrue(Host.idleUntil(() -> rows(main) == 3
                && background(main, 1) == ContextCompat.getColor(main, R.color.colorWhitePrimary), 20000));
        // Row 0 keeps the unread color, which shows that only the opened notice was marked read.
        assertEquals(ContextCompat.getColor(main, R.color.background), background(main, 0));

        openRow(main, 1);
        main.findViewById(R.id.btn_open_brand).performClick();
        assertTrue(Host.idleUntil(() -> shown(main) instanceof BrandFragment
                && Host.visibleTexts(main.findViewById(R.id.container_content)).contains("毎朝打つ自家製麺"), 20000));
        main.onBackPressed();
        // Idling lets the back navigation settle before the product button is looked up on the
        // detail again.
        Host.idle();
        main.findViewById(R.id.btn_open_product).performClick();
        assertTrue(Host.idleUntil(() -> shown(main) instanceof ProductDetailFragment
                && Host.visibleTexts(main.findViewById(R.id.container_content)).contains("三種の味噌をブレンド。数量限定。"), 20000));
    }

    /** Taps the list's row and waits for the notice's detail with both links. */
    private static void openRow(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rcv_list_notice);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The null check comes first because btn_open_product does not exist until the detail is
        // attached.
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.btn_open_product) != null
                && main.findViewById(R.id.btn_open_product).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.btn_open_brand).getVisibility() == View.VISIBLE, 20000));
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_content);
    }

    private static int rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rcv_list_notice);
        // Returns -1 while the list or its adapter is absent, so polling for 3 rows keeps waiting
        // instead of throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static int background(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rcv_list_notice);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A row not yet laid out has no view holder and yields 0. The cast expects ll_background
        // to have a plain color background.
        return row == null ? 0 : ((ColorDrawable) row.itemView.findViewById(R.id.ll_background).getBackground()).getColor();
    }
}
