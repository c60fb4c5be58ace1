/*
 * Starts MainActivity with VIEW intents carrying app links, and waits for each link's page: a
 * shop's menu, a brand's page, and the shop named by a product link. Each link goes through open,
 * which prepares the session and starts the activity. shows scans the whole window for an exact
 * text. Host.idleUntil polls each check until it is true or 20 seconds pass.
 */
package com.belrolio.ui.common;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links belrolio://app/shop/{id}, brand/{id} and products/{x}/{shopId} open the shop's menu or the brand page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {


    @Test
    public void shopBrandAndProductLinksOpenTheirPages() {
        MainActivity shop = open("belrolio://app/shop/3");
        // The shop line is read from the tv_distance_in_list view, so the wait ends only once both
        // the menu item and the shop name are on screen.
        assertTrue(Host.idleUntil(() -> shows(shop, "ブレンドコーヒー") && ((TextView) shop.findViewById(R.id.tv_distance_in_list))
                .getText().toString().contains("ベルカフェ 渋谷店"), 20000));
        MainActivity brand = open("belrolio://app/brand/3");
        assertTrue(Host.idleUntil(() -> shows(brand, "ドライブスルーで手早く"), 20000));
        // This link carries two numbers, and the test checks only the shop it opens, by name.
        MainActivity product = open("belrolio://app/products/14/5");
        assertTrue(Host.idleUntil(() -> shows(product, "ステーションバーガー") && ((TextView) product.findViewById(R.id.tv_distance_in_list))
                .getText().toString().contains("八王子店"), 20000));
    }

    private static MainActivity open(String link) {
        Session.device();
        return (MainActivity) Host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
    }

    private static boolean shows(MainActivity main, String text) {
        // Only an exact text match counts; a text that merely contains the wanted words does not
        // match.
        return Host.visibleTexts(main.getWindow().getDecorView()).contains(text);
    }
}
