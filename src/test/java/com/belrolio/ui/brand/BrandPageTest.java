/*
 * Opens the brand page through a brand deep link and waits for its intro, image, product and shop
 * texts. It then steps the image indicator from 1/2 to 2/2 and opens the Yokohama shop to see its
 * menu.
 */
package com.belrolio.ui.brand;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.belrolio.ui.common.MainActivity;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The brand page's intro (PR, images, products, shops), its tabs and a shop's order button. */
@RunWith(RobolectricTestRunner.class)
public class BrandPageTest {


    @Test
    public void brandPageShowsIntroProductsShopsAndOpensAShop() {
        Session.device();
        // setClassName sends the view intent straight to MainActivity rather than leaving the
        // scheme to be resolved.
        MainActivity main = (MainActivity) Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("belrolio://app/brand/1"))
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
        View page = main.getWindow().getDecorView();
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(page).containsAll(Arrays.asList("毎朝打つ自家製麺",
                "鶏と魚介のWスープに、毎朝店で打つ中細麺。", "1/2", "醤油ラーメン", "麺処 さくら 新宿店", "麺処 さくら 横浜西口店", "水")), 20000));
        List<String> texts = Host.visibleTexts(page);
        assertTrue(texts.contains(main.getString(R.string.brand_video)));

        main.findViewById(R.id.btn_ic_forward).performClick();
        assertTrue(Host.visibleTexts(main.findViewById(R.id.txt_num_indicator)).contains("2/2"));
        // The name text sits inside its shop row. Climbing parents until a view holds
        // btn_open_shop finds that row's button, not the other shop's.
        View yokohama = Host.viewWithText(main.findViewById(R.id.ll_shop), "麺処 さくら 横浜西口店");
        while (yokohama.findViewById(R.id.btn_open_shop) == null) yokohama = (View) yokohama.getParent();
        yokohama.findViewById(R.id.btn_open_shop).performClick();
        // Waits for a menu product and for the distance label naming the opened branch.
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(page).contains("塩ラーメン") && ((TextView) main.findViewById(R.id.tv_distance_in_list))
                .getText().toString().contains("横浜西口店"), 20000));
    }
}
