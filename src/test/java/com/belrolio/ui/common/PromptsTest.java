package com.belrolio.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.fast_pick.app.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * With GPS off the first main screen of the process asks to switch it on and opens the
 * location settings; later ones don't ask again. The update check on each resume gets Play
 * Store's "not found" here and shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    @Test
    public void gpsPromptOncePerProcessAndNoUpdateDialogWithoutPlayStore() {
        Session.device();
        Activity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Host.visibleTexts(prompt.getWindow().getDecorView()).contains(main.getString(R.string.message_open_gps)));
        prompt.findViewById(R.id.mdialog_ok).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        Host.start(new Intent(main, MainActivity.class));
        Host.idleUntil(() -> false, 1000);
        int asked = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            List<String> texts = Host.visibleTexts(shown.getWindow().getDecorView());
            assertFalse(texts.contains(main.getString(R.string.message_have_new_appstore_version)));
            if (texts.contains(main.getString(R.string.message_open_gps))) asked++;
        }
        assertEquals(1, asked);
    }
}
