/*
 * Launches the app the way the home screen does, and checks that the initial activity hands over
 * to MainActivity, which shows a nearby shop and the four home tabs.
 */
package com.belrolio.ui.common;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrolio.launcher.Host;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The launcher activity opens MainActivity, which shows the home tabs and the shops near me. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithItsTabsAndShops() {
        // The backend is awaited first, with a one-minute limit, because the shop list checked
        // below comes from it.
        assertTrue(Host.awaitBackend(60000));
        Host.prepareDevice();
        Activity initial = Host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), InitialAcitivity.class.getName()));
        // Host.follow returns the activity that the initial one started. The initial activity must
        // also be finishing.
        Activity main = Host.follow(initial);

        assertTrue(main instanceof MainActivity);
        assertTrue(initial.isFinishing());
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(main.getWindow().getDecorView())
                .contains("麺処 さくら 新宿店"), 20000));
        // The texts are read once, after the shop has appeared, so every tab label is checked
        // against the same snapshot.
        List<String> texts = Host.visibleTexts(main.getWindow().getDecorView());
        for (int tab : new int[]{R.string.search_current_position, R.string.search_by_map,
                R.string.text_genres, R.string.search_by_brand}) {
            assertTrue(texts.contains(main.getString(tab)));
        }
    }
}
